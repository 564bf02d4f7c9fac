/*
 * Runs on the main thread 300 ms after the done button. It crops the image shown in the crop view,
 * fits it within the screen size, writes it as PNG to AutoCutter/Temp and inserts a MediaStore row
 * pointing at that file. With another app's activity on top, it starts SaveImageTask to remove the
 * file again; otherwise it opens EffectView with the file URI. Every path resets the button
 * colour, dismisses the progress dialog and hides the crop overlay.
 */
package com.dalladex.autobackgroundremover;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropRunnable
  implements Runnable
{
  public final DoneClickListener listener;
  
  public CropRunnable(DoneClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    ChooseOption option = listener.option;
    Bitmap croppedImage = option.cropImageView.getCroppedImage();
    Bitmap bitmap = option.scaleBitmap(croppedImage, option.width1, option.height1);
    Uri uri = null;
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      // write the cropped image to a temp file and register it with the media store
      File dir = new File(Environment.getExternalStorageDirectory() + "/AutoCutter/Temp");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // The name is always temp_100.png, so each crop replaces the previous file; this is the
      // folder that onCreate and loadImages empty.
      File file = new File(dir, String.format("%s_%d.png", "temp", 100));
      if ((file.exists()) && (file.delete())) {
        try
        {
          file.createNewFile();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      try
      {
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
      }
      catch (Exception e) {}
      ContentValues values = new ContentValues(3);
      values.put(MediaStore.Images.Media.TITLE, "temp");
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
      values.put("_data", file.getAbsolutePath());
      uri = Uri.fromFile(file.getAbsoluteFile());
      option.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    // uri stays null when the crop produced no bitmap or a recycled one.
    if (uri == null)
    {
      // nothing was cropped, so there is no picture to hand on
      listener.button.setTextColor(option.getResources().getColor(R.color.unselected));
    }
    else if (option.isOtherAppOnTop(option.getApplicationContext()))
    {
      new SaveImageTask(this, uri, new File(uri.getPath())).execute();
      listener.button.setTextColor(option.getResources().getColor(R.color.unselected));
    }
    else
    {
      listener.button.setTextColor(option.getResources().getColor(R.color.unselected));
      Intent intent = new Intent(option, EffectView.class);
      intent.putExtra("image_Uri", uri.toString());
      intent.putExtra("isComingFrom", "gallery");
      option.startActivity(intent);
    }
    option.progressDialog.dismiss();
    option.cropLayout.setVisibility(View.INVISIBLE);
  }
}
