/*
 * Builds the common frame of a sticker: the subclass's main view, with a delete button laid over
 * its top end corner. Any touch on the frame shows the button again and feeds a gesture detector,
 * and a double tap passes the frame itself to EditClickListener. Subclasses supply the main view,
 * the text sticker and how their controls show.
 */
package app.sticker.text;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalladex.autobackgroundremover.R;

/**
 * Base of a sticker on the photo: its main view with a small delete button in the corner. A
 * double tap opens the edit dialog, and a touch shows the delete button again.
 */
public abstract class ItemControls extends FrameLayout {
    public Object removeListener;
    public ImageView deleteButton;
    public GestureDetector gestureDetector;

    public ItemControls(Context context) {
        super(context);
        // getMainView runs here, inside the base constructor and before any subclass field
        // initializers, so an override must build its view without them. It is added first so it
        // sits under the delete button, because a FrameLayout draws its children in the order they
        // were added.
        addView(getMainView());
        // Converts 24 dp to pixels, truncated; at density 2.0 that is 48.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.drawable.sticker_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        addView(deleteButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                new EditClickListener(ItemControls.this).onClick(ItemControls.this);
                return true;
            }
        });
    }

    public abstract View getMainView();

    public abstract TextSticker getCurrentTextView();

    public abstract void setControlsVisible(boolean visible);

    public void setControlItemsHidden(boolean hidden) {
        deleteButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setControlItemsHidden(false);
        // Returning true claims the gesture from its first touch, and the detector needs the later
        // events to see the second tap of a double tap.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
