/*
 * Cancel-button handler for TextEditDialog: it empties the edit field, hides the soft keyboard and
 * dismisses the dialog, and leaves the bound sticker's text unchanged.
 */
package app.sticker.text;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public ClearClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.textEdit.setText(null);
        dialog.hideKeyboard();
        dialog.dismiss();
    }
}
