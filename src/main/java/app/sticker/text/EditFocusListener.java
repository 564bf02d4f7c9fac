/*
 * Focus handler that brings up the soft keyboard for the dialog's edit field on any focus change,
 * whether focus is gained or lost. The work is posted to the field's message queue, so it runs
 * after the focus change has been dispatched. It also stores the input method manager on the
 * dialog.
 */
package app.sticker.text;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class EditFocusListener implements View.OnFocusChangeListener{
    public final TextEditDialog dialog;

    public EditFocusListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        dialog.textEdit.post(new Runnable() {
            @Override
            public void run() {
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.inputMethodManager = (InputMethodManager)
                        dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                dialog.inputMethodManager.
                        showSoftInput(dialog.textEdit, InputMethodManager.SHOW_FORCED);
                dialog.textEdit.requestFocus();
                dialog.textEdit.setPressed(true);
            }
        });
    }
}
