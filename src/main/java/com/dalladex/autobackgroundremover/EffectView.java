/*
 * Photo editing screen. It loads the image whose URI comes with the launching intent, fits it to
 * the screen and lets the user change it with pixel effects, filter chains, overlay blends,
 * brightness, contrast and saturation sliders, and text stickers before saving. Most tools read
 * originalBitmap and replace what effectImageView shows, so their results do not stack. Filters
 * read baseBitmap instead, a copy drawn after the first layout. Text tools act on the one selected
 * sticker in textItem and refuse to run while it is null. Saving draws rootEffectLayout into a
 * bitmap, writes it as PNG and, when the app is in front, opens ShareImage.
 */
package com.dalladex.autobackgroundremover;

import androidx.appcompat.app.AppCompatActivity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.view.util.ViewUtils;
import app.eraser.AdInterstitialView;
import app.eraser.AdLoaderView;
import com.photo.editor.ads.NativeAdHolder;
import com.photo.editor.filter.ConvolutionKernel;
import app.sticker.text.App;
import app.sticker.text.TextEditDialog;
import app.sticker.text.TextSticker;

import c.e.b.a.e.a.j4;
import c.i.a.b.b.c_2;
import c.i.a.b.b.d_2;
import c.i.a.b.b.f;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the editor's state in public fields that the nested listeners and helper classes read and
 * write directly. The static fields rootEffectLayout, shadowColor and shadowRadius are shared by
 * every instance of the class rather than kept per screen.
 */
public class EffectView extends AppCompatActivity {
    /**
     * 1 when sticker text should be bold, 0 otherwise. The bold toggle in onClick sets it, and
     * settextfont reads it so that choosing another font keeps the bold style.
     */
    public int boldState;
    public ImageView effectImageView;
    public RelativeLayout progressLayout;
    /**
     * The highlighted button of each of the four option strips. applyEffect, applyFilter,
     * applyFilterSecond and applyOverlay each clear the other three, so after any of those calls
     * only the button just clicked carries the highlight background.
     */
    public ImageButton selectedEffectButton;
    public ImageButton selectedFilterButton;
    public ImageButton selectedFilterSecondButton;
    public ImageButton selectedOverlayButton;
    /**
     * Display density, used to turn the 80 dp subtracted from the screen height into pixels when
     * the photo is fitted in onCreate.
     */
    public float density;
    /**
     * Exit confirmation panel. onBackPressed shows it, and its yes and no buttons hide it again.
     */
    public RelativeLayout exitLayout;
    /**
     * Option strips. Each main tool button hides the other strips before toggling its own, so at
     * most one of them is open at a time.
     */
    public HorizontalScrollView effectScrollView, effectScrollViewThree,
            overlayScrollView, textColorScrollView, textFontScrollView, shadowColorsScrollView;
    public LinearLayout textFormatScrollView, textScrollView;
    /**
     * Panel toggled by the adjust button; the other tool buttons and the save button hide it.
     */
    public RelativeLayout colorSeekBarLayout;
    /**
     * The sticker that every text tool acts on, or null. Each text tool checks it first and shows
     * a "Please add text" toast when it is null. TextStickerHandler sets it, and
     * refreshTextStickers clears it.
     */
    public TextSticker textItem;
    public SeekBar textSizeSeekBar;
    /**
     * Adjustment sliders. Each one redraws from originalBitmap, and starting a drag on one resets
     * the other two to neutral.
     */
    public SeekBar saturationSeek,
            contrastSeek,
            brightnessSeek,
            textShadowSeekBar;
    /**
     * Text dialog opened by the add-text button. It is built with this activity in onCreate before
     * its click listener is attached.
     */
    public TextEditDialog textHelper;
    /**
     * Parent layout of the tool button last highlighted by setToolSelected. The reference is kept
     * after deselection, so the next selection can clear its background.
     */
    public RelativeLayout toolLayout;
    /**
     * Screen size in pixels, read once in onCreate to fit the photo.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Source image URI, parsed from the intent extra image_Uri.
     */
    public Uri imageUri;
    public Button noButton, yesButton;
    /**
     * Shown while the save runs; the delayed capture runnable dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Snapshot of rootEffectLayout made by the save button and handed to saveImage. It is recycled
     * in onDestroy.
     */
    public Bitmap savedBitmap;
    /**
     * Static, so TextStickerHandler reaches it through the class. It holds the layout assigned by
     * the most recent onCreate.
     */
    public static RelativeLayout rootEffectLayout;
    public ArrayList<View> viewList;
    /**
     * Copy of the image view's drawable made by prepareEffectBitmap after the first layout. It is
     * the input to every filter in applyFilter, and a filter click clears the image view while it
     * is still null.
     */
    public Bitmap baseBitmap;
    /**
     * Latest result of EffectTask, written on the task's background thread. For effect0 it is the
     * very same object as originalBitmap.
     */
    public Bitmap effectBitmap;
    /**
     * Decoded photo after fitting to the screen. Effects, sliders and overlays all start from it,
     * so none of them builds on another's result.
     */
    public Bitmap originalBitmap;
    /**
     * Overlay bitmap decoded by applyOverlay. It stays null until an overlay has been chosen, and
     * the opacity controls show a toast instead of working while it is null.
     */
    public Bitmap overlayBitmap = null;
    /**
     * Paint alpha, 0 to 255, used for the overlay blend. The default of 125 weights the overlay by
     * 125/255, about 49 percent. The opacity slider updates it, and the next applyOverlay reuses
     * it.
     */
    public int overlayOpacity = 125;
    public ImageButton overlaySeekButton;
    public SeekBar opacitySeekBar;
    public TextView overlaySeekText;
    /**
     * Typeface last chosen in settextfont or read back by updateTextStyleButtons. The bold toggle
     * reapplies this object with the new style and compares the sticker's font with it by
     * reference.
     */
    public Typeface currentTypeface;
    /**
     * textSize mirrors the text size slider, and textStickerCount counts the stickers added
     * through TextStickerHandler.
     */
    public int textSize, textStickerCount, fontStateFlag;
    /**
     * Tool buttons. The text tool buttons and their labels switch between the selected and
     * unselected tints through ViewUtils.
     */
    public ImageButton textSizeButton, textFontButton, textColorButton, effectButton, adjustButton, addTextButton, overlayButton, saveButton, boldButton, underlineButton, leftAlignButton, rightAlignButton, centerAlignButton, textShadowButton,effectThreeButton;
    public TextView filterLabel, effectLabel, overlayLabel, filterSecondLabel, textSizeLabel, textFontLabel, textColorLabel, textFormatLabel, textShadowLabel;
    public ImageButton textFormatButton;

    static {
        // Loads the native library NativeImageProcessor when the class is first initialised,
        // before any instance exists. If the library cannot be loaded, the class itself fails to
        // initialise.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Sets the defaults the text tools expect before onCreate runs: the default typeface, size 10,
     * no stickers and bold off.
     */
    public EffectView() {
        new Handler();
        currentTypeface = Typeface.DEFAULT;
        textSize = 10;
        textStickerCount = 0;
        boldState = 0;
        fontStateFlag = 0;
    }


    /**
     * Runs one pixel effect off the main thread. onPreExecute shows the progress overlay.
     * doInBackground picks the effect from the id of the button passed in, stores the bitmap in
     * effectBitmap and returns it. onPostExecute then hides the overlay and shows the result.
     * Because AsyncTask is used as a raw type, params and result are plain Objects, so execute
     * must receive a View[] and the result is cast back to Bitmap.
     */
    public class EffectTask extends AsyncTask {
        /**
         * The clicked effect button, taken from the task's first parameter.
         */
        public ImageButton selectedButton = null;

        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(Object[] data) {
            // The cast only works when execute is called with a View[] whose first element is an
            // ImageButton, as applyEffect does.
            selectedButton = (ImageButton) ((View[]) data)[0];
            // An id with no case here leaves effectBitmap unchanged, so the task returns and shows
            // the previous result again.
            switch (selectedButton.getId()) {

                case R.id.effect0:
                    // No copy is made here; effectBitmap and originalBitmap become the same
                    // object.
                    effectBitmap = originalBitmap;
                    break;

                case R.id.effect1:
                    // Effects 1 to 3 call the same helper with originalBitmap and differ only in
                    // the integer and float arguments passed with it.
                    effectBitmap = a.g.b.f.d(originalBitmap, 1, 40f);

                    break;

                case R.id.effect2:
                    effectBitmap = a.g.b.f.d(originalBitmap, 2, 30f);

                    break;
                case R.id.effect3:
                    effectBitmap = a.g.b.f.d(originalBitmap, 3, 67f);

                    break;
                case R.id.effect4:
                    // brighten reads originalBitmap itself, so it takes no argument. It still runs
                    // on this background thread.
                    effectBitmap = brighten();


                    break;
                case R.id.effect5:
                    // Effects 5 to 7 call the same helper with 255 as the first, second or third
                    // integer argument and 0 as the other two.
                    effectBitmap = a.g.b.f.e(originalBitmap, 255, 0, 0);


                    break;
                case R.id.effect6:
                    effectBitmap = a.g.b.f.e(originalBitmap, 0, 255, 0);


                    break;
                case R.id.effect7:
                    effectBitmap = a.g.b.f.e(originalBitmap, 0, 0, 255);


                    break;
                case R.id.effect8:
                    // Effects 8 and 9 call the same helper and differ only in the integer
                    // argument, 64 or 32.
                    effectBitmap = a.g.b.f.f(originalBitmap, 64);
                    break;
                case R.id.effect9:
                    effectBitmap = a.g.b.f.f(originalBitmap, 32);
                    break;
                case R.id.effect10:
                    // Contrast around the midpoint. Each channel is mapped to 0..1 and shifted so
                    // that 0.5 is the centre. It is stretched by 1.3 squared, which is 1.69, then
                    // shifted back and rescaled. Example: red 200 gives ((200/255 - 0.5) * 1.69 +
                    // 0.5) * 255, about 250.
                    double contrast = 1.3;
                    double contrastSquared = Math.pow(contrast, 2);

                    int width = originalBitmap.getWidth();
                    int height = originalBitmap.getHeight();
                    // Same size and config as the source, so every source pixel has a place in the
                    // output.
                    Bitmap outputBitmap = Bitmap.createBitmap(width, height, originalBitmap.getConfig());

                    // One getPixel call and one setPixel call per pixel. The loop only reads
                    // originalBitmap and only writes the new bitmap.
                    for (int x = 0; x < width; ++x) {
                        for (int y = 0; y < height; ++y) {
                            int imageColor = originalBitmap.getPixel(x, y);
                            // The int cast truncates toward zero before clamping. Red 50 gives
                            // about -3.5, which is truncated to -3 and clamped to 0. Red 230 gives
                            // about 300, which is clamped to 255. Alpha is copied unchanged.
                            int gradient = (int) ((((Color.red(imageColor) / 255.0 - 0.5) * contrastSquared + 0.5) * 255));
                            int finalRed = gradient < 0 ? 0 : gradient > 255 ? 255 : gradient;
                            gradient = (int) ((((Color.green(imageColor) / 255.0 - 0.5) * contrastSquared + 0.5) * 255));
                            int finalGreen = gradient < 0 ? 0 : gradient > 255 ? 255 : gradient;
                            gradient = (int) ((((Color.blue(imageColor) / 255.0 - 0.5) * contrastSquared + 0.5) * 255));
                            int finalBlue = gradient < 0 ? 0 : gradient > 255 ? 255 : gradient;
                            outputBitmap.setPixel(x, y, Color.argb(Color.alpha(imageColor), finalRed, finalGreen, finalBlue));
                        }
                    }

                    effectBitmap = outputBitmap;
                    break;

                case R.id.effect11:

                    // Gamma brightening with exponent 1/1.8. It goes through a 256-entry lookup
                    // table, so the power function runs 256 times rather than once per pixel.
                    Bitmap selectedBitmap = originalBitmap;
                    outputBitmap = Bitmap.createBitmap(selectedBitmap.getWidth(), selectedBitmap.getHeight(), selectedBitmap.getConfig());
                    width = selectedBitmap.getWidth();
                    height = selectedBitmap.getHeight();
                    // These locals are declared inside the switch and are reused by the effect12
                    // and effect14 cases below, since all cases of a switch share one scope.
                    int alpha, red, green, blue;
                    int pixel;
                    int[] arrR = new int[256];
                    int[] arrG = new int[256];
                    int[] arrB = new int[256];
                    for (int i = 0; i < 256; i++) {
                        // Adding 0.5 before the int cast rounds to the nearest integer. Example: i
                        // = 64 gives (64/255)^(1/1.8) * 255, about 118.3, stored as 118. i = 0
                        // stays 0, and i = 255 gives 255.5, stored as 255. All three tables get
                        // the same curve.
                        arrR[i] = arrG[i] = arrB[i] = (int) (Math.pow(i / 255.0, 1 / 1.8) * 255 + 0.5);
                        // Math.min keeps each entry at 255 or below, so every lookup result is a
                        // valid channel value.
                        arrR[i] = Math.min(255, arrR[i]);
                        arrG[i] = Math.min(255, arrG[i]);
                        arrB[i] = Math.min(255, arrB[i]);
                    }
                    for (int x = 0; x < width; ++x) {
                        for (int y = 0; y < height; ++y) {
                            // get pixel color
                            pixel = selectedBitmap.getPixel(x, y);

                            // apply filtering on each channel R, G, B
                            alpha = Color.alpha(pixel);
                            // Channel values run from 0 to 255, so they index the 256-entry tables
                            // directly.
                            red = arrR[Color.red(pixel)];
                            green = arrG[Color.green(pixel)];
                            blue = arrB[Color.blue(pixel)];

                            // set new color to output bitmap
                            outputBitmap.setPixel(x, y, Color.argb(alpha, red, green, blue));
                        }
                    }

                    effectBitmap = outputBitmap;
                    break;
                case R.id.effect12:
                    // Reuses selectedBitmap, outputBitmap, width and height from the effect11
                    // case, because switch cases share one scope.
                    selectedBitmap = originalBitmap;
                    outputBitmap = Bitmap.createBitmap(selectedBitmap.getWidth(), selectedBitmap.getHeight(), selectedBitmap.getConfig());
                    width = selectedBitmap.getWidth();
                    height = selectedBitmap.getHeight();

                    // scan through all pixels
                    for (int x = 0; x < width; ++x) {
                        for (int y = 0; y < height; ++y) {
                            // get pixel color
                            pixel = selectedBitmap.getPixel(x, y);
                            // Alpha is read here and written back unchanged.
                            alpha = Color.alpha(pixel);
                            red = Color.red(pixel);
                            green = Color.green(pixel);
                            blue = Color.blue(pixel);

                            // luminance-weighted grayscale
                            red = green = blue = (int) (0.299 * red + 0.587 * green + 0.114 * blue);

                            outputBitmap.setPixel(x, y, Color.argb(alpha, red, green, blue));
                        }
                    }
                    effectBitmap = outputBitmap;
                    break;

                case R.id.effect13:
                    // Goes through applyHueShift, which always returns an ARGB_8888 bitmap
                    // whatever the source config.
                    effectBitmap = applyHueShift(originalBitmap);
                    break;

                case R.id.effect14:
                    // Colour negative: each channel becomes 255 minus itself and alpha is kept.
                    // For example, (200, 100, 50) becomes (55, 155, 205).
                    outputBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                    height = originalBitmap.getHeight();
                    width = originalBitmap.getWidth();

                    // scan through all pixels
                    for (int x = 0; x < height; ++x) {
                        for (int y = 0; y < width; ++y) {
                            // get pixel color
                            pixel = originalBitmap.getPixel(y, x);
                            // get color on each channel
                            alpha = Color.alpha(pixel);
                            red = Color.red(pixel);
                            green = Color.green(pixel);
                            blue = Color.blue(pixel);
                            // set new color pixel to output bitmap
                            outputBitmap.setPixel(y, x, Color.argb(alpha, (255 - red), (255 - green), (255 - blue)));
                        }
                    }
                    effectBitmap = outputBitmap;
                    break;

                case R.id.effect15:
                    // Sharpening kernel. The weights sum to 1 (9 - 8), so a flat area keeps its
                    // colour, while a pixel that differs from its neighbours is pushed further
                    // from them.
                    double[][] HighPassConfig = new double[][]{
                            {-1, -1, -1},
                            {-1, 9, -1},
                            {-1, -1, -1}
                    };

                    // Copies the weights into a 3-by-3 kernel. Divisor 1 and offset 0 leave the
                    // weighted sum unchanged apart from clamping.
                    ConvolutionKernel HighPass = new ConvolutionKernel(3);
                    for (int i = 0; i < 3; i++)
                        for (int j = 0; j < 3; j++)
                            HighPass.weights[i][j] = HighPassConfig[i][j];

                    HighPass.divisor = 1;
                    HighPass.offset = 0;

                    // This first assignment only supplies width and height. outputBitmap is
                    // replaced by a new bitmap a few lines below.
                    outputBitmap = originalBitmap;
                    width = outputBitmap.getWidth();
                    height = outputBitmap.getHeight();

                    // Create a buffer to progress in and a bitmap to write to
                    Bitmap inputBitmap = originalBitmap;
                    // Reused for every window; each pass of the inner loops overwrites all nine
                    // entries.
                    int[][] rgb = new int[3][3];
                    outputBitmap = Bitmap.createBitmap(width, height, inputBitmap.getConfig());

                    // Both loops stop two short of the edge, so each 3x3 window stays inside the
                    // image. Every output pixel that is written is the window's centre, offset by
                    // one. The outermost one-pixel border of the output is never written.
                    for (int x = 0; x < height - 2; ++x) {
                        for (int y = 0; y < width - 2; ++y) {
                            // Put the 3x3 matrix of RGB colours into the array
                            for (int i = 0; i < 3; ++i) {
                                for (int j = 0; j < 3; ++j) {
                                    // rgb is filled as [column][row]. The kernel is symmetric, so
                                    // this transposed order gives the same weighted sum.
                                    rgb[i][j] = inputBitmap.getPixel(y + i, x + j);
                                }
                            }
                            // Convolve the image
                            final int maskCentreA = Color.alpha(rgb[1][1]);
                            // Example: with all nine reds at 100 the sum is 9*100 - 8*100 = 100,
                            // so the red is unchanged. With the centre at 150 and the rest at 100
                            // the sum is 1350 - 800 = 550, which is clamped to 255.
                            final int convolvedR = CalculateConvolvedColourChannelValue(
                                    rgb, HighPass, ColourChannel.Red);
                            final int convolvedG = CalculateConvolvedColourChannelValue(
                                    rgb, HighPass, ColourChannel.Green);
                            final int convolvedB = CalculateConvolvedColourChannelValue(
                                    rgb, HighPass, ColourChannel.Blue);
                            // Write a single pixel to the output bitmap
                            outputBitmap.setPixel(y + 1, x + 1,
                                    Color.argb(maskCentreA, convolvedR, convolvedG, convolvedB));
                        }
                    }
                    effectBitmap = outputBitmap;
                    break;

                case R.id.effect16:
                    // Effects 16 to 18 call one helper with originalBitmap, the integer 10 and
                    // three decimal values that differ per effect.
                    effectBitmap = a.g.b.f.g(originalBitmap, 10, 1.5, 0.6, 0.12);

                    break;

                case R.id.effect17:
                    effectBitmap = a.g.b.f.g(originalBitmap, 10, 0.88, 2.45, 1.43);

                    break;

                case R.id.effect18:
                    effectBitmap = a.g.b.f.g(originalBitmap, 10, 1.20, 0.87, 2.1);
                    break;
            }
            // Passed on to onPostExecute on the main thread. The field is also set, so the result
            // stays reachable after the task ends.
            return effectBitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread, so it may touch the views.
            Bitmap bitmap = (Bitmap) result;
            progressLayout.setVisibility(View.INVISIBLE);
            effectImageView.setImageBitmap(bitmap);
            super.onPostExecute(bitmap);
        }

        @Override
        public void onPreExecute() {
            // Called on the main thread before doInBackground starts, so the overlay is visible
            // while the effect runs.
            progressLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }

    /**
     * Builds a 4x5 colour matrix that multiplies R, G and B by l and adds m to each, leaving alpha
     * alone. The brightness slider passes l = 1 with m as the offset, and the contrast slider
     * passes l as the scale with m = 1. ColorMatrix clamps each result to 0..255. For example,
     * channel 200 with l = 1.5 and m = 1 gives 301, which is stored as 255.
     */
    public static Bitmap applyColorMatrix(Bitmap source, float l, float m) {
        return applyColorMatrix(source, new ColorMatrix(new float[]{l, 0, 0, 0, m, 0, l, 0, 0, m, 0, 0, l, 0, m, 0, 0, 0, 1, 0}));
    }

    private static Bitmap applyColorMatrix(Bitmap source, ColorMatrix matrix) {
        // The result has the source's size and config and is drawn once through the colour filter;
        // the source bitmap is only read.
        Bitmap resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * setSaturation(0) gives grey and setSaturation(1) leaves colours unchanged. The slider passes
     * progress / 256, so its 0..256 range maps onto exactly that span; for example, 128 gives 0.5.
     * The result is always ARGB_8888.
     */
    private Bitmap applySaturationFilter(Bitmap source, float saturation) {
        Bitmap resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return resultBitmap;
    }

    // Raises every colour channel by 80, clamped to 0..255
    private Bitmap brighten() {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, originalBitmap.getConfig());

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Reads originalBitmap pixel by pixel on the caller's thread; EffectTask calls it
                // from doInBackground.
                int color = originalBitmap.getPixel(x, y);
                int alpha = Color.alpha(color);
                // Example: (200, 100, 50) becomes (255, 180, 130), with alpha kept.
                int red = Color.red(color) + 80;
                if (red > 255) {
                    red = 255;
                } else if (red < 0) {
                    red = 0;
                }
                int green = Color.green(color) + 80;
                if (green > 255) {
                    green = 255;
                } else if (green < 0) {
                    green = 0;
                }
                int blue = Color.blue(color) + 80;
                if (blue > 255) {
                    blue = 255;
                } else if (blue < 0) {
                    blue = 0;
                }
                output.setPixel(x, y, Color.argb(alpha, red, green, blue));
            }
        }
        return output;
    }

    // Doubles the hue of each pixel and ORs the result into the original colour
    private Bitmap applyHueShift(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        float[] hsv = new float[3];
        // Reads every pixel into one array in row order, so index y * width + x addresses pixel
        // (x, y).
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                Color.colorToHSV(pixels[index], hsv);
                hsv[0] *= 2;
                // Hues of 180 degrees or more double past 360 and are held at 360. Hue 90 becomes
                // 180; hue 200 becomes 400 and then 360.
                hsv[0] = (float) Math.max(0.0, Math.min(hsv[0], 360.0));
                // HSVToColor with a single argument returns an opaque colour, so after the OR
                // every alpha is 255. OR can only set bits, so no channel value ends up smaller
                // than in the source.
                pixels[index] |= Color.HSVToColor(hsv);
            }
        }
        // The result is ARGB_8888 whatever the source config was.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Click handler for the add-text button. It opens the text dialog with the editor it was
     * given; onCreate passes the same activity the listener belongs to.
     */
    public class AddTextClickListener implements View.OnClickListener {
        EffectView effectView;

        public AddTextClickListener(EffectView effectView) {
            this.effectView = effectView;
        }

        public void onClick(View view) {
            textHelper.show(effectView);
        }
    }


    /**
     * Adds a text sticker over the photo and makes it the selected one; its remove listener leads
     * DeleteClickListener back to this editor.
     */
    public static class TextStickerHandler {
        /**
         * The editor that receives the sticker and whose text tool state is updated.
         */
        public final EffectView effectView;

        public TextStickerHandler(EffectView effectView) {
            this.effectView = effectView;
        }

        public TextSticker addSticker() {
            // The sticker is created with the editor as its context.
            TextSticker sticker = new TextSticker(effectView);
            sticker.removeListener = new RemoveCallback(this);
            // Wrap-content and centred in its parent, so a new sticker first appears in the middle
            // of the editing area.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Goes into the static rootEffectLayout, which holds the layout set by the most recent
            // onCreate.
            rootEffectLayout.addView(sticker, params);
            // Highlights the add-text tool and makes the new sticker the target of every text
            // tool, then opens the text option bar.
            effectView.setToolSelected(effectView.addTextButton, true);
            effectView.textItem = sticker;
            // Only increased here; refreshTextStickers does not lower it.
            effectView.textStickerCount++;
            effectView.textScrollView.setVisibility(View.VISIBLE);
            return sticker;
        }

        public static class RemoveCallback {
            /**
             * Lets the sticker's remove callback reach this handler and, through its effectView,
             * the editor.
             */
            public final TextStickerHandler handler;

            public RemoveCallback(TextStickerHandler handler) {
                this.handler = handler;
            }
        }
    }

    /**
     * Drops the selection, so that the text tools do not style a sticker that is being removed.
     */
    public void refreshTextStickers() {
        // Only the selection is cleared. The sticker count and the views in rootEffectLayout stay
        // as they are.
        textItem = null;
    }
    /**
     * Back does not leave at once: it shows the exit panel, whose yes button closes the screen
     * through the superclass. While the panel opens, a native ad already held in NativeAdHolder is
     * bound into fl_adplaceholder2. When none is held, AdLoaderView is asked to load one.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if (NativeAdHolder.adLoader != null && NativeAdHolder.nativeAd != null) {
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                // Inflated without a parent; it is attached to the placeholder only after every
                // asset view has been filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                c.e.b.a.a.r.j nativeAd = NativeAdHolder.nativeAd;
                if (nativeAd != null) {
                    // The asset views are registered on the ad view first, so that the getters
                    // used below return them.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
                    // From here on, each asset comes from one method of the ad object. A null
                    // result hides the matching view with INVISIBLE, which keeps its space in the
                    // layout.
                    if (nativeAd.c() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.c());
                    }
                    if (nativeAd.d() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.d());
                    }
                    // The icon is read through the j4 type. Unlike the other assets, a missing
                    // icon uses GONE, so it takes up no space.
                    j4 adImpl = (j4) nativeAd;
                    if (adImpl.c_4 == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c_4.b);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.f() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.f());
                    }
                    if (nativeAd.h() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.h());
                    }
                    if (nativeAd.g() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.g().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.b() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // setNativeAd comes after the asset views have been registered and filled. The
                    // placeholder's previous content is then replaced by this ad view.
                    adView.setNativeAd(nativeAd);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            } catch (Exception e) {
            }
        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new AdLoaderView(this).loadNativeAd(this);
        }
    }

    /**
     * Builds the whole editor. It loads and fits the photo, wires every tool button and slider,
     * and prepares the text tools. The photo must be decoded before the editing area is sized.
     * baseBitmap is filled only after the first layout, through a posted runnable.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_effect_view);
        try {
            // Works with the shared interstitial object. When a() returns true, f() is called and
            // a listener is attached through c(), and both of its callbacks create a new
            // AdInterstitialView and load again. An exception here is swallowed, so the editor
            // setup below still runs.
            if (AdInterstitialView.interstitialAd.a()) {
                c.e.b.a.a.j m_interstitial = AdInterstitialView.interstitialAd;
                if (m_interstitial != null) {
                    m_interstitial.f();
                    AdInterstitialView.interstitialAd.c(new c.e.b.a.a.b_2() {
                        @Override
                        public void b() {
                            new AdInterstitialView(getApplicationContext()).loadAd(getApplicationContext());
                        }

                        @Override
                        public void c(int errorCode) {
                            new AdInterstitialView(getApplicationContext()).loadAd(getApplicationContext());
                        }
                    });
                }
            }
        } catch (Exception e) {

        }

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);

        exitLayout = findViewById(R.id.exit_layout);
        // The exit panel starts hidden until back is pressed.
        exitLayout.setVisibility(View.INVISIBLE);


        // No closes the panel and stays in the editor.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new AdLoaderView(EffectView.this);

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new AdLoaderView(EffectView.this);
                // Runs the activity's normal back handling rather than the override above, so the
                // panel is not shown again and the screen closes.
                EffectView.super.onBackPressed();

            }
        });

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;
        effectImageView = findViewById(R.id.effect_imageview);
        rootEffectLayout = findViewById(R.id.root_effect_layout);
        effectScrollView = findViewById(R.id.effect_scrollView);
        progressLayout = findViewById(R.id.progress_layout);
        colorSeekBarLayout = findViewById(R.id.ColorEffect_seekBar_layout);
        effectScrollViewThree = findViewById(R.id.effect_scrollView_three);
        overlayScrollView = findViewById(R.id.overlay_scrollView);
        opacitySeekBar = findViewById(R.id.opacity_bar);
        overlaySeekButton = findViewById(R.id.overlay_seek);
        overlaySeekText = findViewById(R.id.overlay_seek_text);

        // All option strips and sliders start hidden; each tool button below opens its own.
        colorSeekBarLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        effectScrollView.setVisibility(View.INVISIBLE);
        effectScrollViewThree.setVisibility(View.INVISIBLE);
        overlayScrollView.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);

        saveButton = findViewById(R.id.save);
        adjustButton = findViewById(R.id.adjust);
        effectButton = findViewById(R.id.effect);
        effectThreeButton = findViewById(R.id.effect_three);
        overlayButton = findViewById(R.id.overlay);


        saturationSeek = findViewById(R.id.saturationseek);
        contrastSeek = findViewById(R.id.contrastseek);
        brightnessSeek = findViewById(R.id.brightseek);
        // The launching intent must carry the image URI, as a string, under the key image_Uri.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        System.out.println("#### selectedImage Effect " + imageUri);
        InputStream imageStream = null;

        // If the stream cannot be opened it stays null. decodeStream then returns null, and the
        // checks below close the screen.
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
        try {
            // The stream is closed whether or not decoding succeeded.
            if (imageStream != null) imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        originalBitmap = selectedImage;

        int intWidth = screenWidth;
        // The photo is fitted into the screen width and the screen height minus 80 dp.
        int intHeight = (int) (screenHeight - (density * 80));

        // A null originalBitmap throws inside this try and is caught, and the null check below
        // then finishes the activity.
        try {
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // The smaller of the two scale factors is used, so the whole photo fits and keeps its
            // aspect ratio; photos smaller than the area are enlarged. Example: on a 1080 x 1920
            // screen with density 3 the area is 1080 x 1680. A 4000 x 3000 photo gets scales 0.27
            // and 0.56, so it becomes 1080 x 810.
            if (w != intWidth || h != intHeight) {
                float scaleW = intWidth / (float) w;
                float scaleH = intHeight / (float) h;

                if (scaleW < scaleH) {
                    // The int casts truncate, so a side can come out one pixel short of the area.
                    h = (int) (h * scaleW);
                    w = (int) (w * scaleW);
                } else {
                    h = (int) (h * scaleH);
                    w = (int) (w * scaleH);
                }
            }
            // Also runs when the size already matches, in which case createScaledBitmap may return
            // the source itself.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, w, h, true);
        } catch (Exception e) {
        }
        // Stops the setup for a photo that could not be decoded, since everything below needs a
        // bitmap.
        if (originalBitmap == null) {
            super.finish();
            return;
        }


        // Shown before the posted copy runs, so prepareEffectBitmap copies this drawable.
        effectImageView.setImageBitmap(originalBitmap);
        // The drawable gets its bounds only once the image view is laid out, so the copy waits.
        effectImageView.post(new Runnable() {
            @Override
            public void run() {
                prepareEffectBitmap();
            }
        });
        // The editing area is sized to the fitted photo, so stickers sit over the image and the
        // saved snapshot has the photo's size.
        rootEffectLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootEffectLayout.getLayoutParams().height = originalBitmap.getHeight();
        // Save hides every option strip and the text menus and highlights the save tool. It hides
        // the selected sticker's controls, then shows a progress dialog. The capture runs 500 ms
        // later on the main thread.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectScrollView.setVisibility(View.INVISIBLE);
                effectScrollViewThree.setVisibility(View.INVISIBLE);
                colorSeekBarLayout.setVisibility(View.INVISIBLE);
                overlayScrollView.setVisibility(View.INVISIBLE);
                hideTextMenus();
                setToolSelected(view, true);
                // setControlItemsHidden(true) is called before the capture, so the snapshot is
                // drawn with the sticker controls hidden.
                if (textItem != null) {
                    textItem.setControlItemsHidden(true);
                }
                progressDialog = ProgressDialog.show(EffectView.this, "Please Wait", "Image is saving");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        View rootLayout = findViewById(R.id.root_effect_layout);
                        rootLayout.setDrawingCacheEnabled(true);
                        // Draws the editing area and all its children, sticker views included,
                        // into a new ARGB_8888 bitmap of the same size.
                        savedBitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canv = new Canvas(savedBitmap);
                        rootLayout.draw(canv);
                        // saveImage returns a file URI, or null when the bitmap is null or
                        // recycled.
                        Uri imgUri = saveImage(savedBitmap);
                        // true unless another app's task is on top
                        boolean isInForeground = false;

                        final Context context = getApplicationContext();
                        try {
                            // Only the top task is asked for. An empty list or an exception also
                            // counts as foreground, so in those cases the share screen opens as
                            // well.
                            List<ActivityManager.RunningTaskInfo> runningTaskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                            if (runningTaskInfo.isEmpty() || runningTaskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                                isInForeground = true;
                            }
                        } catch (Exception e) {
                            isInForeground = true;
                        }
                        if (isInForeground) {
                            // ShareImage receives the URI as a string extra. REORDER_TO_FRONT
                            // brings an already running ShareImage to the front of its task.
                            Intent shareimage = new Intent(EffectView.this, ShareImage.class);
                            shareimage.putExtra("imageToShare_uri", imgUri.toString());
                            shareimage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(shareimage);
                        } else {
                            // When another app's task is on top, the saved file is deleted again
                            // and its path is passed to the media scanner, on a background thread.
                            final File file = new File(imgUri.getPath());
                            final Uri loadUri = imgUri;
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(final Void... params) {
                                    final String url = loadUri.getPath();
                                    file.delete();
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{url}, null, null); // updating File System of MediaStore
                                    return null;
                                }
                            }.execute();
                        }

                        // Clears the save highlight and dismisses the dialog on both paths.
                        setToolSelected(view, false);
                        progressDialog.dismiss();

                    }
                }, 500);
            }
        });

        // Each main tool button hides the other strips, the text bar and panels and the overlay
        // opacity controls, then toggles its own strip. Its tool is highlighted only while that
        // strip is open.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTextSubMenus();
                textScrollView.setVisibility(View.INVISIBLE);
                overlayScrollView.setVisibility(View.INVISIBLE);
                colorSeekBarLayout.setVisibility(View.INVISIBLE);
                effectScrollViewThree.setVisibility(View.INVISIBLE);
                resetOverlayControls();
                if (effectScrollView.getVisibility() == View.INVISIBLE) {
                    setToolSelected(view, true);
                    effectScrollView.setVisibility(View.VISIBLE);
                } else {
                    effectScrollView.setVisibility(View.INVISIBLE);
                    setToolSelected(view, false);
                }
            }
        });


        // Same toggle pattern, for the second effect strip.
        effectThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTextSubMenus();
                textScrollView.setVisibility(View.INVISIBLE);
                colorSeekBarLayout.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                overlayScrollView.setVisibility(View.INVISIBLE);
                resetOverlayControls();
                if (effectScrollViewThree.getVisibility() == View.INVISIBLE) {
                    effectScrollViewThree.setVisibility(View.VISIBLE);
                    setToolSelected(view, true);
                } else {
                    effectScrollViewThree.setVisibility(View.INVISIBLE);
                    setToolSelected(view, false);
                }
            }
        });

        // Same toggle pattern, for the adjustment panel that holds the sliders.
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTextSubMenus();
                textScrollView.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectScrollViewThree.setVisibility(View.INVISIBLE);

                overlayScrollView.setVisibility(View.INVISIBLE);

                resetOverlayControls();
                if (colorSeekBarLayout.getVisibility() == View.INVISIBLE) {
                    colorSeekBarLayout.setVisibility(View.VISIBLE);
                    setToolSelected(view, true);
                } else {
                    colorSeekBarLayout.setVisibility(View.INVISIBLE);
                    setToolSelected(view, false);
                }
            }
        });
        // Same toggle pattern, for the overlay strip.
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTextSubMenus();
                textScrollView.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectScrollViewThree.setVisibility(View.INVISIBLE);
                colorSeekBarLayout.setVisibility(View.INVISIBLE);
                resetOverlayControls();
                if (overlayScrollView.getVisibility() == View.INVISIBLE) {
                    overlayScrollView.setVisibility(View.VISIBLE);
                    setToolSelected(view, true);
                } else {
                    overlayScrollView.setVisibility(View.INVISIBLE);
                    setToolSelected(view, false);
                }
            }
        });

        // The opacity slider opens only when the image view shows something and an overlay has
        // been chosen. The button's background marks whether the slider is open.
        overlaySeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable = effectImageView.getDrawable();
                if (drawable == null || overlayBitmap == null) {
                    Toast.makeText(EffectView.this, "Please select overlay image to update opacity", Toast.LENGTH_SHORT).show();
                } else {
                    if (opacitySeekBar.getVisibility() == View.INVISIBLE) {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        overlaySeekButton.setBackgroundResource(R.drawable.bg_button_shape);
                    } else {
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                        overlaySeekButton.setBackgroundResource(0);
                    }
                    ViewUtils.setTextColor(EffectView.this, R.color.white, overlaySeekText);
                }
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is kept even when no overlay is loaded, so the next applyOverlay uses
                // it. Each change blends originalBitmap from scratch, so any effect or filter
                // shown before is replaced.
                overlayOpacity = progress;
                if (overlayBitmap != null) {

                    Bitmap blendedBitmap = blendOverlay(originalBitmap, overlayBitmap, progress);
                    effectImageView.setImageBitmap(blendedBitmap);

                } else {
                    Toast.makeText(EffectView.this, "Please select overlay image to update opacity", Toast.LENGTH_SHORT).show();
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        filterLabel = findViewById(R.id.filter0_text);
        // filter0, the unchanged photo, starts highlighted, matching the originalBitmap shown
        // first.
        filterLabel.setTextColor(getResources().getColor(R.color.white));
        selectedFilterButton = findViewById(R.id.filter0);
        selectedFilterButton.setBackgroundResource(R.drawable.bg_button_shape);

        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view); //get instance

        // Drives the animation view's progress from 0 to 1 once over 10 seconds; afterwards it
        // rests at progress 1.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(10000); //set duration

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lottieAnimationView.setProgress((Float) animation.getAnimatedValue());
            }
        });
        anim.start();

        // Saturation runs from 0 to 256 with 256 as neutral, which gives setSaturation(1).
        saturationSeek.setMax(256);
        saturationSeek.setProgress(256);
        saturationSeek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        saturationSeek.getThumb().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("@@@@@@ progress saturation  " + progress / 256);
                // Reads the slider again instead of using progress; both hold the same value here.
                Bitmap bitmap = applySaturationFilter(originalBitmap, saturationSeek.getProgress() / 256.0F);
                effectImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a saturation drag puts the other two sliders back to neutral.
                // setProgress calls their listeners when the value changes, so each redraws once
                // from originalBitmap before this slider's own result replaces it. Only one
                // adjustment is shown at a time.
                brightnessSeek.setProgress(100);
                contrastSeek.setProgress(100);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // 0..200 with a neutral value of 100, so the added offset (progress - 100) / 2 ranges
        // from -50 to 50. The default of 100 adds nothing.
        brightnessSeek.setMax(200);
        brightnessSeek.setProgress(100);
        brightnessSeek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        brightnessSeek.getThumb().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("@@@@@@ progress brightness  " + progress / 2);

                // Example: progress 160 adds (160 - 100) / 2 = 30 to each channel and progress 40
                // subtracts 30. The cast makes the division floating point, so progress 101 adds
                // 0.5.
                Bitmap bitmap = applyColorMatrix(originalBitmap, 1f, (float) (progress - 100) / 2);
                effectImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Same reset as in the saturation listener: the other two sliders go back to
                // neutral when a brightness drag starts.
                contrastSeek.setProgress(100);
                saturationSeek.setProgress(256);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Contrast runs from 0 to 200, with 100 as neutral, a scale of 1.0.
        contrastSeek.setMax(200);
        contrastSeek.setProgress(100);
        contrastSeek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        contrastSeek.getThumb().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("@@@@@@ progress contrast  " + progress / 100);
                Bitmap bitmap;
                // Values up to 25 are raised to 25, so the scale never drops below 0.25. Example:
                // progress 150 scales each channel by 1.5 and adds 1, so 100 becomes 151.
                if (progress <= 25) {
                    System.out.println("@@@@@@ progress contrast <= 25");
                    progress = 25;
                }

                // m is 1 here, unlike in the brightness slider, so even the neutral 100 adds 1 to
                // every channel.
                bitmap = applyColorMatrix(originalBitmap, (float) progress / 100, 1f);
                effectImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                brightnessSeek.setProgress(100);
                saturationSeek.setProgress(256);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The shadow colour strip and the radius slider start hidden; the shadow button opens them
        // together.
        shadowColorsScrollView = findViewById(R.id.shadow_colors);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
        textShadowSeekBar = findViewById(R.id.textshadowseekbar);
        textShadowSeekBar.setVisibility(View.INVISIBLE);
        addTextButton = findViewById(R.id.add_text);
        App.effectView = this;

        // Created before the add-text listener that opens it is attached.
        textHelper = new TextEditDialog(this);

        viewList = new ArrayList<View>();
        // Nested calls: the innermost gets the font0 view, ALGER.TTF and the id font1, and each
        // enclosing call gets the previous result, the next asset path and the next id. The
        // outermost gets textscrollview, and its result becomes textScrollView. Read from the
        // inside out, the paths follow the same id order that settextfont maps (font0, font1,
        // font3 … font38), so a new font needs an entry in both places.
        textScrollView = (LinearLayout) ViewUtils.applyFont(this, "fonts/VLADIMIR.TTF", (TextView) ViewUtils.applyFont(this, "fonts/VIVALDII.TTF", (TextView) ViewUtils.applyFont(this, "fonts/VINERITC.TTF", (TextView) ViewUtils.applyFont(this, "fonts/ufonts.com_matura-mt-script-capitals.ttf", (TextView) ViewUtils.applyFont(this, "fonts/Sofia-Regular.otf", (TextView) ViewUtils.applyFont(this, "fonts/SNAP____.TTF", (TextView) ViewUtils.applyFont(this, "fonts/SCRIPTBL.TTF", (TextView) ViewUtils.applyFont(this, "fonts/NIAGENG.TTF", (TextView) ViewUtils.applyFont(this, "fonts/mtscriptcapitals.ttf", (TextView) ViewUtils.applyFont(this, "fonts/MTCORSVA.TTF", (TextView) ViewUtils.applyFont(this, "fonts/Mathlete-Bulky.otf", (TextView) ViewUtils.applyFont(this, "fonts/Hugs & Kisses xoxo Demo.ttf", (TextView) ViewUtils.applyFont(this, "fonts/GIGI.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_R.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_I.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_CR.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_CI.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_CBI.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_CB.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_BLAR.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_BI.TTF", (TextView) ViewUtils.applyFont(this, "fonts/BOD_B.TTF", (TextView) ViewUtils.applyFont(this, "fonts/showg.TTF", (TextView) ViewUtils.applyFont(this, "fonts/magnet.TTF", (TextView) ViewUtils.applyFont(this, "fonts/misteral.TTF", (TextView) ViewUtils.applyFont(this, "fonts/rage.TTF", (TextView) ViewUtils.applyFont(this, "fonts/harangton.TTF", (TextView) ViewUtils.applyFont(this, "fonts/forte.TTF", (TextView) ViewUtils.applyFont(this, "fonts/dancingScript-Regular.otf", (TextView) ViewUtils.applyFont(this, "fonts/castelar.TTF", (TextView) ViewUtils.applyFont(this, "fonts/brushsci.TTF", (TextView) ViewUtils.applyFont(this, "fonts/showg.TTF", (TextView) ViewUtils.applyFont(this, "fonts/bernhc.TTF", (TextView) ViewUtils.applyFont(this, "fonts/arizonia_regular_0.ttf", (TextView) ViewUtils.applyFont(this, "fonts/arialbd.ttf", (TextView) ViewUtils.applyFont(this, "fonts/ALGER.TTF", (TextView) findViewById(R.id.font0), R.id.font1), R.id.font3), R.id.font4), R.id.font5), R.id.font6), R.id.font7), R.id.font8), R.id.font9), R.id.font10), R.id.font11), R.id.font12), R.id.font13), R.id.font14), R.id.font15), R.id.font16), R.id.font17), R.id.font18), R.id.font19), R.id.font20), R.id.font21), R.id.font22), R.id.font23), R.id.font24), R.id.font26), R.id.font27), R.id.font28), R.id.font29), R.id.font30), R.id.font31), R.id.font32), R.id.font33), R.id.font34), R.id.font35), R.id.font36), R.id.font37), R.id.font38), R.id.textscrollview);
        textColorScrollView = findViewById(R.id.textcolorscrollview);
        textFormatScrollView = findViewById(R.id.textformatscrollview);
        textFontScrollView = findViewById(R.id.textfontscrollview);
        textSizeSeekBar = findViewById(R.id.textsizeseekbar);
        textColorButton = findViewById(R.id.text_color);
        textFormatButton = findViewById(R.id.text_format);
        textFontButton = findViewById(R.id.text_font);
        textSizeButton = findViewById(R.id.text_size);
        textShadowButton = findViewById(R.id.text_shadow);
        boldButton = findViewById(R.id.bold);
        underlineButton = findViewById(R.id.underline);
        leftAlignButton = findViewById(R.id.left_Align);
        rightAlignButton = findViewById(R.id.right_align);
        centerAlignButton = findViewById(R.id.center_align);
        textColorLabel = findViewById(R.id.text_color_text);
        textFormatLabel = findViewById(R.id.text_format_text);
        textFontLabel = findViewById(R.id.text_font_text);
        textSizeLabel = findViewById(R.id.text_size_text);
        textShadowLabel = findViewById(R.id.text_shadow_text);
        // The text panels and the text bar start hidden.
        hideTextSubMenus();
        textScrollView.setVisibility(View.INVISIBLE);
        addTextButton.setOnClickListener(new AddTextClickListener(this));
        // Every text tool button first closes all text panels and resets the text tool tints, then
        // stops with a toast when no sticker is selected. hideTextSubMenus has already hidden this
        // tool's panel, so the visibility test finds it hidden, and the tap opens the panel with
        // the tool tinted.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideTextSubMenus();

                resetTextMenuButtons();


                if (textItem == null) {
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (textColorScrollView.getVisibility() == View.INVISIBLE) {
                    ViewUtils.setButtonTint(EffectView.this, R.color.selected, textColorButton);
                    ViewUtils.setTextColor(EffectView.this, R.color.selected, textColorLabel);
                    textColorScrollView.setVisibility(View.VISIBLE);
                } else {
                    textColorScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });
        textFormatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideTextSubMenus();

                resetTextMenuButtons();
                if (textItem == null) {
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The format panel is made visible on every tap; the tint is applied when the test
                // finds it hidden, as it always is after hideTextSubMenus.
                if (textFormatScrollView.getVisibility() == View.INVISIBLE) {
                    ViewUtils.setButtonTint(EffectView.this, R.color.selected, textFormatButton);
                    ViewUtils.setTextColor(EffectView.this, R.color.selected, textFormatLabel);
                }
                textFormatScrollView.setVisibility(View.VISIBLE);
            }
        });
        textFontButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideTextSubMenus();

                resetTextMenuButtons();
                if (textItem == null) {
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (textFontScrollView.getVisibility() == View.INVISIBLE) {
                    ViewUtils.setButtonTint(EffectView.this, R.color.selected, textFontButton);
                    ViewUtils.setTextColor(EffectView.this, R.color.selected, textFontLabel);
                    textFontScrollView.setVisibility(View.VISIBLE);
                } else {
                    textFontScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideTextSubMenus();

                resetTextMenuButtons();
                if (textItem == null) {
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    System.out.println("" + rootEffectLayout.getChildCount());
                    return;
                }
                // As with the other text tools, the slider was hidden just above, so this branch
                // opens it with the tool tinted.
                if (textSizeSeekBar.getVisibility() == View.INVISIBLE) {
                    textSizeSeekBar.setVisibility(View.VISIBLE);

                    ViewUtils.setButtonTint(EffectView.this, R.color.selected, textSizeButton);
                    ViewUtils.setTextColor(EffectView.this, R.color.selected, textSizeLabel);
                } else if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
                    textSizeSeekBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        textShadowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideTextSubMenus();

                resetTextMenuButtons();
                if (textItem == null) {
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    System.out.println("" + rootEffectLayout.getChildCount());
                    return;
                }
                // Opens the colour strip and the radius slider together; both were hidden by
                // hideTextSubMenus above.
                if (shadowColorsScrollView.getVisibility() == View.INVISIBLE) {
                    ViewUtils.setButtonTint(EffectView.this, R.color.selected, textShadowButton);
                    ViewUtils.setTextColor(EffectView.this, R.color.selected, textShadowLabel);
                    shadowColorsScrollView.setVisibility(View.VISIBLE);
                    textShadowSeekBar.setVisibility(View.VISIBLE);
                } else {
                    shadowColorsScrollView.setVisibility(View.INVISIBLE);
                    textShadowSeekBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // textSize is updated even without a selected sticker; in that case the panels
                // close and a toast appears instead.
                textSize = progress;
                if (textItem == null){
                    hideTextSubMenus();
                    resetTextMenuButtons();
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if (textItem != null) {
                    textItem.setTextSize(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        textShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // shadowRadius is static, so the radius carries over to later stickers and later
                // editor instances. This path updates the sticker's shadowColor and shadowWidth
                // fields and draws the shadow with no offset. applyShadowColor draws it at (-2,
                // -2) and leaves those fields alone.
                shadowRadius = progress;
                if (textItem == null){
                    hideTextSubMenus();
                    resetTextMenuButtons();
                    Toast.makeText(EffectView.this, "Please add text", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Until a shadow colour is picked, shadowColor is 0, an ARGB value with alpha 0.
                int color = shadowColor;
                int radius = shadowRadius;
                TextView stickerText = textItem.textView;
                if (stickerText != null) {
                    textItem.shadowColor = color;
                    textItem.shadowWidth = radius;
                    stickerText.setShadowLayer(radius, 0.0F, 0.0F, color);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // The text sliders use the unselected tint, unlike the white adjustment sliders.
        textSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        textSizeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);

        textShadowSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        textShadowSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        // All three alignment buttons start untinted.
        resetAlignmentButtons();

        // Touching the photo hides the selected sticker's controls. Returning false leaves the
        // event to the image view's normal handling.
        effectImageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent ev) {
                if (textItem != null) {
                    textItem.setControlItemsHidden(true);
                }
                return false;
            }
        });
    }

    /**
     * Recycles the working bitmaps after the superclass has run, empties the two effect strips,
     * deletes the cache directory, then asks the runtime to finalise and collect. effectBitmap may
     * be the same object as originalBitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (effectBitmap != null) {
            effectBitmap.recycle();
            effectBitmap = null;
        }
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        effectScrollView.removeAllViews();
        effectScrollViewThree.removeAllViews();
        try {
            // Deletes the app cache directory and everything in it; any exception is ignored.
            deleteDirectory(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization(); // Garbage Collection
        Runtime.getRuntime().gc();

    }


    /**********
     * Function To Save Image where requested
     ********/
    private Uri saveImage(Bitmap finalBitmap) {

        // Writes finalBitmap as a PNG into an AutoCutter folder at the top of external storage,
        // records it in the media store and returns a file URI for it. Null or recycled input
        // writes nothing and returns null. A failure while writing is dropped, and the media entry
        // is still inserted and the URI still returned.
        Uri im = null;
        if (finalBitmap != null && !finalBitmap.isRecycled()) {

            String root = Environment.getExternalStorageDirectory() + "/AutoCutter";
            File myDir = new File(root);
            // mkdirs also creates any missing parent folders.
            if (!myDir.exists()) myDir.mkdirs();
            int n = 1000;
            Random generator = new Random();
            // The file name takes the time and a random number 0..999, so earlier pictures keep
            // their names. An existing file with that name is deleted and replaced.
            n = generator.nextInt(n);
            // Both %d fields are filled: the current time in milliseconds and the random number.
            String fname = String.format("%s_%d_%d.png", "auto_cutter", System.currentTimeMillis(), n);
            File file = new File(myDir, fname);
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                final FileOutputStream out;
                // Opening the stream creates the file if it does not exist, so the createNewFile
                // branch above is not needed for new names.
                out = new FileOutputStream(file);
                // The image is written as lossless PNG, and quality 100 is ignored for that
                // format.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
            }

            // Three values, matching the initial capacity: a title, the PNG MIME type and the
            // absolute path in the _data column.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "auto_cutter");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put("_data", file.getAbsolutePath());
            im = Uri.fromFile(file.getAbsoluteFile());


            // The row URI that insert returns is not used; the caller gets the file URI built
            // above.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return im;


    }


    /************
     * Function to delete directory
     ****************/
    public static boolean deleteDirectory(File dir) {
        // Deletes depth first: children go before the directory itself, as a directory can only be
        // deleted when it is empty. It stops and returns false at the first child that cannot be
        // deleted, leaving the rest. Null, or a path that is neither a file nor a directory,
        // returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /*************
     * Function to Blend Overlay
     **/
    public Bitmap blendOverlay(Bitmap bitmap1, Bitmap bitmap2, int op) {
        // Returns a new bitmap with bitmap1's size and config. bitmap1 is drawn as it is, then
        // bitmap2, stretched to the same size, is drawn over it in OVERLAY mode with paint alpha
        // op. Example: op 125 weights the overlay by 125/255, about 49 percent. Both inputs are
        // only read.
        final Bitmap output = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        // Stretched to bitmap1's exact size, ignoring bitmap2's aspect ratio.
        Bitmap canvasBitmap = Bitmap.createScaledBitmap(bitmap2, bitmap1.getWidth(), bitmap1.getHeight(), true);
        System.out.println("#### bmp1.w " + bitmap1.getWidth() + " bmp1.h " + bitmap1.getHeight() + " bmp2.w " + canvasBitmap.getWidth() + " bmp2.h " + canvasBitmap.getHeight());
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAlpha(op);
        // new Matrix() is the identity, so bitmap1 is drawn at the origin without scaling.
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(canvasBitmap, 0, 0, paint);
        return output;
    }


    /**
     * Closes the text bar and all of its panels and removes the add-text highlight. The save
     * button calls it so that no text panel is open during the capture.
     */
    public void hideTextMenus() {
        textScrollView.setVisibility(View.INVISIBLE);
        textColorScrollView.setVisibility(View.INVISIBLE);
        textFormatScrollView.setVisibility(View.INVISIBLE);
        textFontScrollView.setVisibility(View.INVISIBLE);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
        textSizeSeekBar.setVisibility(View.INVISIBLE);
        textShadowSeekBar.setVisibility(View.INVISIBLE);
        setToolSelected(addTextButton, false);
    }


    /**
     * Selects which channel CalculateConvolvedColourChannelValue sums.
     */
    private enum ColourChannel { Red, Green, Blue }

    /**
     * Starts an EffectTask for the clicked button. Without waiting for it, it moves the highlight
     * to that button and clears the highlights of the filter, second filter and overlay strips.
     */
    public void applyEffect(View view) {

        EffectTask task = new EffectTask();
        task.execute(new View[]{view});

        if (selectedEffectButton != null) {
            selectedEffectButton.setBackgroundResource(0);
        }

        selectedEffectButton = (ImageButton) view;
        selectedEffectButton.setBackgroundResource(R.drawable.bg_button_shape);

        if (effectLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, effectLabel);
        }

        // Each effect button must sit in a RelativeLayout whose second child is its TextView
        // label.
        RelativeLayout relativeParent = (RelativeLayout) selectedEffectButton.getParent();
        effectLabel = (TextView) relativeParent.getChildAt(1);
        // Old and new labels are both set white, so only the button background marks the current
        // choice.
        ViewUtils.setTextColor(this, R.color.white, effectLabel);

        if (selectedFilterButton != null) {
            selectedFilterButton.setBackgroundResource(0);
        }

        if (filterLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterLabel);
        }

        if (selectedFilterSecondButton != null) {
            selectedFilterSecondButton.setBackgroundResource(0);
        }
        if (filterSecondLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterSecondLabel);
        }

        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }
        if (overlayLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, overlayLabel);
        }
    }

    /**
     * Only moves highlights: the clicked button becomes the second-filter choice and the other
     * strips are cleared. The image is not changed here.
     */
    public void applyFilterSecond(View view) {

        if (selectedFilterSecondButton != null) {
            selectedFilterSecondButton.setBackgroundResource(0);
        }
        selectedFilterSecondButton = (ImageButton) view;
        selectedFilterSecondButton.setBackgroundResource(R.drawable.bg_button_shape);
        if (filterSecondLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterSecondLabel);
        }
        RelativeLayout relativeParent = (RelativeLayout) selectedFilterSecondButton.getParent();
        // Same layout rule as applyEffect: the label is the second child of the button's
        // RelativeLayout.
        filterSecondLabel = (TextView) relativeParent.getChildAt(1);
        ViewUtils.setTextColor(this, R.color.white, filterSecondLabel);

        if (selectedFilterButton != null) {
            selectedFilterButton.setBackgroundResource(0);
        }
        if (filterLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterLabel);
        }

        if (selectedEffectButton != null) {
            selectedEffectButton.setBackgroundResource(0);
        }
        if (effectLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, effectLabel);
        }

        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }
        if (overlayLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, overlayLabel);
        }
    }

    /**
     * Sums the 3x3 window for one channel, weighting each pixel by the kernel weight cast to int.
     * It then divides by the divisor, adds the offset and clamps to 0..255. The int cast drops any
     * fractional part of a weight.
     */
    private int CalculateConvolvedColourChannelValue(int[][] pixels, ConvolutionKernel kernel,
                                                     ColourChannel colourChannel) {

        int maskTotal = 0;
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                switch(colourChannel) {
                    case Red:
                        maskTotal += Color.red(pixels[i][j]) * (int) kernel.weights[i][j];
                        break;
                    case Green:
                        maskTotal += Color.green(pixels[i][j]) * (int) kernel.weights[i][j];
                        break;
                    case Blue:
                        maskTotal += Color.blue(pixels[i][j]) * (int) kernel.weights[i][j];
                        break;
                }
            }
        }
        // Apply the kernel divisor and offset
        maskTotal = (int)(maskTotal / kernel.divisor + kernel.offset);
        // Values less than zero or greater than 255 need clamping
        if (maskTotal < 0)
            maskTotal = 0;
        else if (maskTotal > 255)
            maskTotal = 255;
        // Always within 0..255, so it can go straight into Color.argb.
        return maskTotal;
    }

    /*******
     * Function to apply Filter When selectd
     ********/
    public void applyFilter(View view) {

        if (selectedFilterButton != null) {
            selectedFilterButton.setBackgroundResource(0);
        }
        selectedFilterButton = (ImageButton) view;
        selectedFilterButton.setBackgroundResource(R.drawable.bg_button_shape);
        if (filterLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterLabel);
        }
        RelativeLayout relativeParent = (RelativeLayout) selectedFilterButton.getParent();
        filterLabel = (TextView) relativeParent.getChildAt(1);
        ViewUtils.setTextColor(this, R.color.white, filterLabel);

        if (selectedFilterSecondButton != null) {
            selectedFilterSecondButton.setBackgroundResource(0);
        }
        if (filterSecondLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterSecondLabel);
        }

        if (selectedEffectButton != null) {
            selectedEffectButton.setBackgroundResource(0);
        }
        if (effectLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, effectLabel);
        }

        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }
        if (overlayLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, overlayLabel);
        }

        // A fresh list on every call, so objects added on earlier clicks are not carried over.
        ArrayList<c.i.a.b.a_2> filters = ViewUtils.newList(this);
        switch (view.getId()) {
            case R.id.filter0:
                effectImageView.setImageBitmap(originalBitmap);
                break;

            case R.id.filter1:
                // filter1 to filter20 follow one pattern; only the object added to the list
                // differs.
                filters.add(new d_2((float) 2.3));
                // baseBitmap stays null until prepareEffectBitmap has run after the first layout;
                // a filter click before that clears the image view.
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            // Each object in the list takes the previous one's output, so the list
                            // order matters.
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            // On OutOfMemoryError a collection is requested and the same object is
                            // tried once more. A second failure skips it and keeps the bitmap from
                            // the step before.
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    // The last bitmap in the chain is shown.
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter2:
                filters.add(new c.i.a.b.b.b_2(100, 0.7F, 0, 1));

                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter3:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.2, (float) 0.2, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter4:
                filters.add(new c_2((float) 1.2));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter5:
                filters.add(new c.i.a.b.b.a_2(30));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter6:
                filters.add(new c.i.a.b.b.b_2(100, 0, (float) 0.4, 1));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter7:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.5, (float) 0.5, (float) 0.5));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter8:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.1, 1, (float) 0.8));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter9:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.3, (float) 0.5, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter10:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.8, 0, (float) 0.5));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter11:
                filters.add(new c.i.a.b.b.b_2(100, 1, (float) 0.5, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter12:
                filters.add(new c.i.a.b.b.b_2(100, 0, 0, 1));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter13:
                // Adds an object with the same arguments as filter11.
                filters.add(new c.i.a.b.b.b_2(100, 1, (float) 0.5, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter14:
                filters.add(new c.i.a.b.b.b_2(100, (float) 0.3, 0, (float) 0.8));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter15:
                // This one also takes the application context and the integer 200.
                filters.add(new f(getApplicationContext(), 200));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter16:
                // Built from three integer pairs, (0, 0), (100, 159) and (255, 255), followed by
                // three nulls.
                filters.add(new c.i.a.b.b.e(new c.i.a.a.a_2[]{new c.i.a.a.a_2(0, 0), new c.i.a.a.a_2(100, 159), new c.i.a.a.a_2(255, 255)}, null, null, null));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter17:
                filters.add(new c.i.a.b.b.b_2(100, 0.8F, 0, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter18:
                filters.add(new c.i.a.b.b.b_2(100, 0, (float) 0.6, 0));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter19:
                // Same form as filter16, with the middle pair (100, 200).
                filters.add(new c.i.a.b.b.e(new c.i.a.a.a_2[]{new c.i.a.a.a_2(0, 0), new c.i.a.a.a_2(100, 200), new c.i.a.a.a_2(255, 255)}, null, null, null));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;

            case R.id.filter20:
                filters.add(new d_2((float) 4.3));
                if (baseBitmap != null) {
                    Bitmap bitmap = baseBitmap;
                    for (c.i.a.b.a_2 filter : filters) {
                        try {
                            bitmap = filter.a(bitmap);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                bitmap = filter.a(bitmap);
                            } catch (OutOfMemoryError error2) {
                                continue;
                            }
                        }
                    }
                    effectImageView.setImageBitmap(bitmap);
                } else effectImageView.setImageBitmap(null);
                break;
        }
    }

    /*********
     * Function To Apply Overlay Image when Selected
     ****************/
    public void applyOverlay(View view) {


        // Clears the other strips' highlights and highlights the clicked overlay. It decodes the
        // drawable named from the button's tag and shows originalBitmap blended with it at
        // overlayOpacity.
        if (selectedFilterButton != null) {
            selectedFilterButton.setBackgroundResource(0);
        }
        if (filterLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterLabel);
        }
        if (selectedFilterSecondButton != null) {
            selectedFilterSecondButton.setBackgroundResource(0);
        }
        if (filterSecondLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, filterSecondLabel);
        }
        if (selectedEffectButton != null) {
            selectedEffectButton.setBackgroundResource(0);
        }
        if (effectLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, effectLabel);
        }
        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }

        selectedOverlayButton = (ImageButton) view;
        selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);
        if (overlayLabel != null) {
            ViewUtils.setTextColor(this, R.color.white, overlayLabel);
        }
        RelativeLayout relativeParent = (RelativeLayout) selectedOverlayButton.getParent();
        // Same layout rule as the other strips: the label is the second child of the button's
        // RelativeLayout.
        overlayLabel = (TextView) relativeParent.getChildAt(1);
        overlayLabel.setTextColor(getResources().getColor(R.color.white));

        // The tag must parse as an int, or parseInt throws. The resource name is built by
        // ViewUtils.concat from the prefix overlay_b_ and that number.
        String r = ViewUtils.concat("overlay_b_", Integer.parseInt(String.valueOf(view.getTag())));
        // getIdentifier returns 0 when no drawable has that name, and the image then falls back to
        // originalBitmap.
        int id = getResources().getIdentifier(r, "drawable", getPackageName());

        overlayBitmap = BitmapFactory.decodeResource(getResources(), id);

        if (id == 0)
            effectImageView.setImageBitmap(originalBitmap);
        else {
            // Blends from originalBitmap each time, so choosing another overlay replaces the
            // previous one rather than stacking on it.
            Bitmap blendedBitmap = blendOverlay(originalBitmap, overlayBitmap, overlayOpacity);
            effectImageView.setImageBitmap(blendedBitmap);
        }
    }


    /**
     * Marks a tool as active by giving its parent RelativeLayout the main_color_trans background
     * and clearing the one marked before. false clears the marked one and keeps the reference. The
     * selected sticker's controls are hidden either way. With true, v's parent must be a
     * RelativeLayout.
     */
    public void setToolSelected(View v, boolean isSelected) {

        if (textItem != null) {
            textItem.setControlItemsHidden(true);
        }
        if (isSelected) {
            if (toolLayout != null) {
                toolLayout.setBackgroundResource(R.color.transparent);
            }
            toolLayout = (RelativeLayout) v.getParent();
            toolLayout.setBackgroundResource(R.color.main_color_trans);
        } else {
            if (toolLayout != null) {
                toolLayout.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Hides every text panel but leaves the text bar and all tints as they are;
     * resetTextMenuButtons clears the tints.
     */
    public void hideTextSubMenus() {
        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }

        if (textShadowSeekBar.getVisibility() == View.VISIBLE ) {
            textShadowSeekBar.setVisibility(View.INVISIBLE);
        }
        textColorScrollView.setVisibility(View.INVISIBLE);
        textFormatScrollView.setVisibility(View.INVISIBLE);
        textFontScrollView.setVisibility(View.INVISIBLE);
        shadowColorsScrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Click handler for the font buttons. It loads the asset for the clicked id, stores it in
     * currentTypeface and applies it to the selected sticker, bold when boldState is 1. Ids
     * without a case are ignored.
     */
    public void settextfont(View v) {

        if (textItem == null){
            hideTextSubMenus();
            resetTextMenuButtons();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }

        else {
            switch (v.getId()) {
                case R.id.font0:
                    if (textItem != null) {
                        // createFromAsset makes a new Typeface object on each click. onClick
                        // compares the sticker's getFontType() with the object stored in
                        // currentTypeface by reference, so that field is updated together with the
                        // sticker.
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }
                        return;

                    } else return;

                case R.id.font1:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }
                        return;

                    } else return;
                case R.id.font3:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font4:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font5:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font6:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font7:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font8:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font9:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font10:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font11:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font12:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font13:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font14:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font15:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_B.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font16:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_BI.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font17:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font18:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_CB.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font19:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_CBI.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font20:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_CI.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font21:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_CR.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font22:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_I.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font23:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BOD_R.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font24:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font26:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font27:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font28:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font29:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font30:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font31:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font32:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font33:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SNAP____.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font34:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font35:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font36:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font37:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                case R.id.font38:
                    if (textItem != null) {
                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                        currentTypeface = tf;
                        if (boldState == 1) {
                            textItem.applyTypeface(tf, Typeface.BOLD);
                        } else {
                            textItem.applyTypeface(tf, Typeface.NORMAL);
                        }

                        return;
                    } else return;
                default:
                    return;

            }
        }

    }

    /**
     * Click handler shared by the bold, underline, alignment and text colour buttons, switched on
     * the clicked view's id. Ids without a case do nothing.
     */
    public void onClick(View v) {
        if (textItem == null){
            hideTextSubMenus();
            resetTextMenuButtons();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            switch (v.getId()) {
                case R.id.bold:
                    if (textItem != null) {
                        // Bold is applied when getFontType() returns the very object held in
                        // currentTypeface (== compares references); otherwise the normal style is
                        // applied. boldState and the bold tint follow the choice, so later font
                        // changes keep it.
                        Typeface fontType = textItem.getFontType();
                        if (fontType == currentTypeface) {
                            textItem.applyTypeface(currentTypeface, Typeface.BOLD);
                            boldState = 1;
                            ViewUtils.setButtonTint(EffectView.this, R.color.selected, boldButton);
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                        } else {
                            textItem.applyTypeface(currentTypeface, Typeface.NORMAL);
                            boldState = 0;
                            ViewUtils.setButtonTint(EffectView.this, R.color.unselected, boldButton);
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                        }

                        return;
                    } else return;

                case R.id.right_align:
                    if (textItem != null) {
                        // The sticker stores alignment codes 1 (END), 3 (START) and 2 (CENTER).
                        // updateTextStyleButtons maps the same codes back to the tinted button, so
                        // the two methods must stay in step.
                        resetAlignmentButtons();
                        ViewUtils.setButtonTint(this, R.color.selected, rightAlignButton);
                        textItem.setText_Allignment(Gravity.END);
                        textItem.setAllignmentIntValue(1);

                        return;
                    } else return;
                case R.id.left_Align:
                    if (textItem != null) {

                        resetAlignmentButtons();
                        ViewUtils.setButtonTint(this, R.color.selected, leftAlignButton);
                        textItem.setText_Allignment(Gravity.START);
                        textItem.setAllignmentIntValue(3);


                        return;
                    } else return;
                case R.id.center_align:
                    if (textItem != null) {

                        resetAlignmentButtons();
                        ViewUtils.setButtonTint(this, R.color.selected, centerAlignButton);
                        textItem.setText_Allignment(Gravity.CENTER);
                        textItem.setAllignmentIntValue(2);


                        return;
                    } else return;
                case R.id.underline:
                    if (textItem != null) {
                        textItem.setUnderline(underlineButton);

                        return;
                    } else return;

                case R.id.red:
                    if (textItem == null) return;
                    // The literal colours are opaque ARGB ints. Color.parseColor with six hex
                    // digits also gives alpha 255.
                    textItem.setTextColor(0xffff0000);
                    return;

                case R.id.green:
                    if (textItem == null) return;
                    textItem.setTextColor(0xff00ff00);
                    return;

                case R.id.blue:
                    if (textItem == null) return;
                    textItem.setTextColor(0xff0000ff);
                    return;

                case R.id.white:
                    if (textItem == null) return;
                    textItem.setTextColor(0xffffffff);
                    return;

                case R.id.black:
                    if (textItem == null) return;
                    textItem.setTextColor(0xff000000);
                    return;

                case R.id.color1:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#8E388E"));
                    return;
                case R.id.color2:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#7171C6"));
                    return;
                case R.id.color3:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#8E8E38"));
                    return;
                case R.id.color4:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#C67171"));
                    return;
                case R.id.color5:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#FFA500"));
                    return;
                case R.id.color6:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#2e9f83"));
                    return;
                case R.id.color7:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#666633"));
                    return;
                case R.id.color8:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#f9a825"));
                    return;
                case R.id.color9:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#006699"));
                    return;
                case R.id.color10:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#f58996"));
                    return;
                case R.id.color11:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#900c3e"));
                    return;
                case R.id.color12:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#FF8000"));
                    return;
                case R.id.color13:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#F0E68C"));
                    return;
                case R.id.color14:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#97E075"));
                    return;
                case R.id.color15:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#FF83FA"));
                    return;
                case R.id.color16:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#E6CEA8"));
                    return;
                case R.id.color17:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#A56B46"));
                    return;
                case R.id.color18:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#B55239"));
                    return;
                case R.id.color19:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#FFAEB9"));
                    return;
                case R.id.color20:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#8D4A43"));
                    return;
                case R.id.color21:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#75E0A3"));
                    return;
                case R.id.color22:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#91553D"));
                    return;
                case R.id.color23:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#35ABE5"));
                    return;
                case R.id.color24:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#E2BF88"));
                    return;
                case R.id.color25:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#0E7C62"));
                    return;
                case R.id.color26:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#5ADBED"));
                    return;
                case R.id.color27:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#B7B7B7"));
                    return;
                case R.id.color28:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#D435E5"));
                    return;
                case R.id.color29:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#212121"));
                    return;
                case R.id.color30:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#A035E5"));
                    return;
                case R.id.color31:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#E5502E"));
                    return;
                case R.id.color32:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#ef9a9a"));
                    return;
                case R.id.color33:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#4a148c"));
                    return;
                case R.id.color34:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#f8bbd0"));
                    return;
                case R.id.color35:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#00e5ff"));
                    return;
                case R.id.color36:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#b39ddb"));
                    return;
                case R.id.color37:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#ffea00"));
                    return;
                case R.id.color38:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#ff9800"));
                    return;
                case R.id.color39:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#00c853"));
                    return;
                case R.id.color40:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#f50057"));
                    return;
                case R.id.color41:
                    if (textItem == null) return;
                    textItem.setTextColor(Color.parseColor("#80cbc4"));
                    return;

                default:
                    return;
            }
        }

    }

    /**
     * Leaves all three alignment buttons untinted; the alignment cases call it before tinting the
     * chosen one.
     */
    public void resetAlignmentButtons() {
        ViewUtils.setButtonTint(this, R.color.unselected, leftAlignButton);
        ViewUtils.setButtonTint(this, R.color.unselected, rightAlignButton);
        ViewUtils.setButtonTint(this, R.color.unselected, centerAlignButton);
    }

    /**
     * Brings the alignment, underline and bold tints in line with the selected sticker and reads
     * its typeface into currentTypeface. textItem must not be null, since the alignment switch
     * reads it before the later check.
     */
    public void updateTextStyleButtons() {
        ViewUtils.setButtonTint(this, R.color.unselected, rightAlignButton);
        ViewUtils.setButtonTint(this, R.color.unselected, centerAlignButton);
        ViewUtils.setButtonTint(this, R.color.unselected, leftAlignButton);


        // Code 0 means no alignment set, so every button stays untinted. An unknown code also
        // leaves all three untinted.
        switch (textItem.getAllignmentIntValue()) {

            case 0:
                break;

            case 1:
                rightAlignButton.setColorFilter(getResources().getColor(R.color.selected));

                break;

            case 2:
                centerAlignButton.setColorFilter(getResources().getColor(R.color.selected));

                break;

            case 3:
                leftAlignButton.setColorFilter(getResources().getColor(R.color.selected));

                break;

            default:
                ViewUtils.setButtonTint(this, R.color.unselected, rightAlignButton);
                ViewUtils.setButtonTint(this, R.color.unselected, centerAlignButton);
                leftAlignButton.setColorFilter(getResources().getColor(R.color.unselected));

                break;
        }
        if (textItem != null) {
            currentTypeface = textItem.getTypefaceFonts();

            // The underline button is tinted when getUnderlineFind() returns 0.
            if (textItem.getUnderlineFind() == 0) {
                underlineButton.setColorFilter(getResources().getColor(R.color.selected));
            } else {
                underlineButton.setColorFilter(getResources().getColor(R.color.unselected));
            }

            if (textItem.isBold()) {
                boldButton.setColorFilter(getResources().getColor(R.color.selected));
            } else {
                boldButton.setColorFilter(getResources().getColor(R.color.unselected));
            }

        }
    }

    /**
     * Closes the size slider and puts all five text tool buttons and labels back to the unselected
     * tint. The other panels are left as they are.
     */
    public void resetTextMenuButtons() {
        if (textSizeSeekBar.getVisibility() == View.VISIBLE) {
            textSizeSeekBar.setVisibility(View.INVISIBLE);
        }
        ViewUtils.setButtonTint(this, R.color.unselected, textSizeButton);
        ViewUtils.setButtonTint(this, R.color.unselected, textFontButton);
        ViewUtils.setButtonTint(this, R.color.unselected, textFormatButton);
        ViewUtils.setButtonTint(this, R.color.unselected, textColorButton);
        ViewUtils.setButtonTint(this, R.color.unselected, textShadowButton);

        ViewUtils.setTextColor(this, R.color.unselected, textColorLabel);
        ViewUtils.setTextColor(this, R.color.unselected, textFormatLabel);
        ViewUtils.setTextColor(this, R.color.unselected, textFontLabel);
        ViewUtils.setTextColor(this, R.color.unselected, textSizeLabel);
        ViewUtils.setTextColor(this, R.color.unselected, textShadowLabel);
    }

    /**
     * Shows originalBitmap again and copies the image view's drawable into baseBitmap at its
     * intrinsic size, drawing with the bounds the layout gave it. onCreate posts it, and
     * applyFilter needs its result.
     */
    public void prepareEffectBitmap() {
        effectImageView.setImageBitmap(originalBitmap);

        Drawable drawable = effectImageView.getDrawable();
        baseBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(baseBitmap));

    }

    /**
     * Closes the opacity slider and clears its button background. Every main tool button calls it,
     * so the slider does not stay open over another strip.
     */
    public void resetOverlayControls() {
        opacitySeekBar.setVisibility(View.INVISIBLE);
        overlaySeekButton.setBackgroundResource(0);
        ViewUtils.setTextColor(this, R.color.white, overlaySeekText);
    }

    /**
     * Static, so the last chosen shadow colour and radius are shared by all stickers and editor
     * instances. The colour starts at 0, which has alpha 0.
     */
    public static int shadowColor;
    public static int shadowRadius  =0;

        /**
         * Click handler for the shadow colour buttons. It stores the colour in the static field
         * and applies a shadow with the current radius, offset by -2 in x and y, to the sticker's
         * text view. Unlike the radius slider, it does not update the sticker's shadowColor and
         * shadowWidth fields.
         */
        public void applyShadowColor(View v) {
       if (textItem == null) {
            hideTextSubMenus();
            resetTextMenuButtons();
            Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
           return;
        } else {
            switch (v.getId()) {
                case R.id.shadow_color1:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#4CAF50");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color2:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#2196F3");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color3:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#00BCD4");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color4:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#000000");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color5:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#FFEB3B");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color6:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#212121");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color7:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#444444");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color8:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#E91E63");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color9:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#009688");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color10:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#9C27B0");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color11:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#3F51B5");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color12:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#f9a825");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color13:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#795548");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color14:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#f58996");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                case R.id.shadow_color15:
                    if (textItem == null) return;
                    shadowColor  = Color.parseColor("#FF5722");
                    textItem.textView.setShadowLayer(shadowRadius, -2.0F, -2.0F, shadowColor);
                    return;
                // Ids without a case leave the colour and the shadow unchanged.
                default:
                        return;
            }
        }
    }


}
