/*
 * Delete-button handler for a text sticker. It finds the hosting EffectView through the sticker's
 * remove callback, lowers that editor's sticker count and refreshes its sticker list. When the
 * last sticker is gone it hides the effect, color and overlay controls. Finally it detaches the
 * sticker view from its parent.
 */
package app.sticker.text;

import android.view.View;
import android.view.ViewGroup;

import com.dalladex.autobackgroundremover.EffectView;

public class DeleteClickListener implements View.OnClickListener {
    public final ItemControls sticker;

    public DeleteClickListener(ItemControls sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {

        // the sticker's listener belongs to the EffectView that hosts it
        EffectView effectView = ((EffectView.TextStickerHandler.RemoveCallback) sticker.removeListener).handler.effectView;

        // The count is lowered before the refresh and the zero check, so both see the total after
        // the delete; deleting the only sticker takes it from 1 to 0.
        effectView.textStickerCount--;

        System.out.println("@@@@@@@@@@ textviewsCount -- " + effectView.textStickerCount);

        effectView.refreshTextStickers();
        if (effectView.textStickerCount == 0) {
            effectView.effectScrollView.setVisibility(View.INVISIBLE);
            effectView.effectScrollViewThree.setVisibility(View.INVISIBLE);
            effectView.colorSeekBarLayout.setVisibility(View.INVISIBLE);
            effectView.overlayScrollView.setVisibility(View.INVISIBLE);

            effectView.hideTextMenus();
        }

        // The parent is checked first, so removeView is never called on a null parent.
        if(sticker.getParent() != null){
            ((ViewGroup)sticker.getParent()).removeView(sticker);
        }
    }
}
