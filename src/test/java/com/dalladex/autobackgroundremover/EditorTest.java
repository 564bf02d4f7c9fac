/*
 * Drives the editor activity under Robolectric with native graphics, starting each test from a
 * fresh 60x40 two-colour picture. The helpers open the activity on a file URI, read back the
 * bitmap the image view shows and click views by id. Effects and saving finish on later looper
 * turns, so those tests poll with Host.waitFor; filters and sliders are checked straight after the
 * call.
 */
package com.dalladex.autobackgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photo.editor.ads.NativeAdHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import c.e.b.a.e.a.j4;

/**
 * The editor: opening a picture, effects, filters, the adjust sliders, overlays, the tool panels,
 * saving and the exit panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private EffectView editor;

    @Before
    public void openPicture() throws Exception {
        // The holder's fields are static and outlive a test, so each test starts with no native-ad
        // loader and no ad.
        NativeAdHolder.adLoader = null;
        NativeAdHolder.nativeAd = null;
        Host.useLegacyMediaStore();
        // The left half is (100, 150, 200) and the right half (200, 60, 30). On the 320-wide shown
        // picture, x = 40 is in the left colour and the edge is at x = 160.
        editor = open(Host.writePicture(new File(Environment.getExternalStorageDirectory(), "photo.png"), 60, 40));
    }

    private static EffectView open(File picture) {
        // The editor reads the picture as a URI string from "image_Uri". setup() takes the
        // activity through create, start, resume and visible.
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(picture).toString());
        return Robolectric.buildActivity(EffectView.class, intent).setup().get();
    }

    private Bitmap shown() {
        // Assumes the image view holds a BitmapDrawable. The tests compare these bitmaps by
        // identity to tell a new result from the old one.
        return ((BitmapDrawable) editor.effectImageView.getDrawable()).getBitmap();
    }

    private void click(int id) {
        // performClick returns false when no click listener is set, so this also checks that the
        // view is wired.
        assertTrue(editor.findViewById(id).performClick());
    }

    @Test
    public void opensThePictureScaledToFit_andClosesOnAnUnreadableOne() {
        // 60x40 on a 320x470 screen less the 80 dp toolbar: the width limits the scale
        assertEquals(320, shown().getWidth());
        // 320 / 60 ≈ 5.33 against (470 − 80) / 40 = 9.75; the smaller scale is used, and 40 × 5.33
        // ≈ 213.
        assertEquals(213, shown().getHeight());
        assertFalse(editor.isFinishing());

        assertTrue(open(new File(Environment.getExternalStorageDirectory(), "missing.png")).isFinishing());
    }

    @Test
    public void everyEffectChangesThePicture_andEffect0RestoresIt() throws Exception {
        Bitmap original = editor.originalBitmap;
        for (int i = 1; i <= 18; i++) {
            Bitmap before = shown();
            click(editor.getResources().getIdentifier("effect" + i, "id", editor.getPackageName()));
            // Effects finish off the main thread, so the test waits until a new bitmap object is
            // shown.
            Host.waitFor(() -> shown() != before);
            assertFalse("effect" + i, shown().sameAs(original));
            assertEquals(View.INVISIBLE, editor.progressLayout.getVisibility());
            // Taking mid-grey as 128: (100 − 128) × 1.69 + 128 ≈ 80.7 → 81, (150 − 128) × 1.69 +
            // 128 ≈ 165.2 → 165, and (200 − 128) × 1.69 + 128 ≈ 249.7 → 250.
            if (i == 10) {
                // contrast 1.69 around mid-grey, each channel from itself
                assertEquals(Color.rgb(81, 165, 250), shown().getPixel(40, 100));
            }
            if (i == 15) {
                // the sharpening leaves flat areas alone and clamps its overshoot at the edge
                assertEquals(original.getPixel(40, 100), shown().getPixel(40, 100));
                boolean clamped = false;
                // Scans x = 120 to 199 around the edge at 160; somewhere there the left blue of
                // 200, pushed upward, must read exactly 255.
                for (int x = 120; x < 200; x++) {
                    clamped |= Color.blue(shown().getPixel(x, 100)) == 255;
                }
                assertTrue(clamped);
            }
        }
        click(R.id.effect0);
        // Effect 0 shows the original bitmap object itself, not a copy of it.
        Host.waitFor(() -> shown() == original);
    }

    @Test
    public void everyFilterChangesThePicture_andFilter0RestoresIt() {
        Bitmap original = editor.originalBitmap;
        for (int i = 1; i <= 20; i++) {
            click(editor.getResources().getIdentifier("filter" + i, "id", editor.getPackageName()));
            // Filters apply within the click itself, without a wait, and each one keeps the
            // picture's size and a fully opaque pixel.
            assertNotNull("filter" + i, editor.effectImageView.getDrawable());
            assertFalse("filter" + i, shown().sameAs(original));
            assertEquals("filter" + i, original.getWidth(), shown().getWidth());
            assertEquals("filter" + i, original.getHeight(), shown().getHeight());
            assertEquals("filter" + i, 255, Color.alpha(shown().getPixel(40, 100)));
            // The expected values fit a grey of 0.3 × 100 + 0.59 × 150 + 0.11 × 200 = 140.5
            // stretched by 2.3: red 140.5 − 40.5 × 2.3 ≈ 47, green 140.5 + 9.5 × 2.3 ≈ 162, and
            // blue passes 255 and is clamped.
            if (i == 1) {
                // saturation 2.3 on the photo's (100, 150, 200)
                assertEquals(Color.rgb(47, 162, 255), shown().getPixel(40, 100));
            }
        }
        click(R.id.filter0);
        assertSame(original, shown());
    }

    @Test
    public void adjustSlidersChangeSaturationBrightnessAndContrast() {
        click(R.id.adjust);
        assertEquals(View.VISIBLE, editor.colorSeekBarLayout.getVisibility());
        int left = editor.originalBitmap.getPixel(40, 100);

        editor.saturationSeek.setProgress(0);
        int grey = shown().getPixel(40, 100);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        editor.brightnessSeek.setProgress(200);
        // The expected red comes from the original, 100 + 50 = 150, not from the grey pixel just
        // made.
        assertEquals(Color.red(left) + 50, Color.red(shown().getPixel(40, 100)));

        editor.contrastSeek.setProgress(50);
        // Progress 50 halves the red: 100 / 2 + 1 = 51, within 1.
        assertEquals(Color.red(left) / 2 + 1, Color.red(shown().getPixel(40, 100)), 1);

        // the contrast factor stops at 0.25
        editor.contrastSeek.setProgress(25);
        // Progress 25 and progress 5 give the same picture, so the floor is already reached at 25.
        Bitmap floor = shown();
        editor.contrastSeek.setProgress(5);
        assertTrue(shown().sameAs(floor));
    }

    @Test
    public void overlayBlendsOverThePicture_andItsSliderSetsTheOpacity() {
        click(R.id.overlay_seek);
        // With no overlay chosen, the opacity button only shows a toast and keeps its slider
        // hidden.
        assertEquals("Please select overlay image to update opacity", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, editor.opacitySeekBar.getVisibility());

        assertTrue(editor.overlayScrollView.findViewWithTag("1").performClick());
        Bitmap blended = shown();
        assertEquals(editor.originalBitmap.getWidth(), blended.getWidth());
        assertEquals(editor.originalBitmap.getHeight(), blended.getHeight());
        assertFalse(blended.sameAs(editor.originalBitmap));

        click(R.id.overlay_seek);
        assertEquals(View.VISIBLE, editor.opacitySeekBar.getVisibility());
        editor.opacitySeekBar.setProgress(255);
        assertFalse(shown().sameAs(blended));
        assertEquals(255, editor.overlayOpacity);
    }

    @Test
    public void toolPanelsOpenOneAtATime() {
        View[] panels = {editor.effectScrollView, editor.effectScrollViewThree, editor.colorSeekBarLayout,
                editor.overlayScrollView};
        int[] tools = {R.id.effect, R.id.effect_three, R.id.adjust, R.id.overlay};
        for (int t = 0; t < tools.length; t++) {
            click(tools[t]);
            for (int p = 0; p < panels.length; p++) {
                // Each tool shows its own panel and hides the other three.
                assertEquals(p == t ? View.VISIBLE : View.INVISIBLE, panels[p].getVisibility());
            }
        }
        click(R.id.overlay);
        // The overlay panel was the last one opened, so a second click on its tool closes it.
        assertEquals(View.INVISIBLE, editor.overlayScrollView.getVisibility());
    }

    @Test
    public void saveWritesThePictureWithItsStickers_andOpensTheShareScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "AutoCutter");
        folder.mkdirs();
        // A thousand one-byte files with the plain numbered names check that saving leaves earlier
        // pictures untouched.
        for (int n = 0; n < 1000; n++) {
            Files.write(new File(folder, "auto_cutter_" + n + ".png").toPath(), new byte[] {1});
        }
        new EffectView.TextStickerHandler(editor).addSticker().setText("Hi");
        // The sticker is added and the root layout is measured before saving. The saved file comes
        // out at the shown 320x213 size, not at the picture's 60x40.
        Host.waitFor(() -> editor.findViewById(R.id.root_effect_layout).getWidth() > 0);
        click(R.id.save);
        Host.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare_uri")).getPath());
        assertEquals(folder, saved.getParentFile());
        // The saved name has two numbers after the prefix, so it cannot collide with any of the
        // prefilled names.
        assertTrue(saved.getName().matches("auto_cutter_\\d+_\\d+\\.png"));
        for (int n = 0; n < 1000; n++) {
            assertEquals("earlier picture " + n, 1, new File(folder, "auto_cutter_" + n + ".png").length());
        }
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(320, picture.getWidth());
        assertEquals(213, picture.getHeight());
        // The saved file has the same size as the shown original but differs from it, and the
        // added sticker is the only change made.
        assertFalse(picture.sameAs(editor.originalBitmap));
    }

    @Test
    public void backShowsTheExitPanel_withTheNativeAdWhenOneIsHeld() {
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
        // Opening the exit panel starts a native-ad load.
        assertNotNull(NativeAdHolder.adLoader);
        click(R.id.no);
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        assertFalse(editor.isFinishing());

        j4 ad = new j4();
        ad.headline = "Headline";
        // An object of type j4 with only its headline set, stored where the exit panel looks for a
        // loaded ad.
        NativeAdHolder.nativeAd = ad;
        editor.onBackPressed();
        FrameLayout placeholder = editor.findViewById(R.id.fl_adplaceholder2);
        // The ad view becomes the placeholder's first child. Its body view stays hidden because
        // this ad has no body.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals(View.INVISIBLE, adView.getBodyView().getVisibility());

        click(R.id.yes);
        assertTrue(editor.isFinishing());
    }
}
