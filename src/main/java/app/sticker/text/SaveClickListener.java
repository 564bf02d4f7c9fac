/*
 * Save-button handler that copies the trimmed dialog text into the bound sticker and writes the
 * saved text to the dialog's private shared preferences under a fixed key. It then hides the
 * keyboard and closes the dialog.
 */
package app.sticker.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class SaveClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public SaveClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes input of only spaces count as empty; for example, "   " becomes "".
        String getDialogText = dialog.textEdit.getText().toString().trim();

        if (getDialogText.isEmpty()) {

            System.out.println("############# getDialogText isEmpty " + getDialogText);

            if (dialog.stickerView.equals("Double tap to edit")) {

                System.out.println("############# updatedTextview  "+dialog.stickerView);

            } else {

                // An empty sticker gets the placeholder back, and the placeholder is also the
                // value saved below, so the sticker is not left blank.
                if (dialog.stickerView.getText().isEmpty()){
                    dialog.stickerView.setText("Double tap to edit");
                    getDialogText = "Double tap to edit";
                }
            }
        } else {

            System.out.println("############# !!!!!!updatedTextview  "+dialog.stickerView);

            dialog.stickerView.setText(getDialogText);
        }



        // The preferences file name comes from the dialog's prefsKey, so every save overwrites the
        // same single entry.
        SharedPreferences.Editor editor = dialog.getContext().getSharedPreferences(dialog.prefsKey, Context.MODE_PRIVATE).edit();
        editor.putString("isCommingfromPreviousActivity", getDialogText);
        editor.apply();
        editor.commit();
        dialog.hideKeyboard();
        dialog.dismiss();
        // The field is cleared after dismissing, so the dialog does not open again with the old
        // text.
        dialog.textEdit.setText(null);
    }
}
