package com.dalladex.autobackgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: does the host's part, launching the manifest's launcher activity and following it to
 * the main screen, with the sample ad feed served on the setting's address, and saves a PNG of
 * each screen that it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This gives null when the manifest declares no launcher activity, and then the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        // The relative path resolves against the working directory, so this test must run from the
        // project root.
        HttpServer feed = Host.serveFeed(new File("stubs/adfeed"));
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(ChooseOption.class.getName(), next.getComponent().getClassName());

            ChooseOption main = Robolectric.buildActivity(ChooseOption.class, next).setup().get();
            // The grid may still be empty right after setup. The check waits for its first child
            // instead of failing at once.
            Host.waitFor(() -> main.appGridView.getChildCount() > 0);
            for (int id : new int[] {R.id.camera, R.id.gallery, R.id.my_gallery}) {
                assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
            }
            // The banner must be attached to the layout even though it never receives an ad.
            assertNotNull(main.adView.getParent());
            Host.screenshot(main, "main");
        } finally {
            // Stopping in finally with no delay frees the port even when an assertion above has
            // failed.
            feed.stop(0);
        }
    }
}
