/*
 * On a background thread it deletes the cropped temp file, trying a second time if it still
 * exists, and then asks MediaScannerConnection to scan the former path again, without a completion
 * callback.
 */
package com.dalladex.autobackgroundremover;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

public class SaveImageTask
  extends AsyncTask<Void, Void, Void>
{
  public final CropRunnable cropRunnable;
  public final File file;
  public final Uri uri;
  
  public SaveImageTask(CropRunnable cropRunnable, Uri uri, File file)
  {
    this.cropRunnable = cropRunnable;
    this.uri = uri;
    this.file = file;
  }
  
  @Override
  public Void doInBackground(Void... params)
  {
    String path = uri.getPath();
    file.delete();
    if (file.exists()) {
      file.delete();
    }
    MediaScannerConnection.scanFile(cropRunnable.listener.option.getApplicationContext(), new String[] { path }, null, null);
    return null;
  }
}
