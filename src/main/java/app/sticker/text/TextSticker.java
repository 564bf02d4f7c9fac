/*
 * Text sticker built on ItemControls, whose content view is a StickerTextView that getMainView
 * creates on first call. That view starts with white, horizontally centered text at size 80, a
 * black shadow and at most ten lines. Most setters do nothing, and most getters return a default,
 * until the view exists. The sticker also keeps a recorded typeface, shadow values and an
 * alignment code as plain fields, which its getters read back.
 */
package app.sticker.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dalladex.autobackgroundremover.R;

public class TextSticker extends ItemControls {


    public StickerTextView textView;
    public Typeface typeface;
    public int shadowColor;
    public int shadowWidth;

    /**
     * Holds an alignment code only. setText_Allignment changes the actual gravity, and nothing
     * here keeps the two in step.
     */
    public int alignment=0;//allignment ka ye variable ho ta hy


    public TextSticker(Context context) {
        super(context);
    }

    @Override
    public void setControlsVisible(boolean visible) {

    }

    @Override
    public TextSticker getCurrentTextView() {
        // Returns the sticker itself, which lets EditClickListener pass it to the dialog through
        // the ItemControls type.
        return this;
    }

    @Override
    public View getMainView() {
        // The view is created once and reused on later calls, so styling applied to it survives
        // repeated getMainView calls.
        if (textView != null) {
            return textView;
        } else {

            textView = new StickerTextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(80.0f);
            // A blur radius of 10 with zero offset draws an even black halo around the white text.
            textView.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK);
            textView.setMaxLines(10);
            // The view fills the parent frame. Text is centered horizontally by the view's
            // gravity, and the view itself is centered by layout gravity.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;

            textView.setLayoutParams(lp);

            return textView;
        }

    }

    /**
     * Also records the typeface so getTypefaceFonts can return it, whereas setFont applies a
     * typeface without recording it.
     */
    public void applyTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
        this.typeface = typeface;
    }


    public void setFont(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setText(String arg0) {
        if (textView != null) {
            textView.setText(arg0);
        }
    }

    public void setUnderline(ImageButton underline) {
        if (textView != null) {

            // Reads the current flags first, so that only the underline bit changes when they are
            // written back.
            int paintFlags = textView.getPaintFlags();

            // Only the underline bit is toggled, so anti-aliasing and the other flags stay.
            if ((paintFlags & Paint.UNDERLINE_TEXT_FLAG) != 0) {
                textView.setPaintFlags(paintFlags & ~Paint.UNDERLINE_TEXT_FLAG);
                // The button tint follows the new state: unselected color after removing the
                // underline, selected color after adding it.
                underline.setColorFilter(getResources().getColor(R.color.unselected));
            } else {
                textView.setPaintFlags(paintFlags | Paint.UNDERLINE_TEXT_FLAG);
                underline.setColorFilter(getResources().getColor(R.color.selected));
            }
        }
    }

    /**
     * Returns 0 when the underline flag is set and 1 when it is clear. With no text view it
     * returns 0, the same value as underlined.
     */
    public int getUnderlineFind() {
        if (textView != null) {

            int paintFlags = textView.getPaintFlags();
            if ((paintFlags & Paint.UNDERLINE_TEXT_FLAG) != 0) {
                //showing 0
                return 0;
            } else {
                //showing 1
                return 1;
            }
        }
        return 0;
    }


    public Paint getUnderline() {

        if (textView != null) {

            textView.getPaintFlags();
        }

        return null;
    }

    /**
     * mode is a Gravity value passed straight to the view; this method does not change the
     * alignment field.
     */
    public void setText_Allignment(int mode) {//allignment ka ye variable ho ta hy
        if (textView != null) {
            textView.setGravity(mode);
        }
    }

    public int getAllignmentIntValue() {//allignment ka ye variable ho ta hy
        return alignment;
    }

    public void setAllignmentIntValue(int value) {//allignment ka ye variable ho ta hy
        alignment = value;
    }


    public void setTextSize(float arg0) {
        if (textView != null) {
            textView.setTextSize(arg0);
        }
    }


    public void setTextColor(int arg0) {
        if (textView != null) {
            textView.setTextColor(arg0);
        }
    }

    /**
     * Returns null before getMainView has created the view.
     */
    public String getText() {
        if (textView != null) {
            return textView.getText().toString();
        }
        return null;
    }



    /**
     * TextView reports the size in pixels, not in the scaled unit that setTextSize takes, so
     * passing this value back to setTextSize can change the size.
     */
    public float getTextSize() {
        if (textView != null) {
            return textView.getTextSize();
        }
        return 0.0f;
    }

    /**
     * Returns the stored field rather than a value read from the view's shadow layer, and 0 while
     * no view exists.
     */
    public int getShadowWidth() {
        if (textView != null) {
            return shadowWidth;
        }
        return 0;
    }


    public int getShadowColor() {
        if (textView != null) {
            return shadowColor;
        }
        return 0;
    }


    /**
     * Reflects the style of the typeface currently set on the view, including any style applied
     * through applyTypeface.
     */
    public boolean isBold() {
        if (textView != null) {
            // getTypeface() can be null when none was set, which counts as not bold.
            return textView.getTypeface() != null && textView.getTypeface().isBold();
        }
        return false;
    }

    public Typeface getFontType() {
        if (textView != null) {
            return textView.getTypeface();
        }

        return null;
    }


    /**
     * Returns only the typeface recorded by applyTypeface, which can differ from getFontType after
     * setFont has been called.
     */
    public Typeface getTypefaceFonts() {
          return this.typeface;

     }



}
