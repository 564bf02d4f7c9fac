package app.sticker.text;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view that a TextSticker shows.
 */
public class StickerTextView extends TextView {

    /**
     * Only the context constructor exists, so this view can be built in code but not inflated from
     * XML.
     */
    public StickerTextView(Context context) {
        super(context);
    }
}
