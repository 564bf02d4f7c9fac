package app.sticker.text;

import android.view.View;

import com.dalladex.autobackgroundremover.EffectView;

/**
 * Opens a new edit dialog for this sticker on the EffectView stored in App.
 */
public class EditClickListener implements View.OnClickListener {
    public final ItemControls sticker;

    public EditClickListener(ItemControls sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {

        App.effectView.textItem = sticker.getCurrentTextView();
        EffectView effectView = App.effectView;
        // A new dialog is made on each click, and starts with the sticker's current text.
        TextEditDialog dialog = new TextEditDialog(effectView);
        dialog.setStickerText(effectView.textItem);
        dialog.show();
    }
}
