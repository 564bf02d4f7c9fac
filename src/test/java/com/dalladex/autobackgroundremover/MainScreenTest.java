/*
 * Drives the main screen under Robolectric with native graphics. Each test starts from zeroed hint
 * counters, no interstitial ad, an empty shared path list and the legacy media store, because
 * these are static and outlive a test. Pictures come from Host.writePicture in two known colours
 * and reach the app either as a camera output file or as a gallery result. The crop, gallery and
 * feed checks then read the screen's public fields and wait on the looper where work finishes
 * later.
 */
package com.dalladex.autobackgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.eraser.AdInterstitialView;
import c.e.b.a.a.g;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The main screen: camera and gallery with their hint, the crop screen, my gallery and its items,
 * the more-apps feed and the ads; then the rules under them: the hint count, which files the
 * galleries list, scaleBitmap's fit and a feed with a missing field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * The colours Host.writePicture gives the left and right halves of every test picture.
     */
    private static final int LEFT = Color.rgb(100, 150, 200);
    private static final int RIGHT = Color.rgb(200, 60, 30);

    private File root;

    @Before
    public void reset() {
        SplashScreen.launchCountA = 0;
        SplashScreen.launchCountB = 0;
        AdInterstitialView.interstitialAd = null;
        ChooseOption.imagePaths.clear();
        // The app's folder: saved pictures sit at its top, auto-cut ones in AutoCutImages and crop
        // scraps in Temp.
        root = new File(Environment.getExternalStorageDirectory(), "AutoCutter");
        Host.useLegacyMediaStore();
    }

    private static ChooseOption open() {
        return Robolectric.buildActivity(ChooseOption.class).setup().get();
    }

    /** Answers Yes / OK on the dialog that shows; the dialog hands the click on through the looper. */
    private static void answerYes() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a 200x100 picture through the gallery button, as the gallery app would answer. */
    private static Intent pick(ChooseOption main, boolean hint) throws Exception {
        main.galleryButton.performClick();
        if (hint) {
            answerYes();
        }
        // Taking the started intent removes it from the queue, and clearing the queue means later
        // peeks see only what the result itself starts.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).clearNextStartedActivities();
        File picture = Host.writePicture(new File(main.getCacheDir(), "picked.png"), 200, 100);
        // Delivers the picture as the gallery app's answer: RESULT_OK with the file URI as its
        // data.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return asked;
    }

    /** The photo, 200x100 scaled to fit 320x420, whole in the free crop. */
    private static void assertCropShowsPhoto(ChooseOption main) {
        assertEquals(View.VISIBLE, main.cropLayout.getVisibility());
        Bitmap crop = main.cropImageView.getCroppedImage();
        // 200 × 100 scaled by min(320 / 200, 420 / 100) = 1.6 gives 320 × 160. The point (10, 80)
        // lies in the left half and (310, 80) in the right.
        assertEquals(320, crop.getWidth());
        assertEquals(160, crop.getHeight());
        assertEquals(LEFT, crop.getPixel(10, 80));
        assertEquals(RIGHT, crop.getPixel(310, 80));
    }

    @Test
    public void cameraPhotoShowsOnTheCropScreen() throws Exception {
        // on old devices too, where the camera given an output file answers without data
        for (int sdk : new int[] {Build.VERSION.SDK_INT, 19}) {
            ChooseOption main = open();
            // sdkVersion is a field on the screen, so the same flow runs once as the running SDK
            // and once as SDK 19.
            main.sdkVersion = sdk;
            main.cameraButton.performClick();
            answerYes();
            Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The test acts as the camera: it writes the photo to the output URI's path and
            // answers with no data.
            Host.writePicture(new File(output.getPath()), 200, 100);
            shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
            assertCropShowsPhoto(main);
        }
    }

    @Test
    public void doneWithoutAPictureOpensNothing() throws Exception {
        // A count of 2 means the camera hint has had both of its showings, so the click starts the
        // camera at once.
        SplashScreen.launchCountA = 2;
        ChooseOption main = open();
        main.cameraButton.performClick();
        // the camera answers without having written the photo
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The crop screen opens even though no photo was written.
        assertEquals(View.VISIBLE, main.cropLayout.getVisibility());
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.done).performClick();
        Host.waitFor(() -> main.cropLayout.getVisibility() == View.INVISIBLE);
        // Done with nothing to crop hides the crop screen and starts no activity.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void galleryPictureShowsOnTheCropScreen() throws Exception {
        ChooseOption main = open();
        Intent asked = pick(main, true);
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals("image/*", asked.getType());
        assertCropShowsPhoto(main);
    }

    @Test
    public void hintsShowOnTheFirstTwoUsesOnly() throws Exception {
        ChooseOption main = open();
        for (View button : new View[] {main.cameraButton, main.galleryButton}) {
            ShadowDialog.reset();
            for (int use = 1; use <= 3; use++) {
                button.performClick();
                if (use <= 2) {
                    // Each of the first two clicks adds one dialog and starts nothing until Yes is
                    // pressed; the third click starts the activity at once.
                    assertEquals(use, ShadowDialog.getShownDialogs().size());
                    assertNull(shadowOf(main).getNextStartedActivityForResult());
                    answerYes();
                }
                assertNotNull(shadowOf(main).getNextStartedActivityForResult());
            }
            // The camera and the gallery keep separate counts, so after three camera uses the
            // gallery still shows its hint twice.
            assertEquals(2, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void cropScreenShapesRotatesAndHandsTheCropToTheEditor() throws Exception {
        // A count of 2 skips the gallery hint, so pick is told not to answer one.
        SplashScreen.launchCountB = 2;
        ChooseOption main = open();
        pick(main, false);
        Button free = main.findViewById(R.id.free_size);
        Button square = main.findViewById(R.id.square);
        int selected = main.getResources().getColor(R.color.selected);
        int unselected = main.getResources().getColor(R.color.unselected);

        square.performClick();
        assertEquals(selected, square.getCurrentTextColor());
        assertEquals(unselected, free.getCurrentTextColor());
        Bitmap crop = main.cropImageView.getCroppedImage();
        assertEquals(160, crop.getWidth());
        // Square takes the shorter side of the 320 × 160 photo, giving 160 × 160.
        assertEquals(160, crop.getHeight());
        free.performClick();
        assertEquals(selected, free.getCurrentTextColor());
        assertEquals(unselected, square.getCurrentTextColor());
        assertEquals(320, main.cropImageView.getCroppedImage().getWidth());

        main.findViewById(R.id.rotate).performClick();
        // The rotation finishes on a later looper turn, so right after the click the crop is still
        // 320 wide; it then becomes 160 × 320.
        assertEquals(320, main.cropImageView.getCroppedImage().getWidth());
        Host.waitFor(() -> main.cropImageView.getCroppedImage().getWidth() == 160);
        assertEquals(320, main.cropImageView.getCroppedImage().getHeight());

        main.findViewById(R.id.done).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EffectView.class.getName(), edit.getComponent().getClassName());
        File written = new File(Uri.parse(edit.getStringExtra("image_Uri")).getPath());
        // The crop is written to Temp/temp_100.png and handed to the editor as a file URI string.
        assertEquals(new File(root, "Temp/temp_100.png"), written);
        Bitmap saved = BitmapFactory.decodeFile(written.getPath());
        // The height is about twice the width, within 2 px: the rotated 160 × 320 shape is kept,
        // whatever size the file is written at.
        assertEquals(2 * saved.getWidth(), saved.getHeight(), 2);
        assertEquals(View.INVISIBLE, main.cropLayout.getVisibility());

        pick(main, false);
        // Back, with the crop screen open, closes only the crop screen.
        main.onBackPressed();
        assertEquals(View.INVISIBLE, main.cropLayout.getVisibility());
        assertFalse(main.isFinishing());
    }

    private static void assertGrid(ChooseOption main, String mode, File... pictures) {
        // The grid's adapter holds the gallery mode and the listed paths; their order is not
        // checked.
        ChooseOption.ImageGridAdapter adapter = (ChooseOption.ImageGridAdapter) main.phoneImageGrid.getAdapter();
        assertEquals(mode, adapter.mode);
        assertEquals(pictures.length, adapter.getCount());
        for (File picture : pictures) {
            assertTrue(adapter.paths.contains(picture.getAbsolutePath()));
        }
    }

    @Test
    public void myGalleryShowsSavedAndAutoCutPictures() throws Exception {
        ChooseOption main = open();
        main.myGalleryButton.performClick();
        // With no pictures, the button only shows a toast and the gallery stays hidden.
        assertEquals("There is no images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.myGalleryLayout.getVisibility());

        File saved = Host.writePicture(new File(root, "auto_cutter_1.png"), 40, 40);
        File cut = Host.writePicture(new File(root, "AutoCutImages/cut_1.png"), 40, 40);
        main.myGalleryButton.performClick();
        assertEquals(View.VISIBLE, main.myGalleryLayout.getVisibility());
        // My gallery lists the file at the folder's top but not the one in AutoCutImages, which
        // only the cut-images icon lists.
        assertGrid(main, "myGallery", saved);
        // The grid's cells appear on a later looper turn, hence the wait.
        Host.waitFor(() -> main.phoneImageGrid.getChildCount() == 1);

        main.cutImagesIcon.performClick();
        assertGrid(main, "auto_cut", cut);

        main.backButton.performClick();
        assertEquals(View.INVISIBLE, main.myGalleryLayout.getVisibility());
    }

    @Test
    public void galleryItemsOpenShareOrEditorAndDelete() throws Exception {
        File saved = Host.writePicture(new File(root, "auto_cutter_1.png"), 40, 40);
        File other = Host.writePicture(new File(root, "auto_cutter_2.png"), 40, 40);
        File cut = Host.writePicture(new File(root, "AutoCutImages/cut_1.png"), 40, 40);
        ChooseOption main = open();
        GridView grid = main.phoneImageGrid;
        main.myGalleryButton.performClick();
        Host.waitFor(() -> grid.getChildCount() == 2);
        // The grid order follows imagePaths, so the saved file's index there finds its cell.
        int first = ChooseOption.imagePaths.indexOf(saved.getAbsolutePath());

        grid.getChildAt(first).findViewById(R.id.thumbImage).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        // A saved picture opens the share screen with its plain absolute path, not a URI.
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("imageToShare_uri"));

        grid.getChildAt(first).findViewById(R.id.delete).performClick();
        answerYes();
        // Delete asks first; after Yes the file is gone and the grid keeps only the other saved
        // picture.
        assertFalse(saved.exists());
        assertGrid(main, "myGallery", other);
        Host.waitFor(() -> grid.getChildCount() == 1);

        main.cutImagesIcon.performClick();
        Host.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EffectView.class.getName(), editor.getComponent().getClassName());
        // An auto-cut picture opens the editor instead, with a file URI string.
        assertEquals(Uri.fromFile(cut).toString(), editor.getStringExtra("image_Uri"));
    }

    @Test
    public void moreAppsListsTheFeedAndOpensTheStore() throws Exception {
        // Serves the files in stubs/adfeed at the host and port of the ads_xml_url setting.
        HttpServer feed = Host.serveFeed(new File("stubs/adfeed"));
        try {
            ChooseOption main = open();
            GridView grid = main.appGridView;
            Host.waitFor(() -> grid.getChildCount() == 3);
            String[] names = {"Sample One", "Sample Two", "Sample Three"};
            for (int i = 0; i < 3; i++) {
                assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
            }
            // A click on the second cell opens that app's store page by its id.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.example.sample.two", store.getDataString());
        } finally {
            feed.stop(0);
        }
    }

    @Test
    public void adsRunThroughTheStandIns() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash screen's load sets the static interstitial before it hands over to the main
        // screen.
        assertNotNull(AdInterstitialView.interstitialAd);
        ChooseOption main = open();
        assertTrue(main.adView instanceof g);
        // The banner view is created in code and placed straight inside adaptive_banner_ad.
        assertSame(main.findViewById(R.id.adaptive_banner_ad), main.adView.getParent());
        main.showGalleryLayout();
        // Called directly with no pictures saved, showGalleryLayout still shows the gallery,
        // unlike the button in the empty case above.
        assertEquals(View.VISIBLE, main.myGalleryLayout.getVisibility());
    }

    @Test
    public void galleriesListTheirFoldersAndEmptyTheScraps() throws Exception {
        File saved = Host.writePicture(new File(root, "auto_cutter_1.png"), 20, 20);
        File cut = Host.writePicture(new File(root, "AutoCutImages/cut_1.png"), 20, 20);
        File scrap = Host.writePicture(new File(root, "Temp/temp_100.png"), 20, 20);

        // loadImages fills the static imagePaths for the given mode and deletes the Temp folder on
        // the way, whichever mode is loaded.
        ChooseOption.loadImages("myGallery");
        assertEquals(Arrays.asList(saved.getAbsolutePath()), ChooseOption.imagePaths);
        assertFalse(scrap.getParentFile().exists());

        Host.writePicture(scrap, 20, 20);
        ChooseOption.loadImages("auto_cut");
        assertEquals(Arrays.asList(cut.getAbsolutePath()), ChooseOption.imagePaths);
        assertFalse(scrap.getParentFile().exists());
    }

    @Test
    public void scaleBitmapKeepsTheAspectAndFitsInside() {
        ChooseOption main = open();
        // Each row holds the source width and height, the box width and height, and the expected
        // width and height. For example, 100 × 400 in 320 × 420 scales by min(3.2, 1.05) = 1.05 to
        // 105 × 420, and 600 × 300 in 300 × 300 scales by 0.5 to 300 × 150.
        int[][] cases = {{200, 100, 320, 420, 320, 160}, {100, 400, 320, 420, 105, 420}, {600, 300, 300, 300, 300, 150}};
        for (int[] c : cases) {
            Bitmap out = main.scaleBitmap(Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888), c[2], c[3]);
            // A tolerance of 1 allows for rounding of the scaled side.
            assertEquals(c[4], out.getWidth(), 1);
            assertEquals(c[5], out.getHeight(), 1);
        }
    }

    @Test
    public void feedWithAMissingFieldLeavesTheGridEmpty() throws Exception {
        File folder = Files.createTempDirectory("feed").toFile();
        String app = "<application><apkid>com.example.%s</apkid><appname>%s</appname>%s</application>";
        // The second app has no imageurl element.
        String xml = "<applications>" + String.format(app, "one", "One", "<imageurl>http://127.0.0.1:18089/icon1.png</imageurl>")
                + String.format(app, "two", "Two", "") + "</applications>";
        Files.writeString(new File(folder, "startad_version1_new.xml").toPath(), xml);
        HttpServer feed = Host.serveFeed(folder);
        try {
            ChooseOption main = open();
            // Waits until the second entry's name is parsed, which shows the feed has been read.
            Host.waitFor(() -> main.appNames != null && main.appNames[1] != null);
            assertEquals("com.example.two", main.appIds[1]);
            assertNull(main.imageUrls[1]);
            // The one missing field leaves imageUrls[1] null, and no adapter is set, so the grid
            // shows nothing.
            assertNull(main.appGridView.getAdapter());
        } finally {
            feed.stop(0);
        }
    }
}
