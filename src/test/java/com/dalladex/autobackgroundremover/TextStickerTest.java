/*
 * @Before opens EffectView on a fresh 60 by 40 photo, and each test then drives it through clicks.
 * The helpers idle the main looper after each click and save, so queued work runs before the
 * asserts. Dialogs are found with ShadowDialog.getLatestDialog. The tests check three pieces of
 * editor state: textItem, the selected sticker; textStickerCount; and the text stored in the
 * "TextViewData" preferences. addText chains click and save and returns whichever sticker is
 * selected afterwards. doubleTap sends raw touch events and returns the dialog they open.
 */
package com.dalladex.autobackgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import app.sticker.text.TextEditDialog;
import app.sticker.text.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor's text stickers: adding a text sticker through the dialog, the dialog's empty-save and
 * cancel rules, editing a sticker by a double tap, deleting stickers, the styling tools on the
 * selected sticker, and the "Please add text" answer of the text tools when none is selected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * A sticker saved with only blanks gets this text, both on the sticker and in the saved
     * preference.
     */
    private static final String PLACEHOLDER = "Double tap to edit";
    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh editor and
     * no stickers.
     */
    private EffectView editor;

    @Before
    public void openEditor() throws Exception {
        File photo = Host.writePicture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png"), 60, 40);
        editor = Robolectric.buildActivity(EffectView.class,
                new Intent().putExtra("image_Uri", Uri.fromFile(photo).toString())).setup().get();
    }

    @Test
    public void addTextPutsTheTypedWordsOnThePhoto() {
        click(R.id.add_text);
        // The cast fails if add_text shows any dialog other than a TextEditDialog.
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.textEdit.setText("Hello World");
        dialog.findViewById(R.id.setText_inStickerView).performClick();

        TextSticker sticker = editor.textItem;
        assertEquals("Hello World", sticker.textView.getText().toString());
        assertSame(editor.findViewById(R.id.root_effect_layout), sticker.getParent());
        // Saving also stores the text in preferences, which savedText reads back.
        assertEquals("Hello World", savedText());
        assertFalse(dialog.isShowing());
        // The first sticker makes the text tool strip visible.
        assertEquals(View.VISIBLE, editor.textScrollView.getVisibility());
        assertEquals(1, editor.textStickerCount);
    }

    @Test
    public void emptySaveGivesThePlaceholderAndCancelOrEmptyEditKeepsTheText() {
        // Two spaces count as empty, so the new sticker gets the placeholder.
        TextSticker sticker = addText("  ");
        assertEquals(PLACEHOLDER, sticker.getText());
        assertEquals(PLACEHOLDER, savedText());

        TextEditDialog dialog = doubleTap(sticker);
        dialog.textEdit.setText("Other words");
        // Cancel throws away "Other words", so neither the sticker nor the preference changes.
        dialog.findViewById(R.id.cancel_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PLACEHOLDER, sticker.getText());
        assertEquals(PLACEHOLDER, savedText());

        save(doubleTap(sticker), "Kept");
        // An empty save on a sticker that already has text keeps "Kept", unlike an empty new
        // sticker, which gets the placeholder.
        save(doubleTap(sticker), "");
        assertEquals("Kept", sticker.getText());
    }

    @Test
    public void doubleTapEditsThatSticker() {
        TextSticker first = addText("First");
        TextSticker second = addText("Second");
        // Each new sticker becomes the selected one.
        assertSame(second, editor.textItem);

        TextEditDialog dialog = doubleTap(first);
        // The dialog is filled with the tapped sticker's text, not the selected sticker's.
        assertEquals("First", dialog.textEdit.getText().toString());
        // each focus change of the field shows the keyboard, and never hides it
        for (int i = 0; i < 2; i++) {
            dialog.textEdit.clearFocus();
            dialog.textEdit.requestFocus();
            // Idling runs whatever the focus change queued on the main looper before the next
            // round starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After two rounds of losing and regaining focus, the keyboard must still be showing.
        assertTrue(shadowOf((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        save(dialog, "Changed");

        assertEquals("Changed", first.getText());
        assertEquals("Second", second.getText());
        // Editing a sticker also selects it.
        assertSame(first, editor.textItem);
    }

    @Test
    public void deleteRemovesTheStickerAndTheLastOneHidesTheTextMenus() {
        TextSticker first = addText("First");
        TextSticker second = addText("Second");
        View root = editor.findViewById(R.id.root_effect_layout);
        // Opening the colour menu first lets the end of the test check that the last delete hides
        // it.
        click(R.id.text_color);
        assertEquals(View.VISIBLE, editor.textColorScrollView.getVisibility());

        // Deleting the selected sticker leaves no selection, even though another sticker remains.
        second.deleteButton.performClick();
        assertEquals(1, editor.textStickerCount);
        assertNull(second.getParent());
        assertSame(root, first.getParent());
        assertNull(editor.textItem);
        assertEquals(View.VISIBLE, editor.textScrollView.getVisibility());
        // With nothing selected, a colour tap gives the toast and leaves first unchanged.
        click(R.id.red);
        assertEquals("Please add text", ShadowToast.getTextOfLatestToast());

        first.deleteButton.performClick();
        assertEquals(0, editor.textStickerCount);
        assertNull(first.getParent());
        // The last delete hides both the strip and the open colour menu as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, editor.textScrollView.getVisibility());
        assertEquals(View.INVISIBLE, editor.textColorScrollView.getVisibility());
    }

    @Test
    public void stylingButtonsChangeTheSelectedSticker() {
        TextSticker sticker = addText("Style me");

        click(R.id.red);
        assertEquals(0xffff0000, sticker.textView.getCurrentTextColor());

        Typeface before = sticker.textView.getTypeface();
        click(R.id.font0);
        // font0 must apply a different typeface and store that same instance in currentTypeface.
        assertNotSame(before, sticker.textView.getTypeface());
        assertSame(editor.currentTypeface, sticker.textView.getTypeface());

        // Bold toggles, so a second click removes it.
        click(R.id.bold);
        assertTrue(sticker.textView.getTypeface().isBold());
        click(R.id.bold);
        assertFalse(sticker.textView.getTypeface().isBold());

        ((SeekBar) editor.findViewById(R.id.textsizeseekbar)).setProgress(30);
        // Progress is taken as sp. For example, at a scaled density of 1, a progress of 30 gives
        // 30 px. The comparison allows 0.01 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, editor.getResources().getDisplayMetrics());
        assertEquals(px, sticker.textView.getTextSize(), 0.01f);

        click(R.id.underline);
        assertTrue((sticker.textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Toggling underline changes only its own flag bit; anti-aliasing must stay set both
        // times.
        assertTrue((sticker.textView.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        click(R.id.underline);
        assertEquals(0, sticker.textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertTrue((sticker.textView.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);

        click(R.id.right_align);
        assertEquals(Gravity.END, sticker.textView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // Right alignment gives END gravity and an alignment value of 1.
        assertEquals(1, sticker.getAllignmentIntValue());

        ((SeekBar) editor.findViewById(R.id.textshadowseekbar)).setProgress(12);
        // Shadow progress 12 becomes both the sticker's shadow width and the view's shadow radius.
        assertEquals(12, sticker.getShadowWidth());
        assertEquals(12f, sticker.textView.getShadowRadius(), 0f);
        click(R.id.shadow_color1);
        assertEquals(Color.parseColor("#4CAF50"), sticker.textView.getShadowColor());
        // Picking a shadow colour keeps the radius set by the seek bar.
        assertEquals(12f, sticker.textView.getShadowRadius(), 0f);
    }

    @Test
    public void withoutAStickerTheTextToolsSayPleaseAddText() {
        // The list mixes menu buttons with the tools inside the menus; each one must answer with
        // the toast.
        int[] tools = {R.id.text_color, R.id.text_font, R.id.text_size, R.id.text_format,
                R.id.text_shadow, R.id.red, R.id.bold, R.id.font0, R.id.shadow_color1};
        for (int id : tools) {
            // Without the reset, a toast left over from the previous tool would pass the check.
            ShadowToast.reset();
            click(id);
            assertEquals("Please add text", ShadowToast.getTextOfLatestToast());
        }
        for (int id : new int[] {R.id.textsizeseekbar, R.id.textshadowseekbar}) {
            ShadowToast.reset();
            ((SeekBar) editor.findViewById(id)).setProgress(7);
            assertEquals("Please add text", ShadowToast.getTextOfLatestToast());
        }
        // Because the menu buttons only give the toast, none of the menus opened.
        assertEquals(View.INVISIBLE, editor.textColorScrollView.getVisibility());
        assertEquals(View.INVISIBLE, editor.textFontScrollView.getVisibility());
        assertEquals(View.INVISIBLE, editor.textSizeSeekBar.getVisibility());
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Idling the main looper lets work queued by the click finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The helper assumes that saving selects the new sticker, because it returns editor.textItem.
     */
    private TextSticker addText(String text) {
        click(R.id.add_text);
        save((TextEditDialog) ShadowDialog.getLatestDialog(), text);
        return editor.textItem;
    }

    private void save(TextEditDialog dialog, String text) {
        dialog.textEdit.setText(text);
        dialog.findViewById(R.id.setText_inStickerView).performClick();
        // Idling here lets the dialog's save work finish before the caller reads the sticker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two taps at one point, without idling the looper between them. */
    private TextEditDialog doubleTap(TextSticker sticker) {
        // The events come at 0, 10, 100 and 110 ms. The second press follows the first by 100 ms,
        // and all four share t0 as their down time.
        long t0 = SystemClock.uptimeMillis();
        long[] times = {t0, t0 + 10, t0 + 100, t0 + 110};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < times.length; i++) {
            // All four events land at (5, 5) in the sticker's own coordinates with no meta state.
            // Each event is recycled once it has been dispatched.
            MotionEvent event = MotionEvent.obtain(t0, times[i], actions[i], 5, 5, 0);
            sticker.dispatchTouchEvent(event);
            event.recycle();
        }
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must be bound to the sticker that was tapped, not to the selected one.
        assertSame(sticker, dialog.stickerView);
        return dialog;
    }

    /**
     * This gives null if no text has been saved yet.
     */
    private String savedText() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TextViewData", Context.MODE_PRIVATE)
                .getString("isCommingfromPreviousActivity", null);
    }
}
