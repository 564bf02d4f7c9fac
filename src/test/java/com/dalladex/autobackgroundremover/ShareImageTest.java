/*
 * Each pass opens ShareImage under Robolectric with one form of the same file, reads the bitmap
 * back out of its ImageView, then clicks Share and unpacks the chooser intent to reach the inner
 * ACTION_SEND. Host writes the 60 by 40 picture once, and both passes must give the same size,
 * pixel and shared URI.
 */
package com.dalladex.autobackgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The share screen: opened with a file path (the gallery) or a file:// URI (the editor after
 * saving), it shows that picture, and Share sends the file through a chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {

    @Test
    public void showsThePictureFromAPathOrAFileUriAndSharesIt() throws Exception {
        // The file sits in the app's external files directory, and its 60 by 40 size is what the
        // width and height checks below expect.
        File picture = Host.writePicture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "saved.png"), 60, 40);
        for (String extra : new String[] {picture.getAbsolutePath(), Uri.fromFile(picture).toString()}) {
            // setup() takes the activity through create, start and resume, so the picture is
            // already loaded when the checks run.
            ShareImage screen = Robolectric.buildActivity(ShareImage.class,
                    new Intent().putExtra("imageToShare_uri", extra)).setup().get();

            ImageView view = screen.findViewById(R.id.share_imageview);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(60, shown.getWidth());
            assertEquals(40, shown.getHeight());
            // Checking a pixel as well as the size catches a picture decoded at the right size but
            // with the wrong content.
            assertEquals(Color.rgb(200, 60, 30), shown.getPixel(50, 20));

            screen.findViewById(R.id.share_button).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the chooser from its own click.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getType().startsWith("image/"));
            assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        }
    }
}
