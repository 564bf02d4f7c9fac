/*
 * Full-screen translucent dialog for editing a text sticker's text. The constructor inflates the
 * layout, wires the save and cancel buttons to SaveClickListener and ClearClickListener, and
 * requests focus for the edit field. A caller must then bind a sticker through setStickerText or
 * show(EffectView) before the dialog is saved, because SaveClickListener writes into stickerView.
 * The keyboard is shown from posted focus callbacks and hidden by hideKeyboard on save, cancel,
 * back and stop.
 */
package app.sticker.text;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalladex.autobackgroundremover.EffectView;
import com.dalladex.autobackgroundremover.R;

public class TextEditDialog extends Dialog {

    public EditText textEdit;
    public ImageButton cancelButton;
    public ImageButton setTextButton;
    public TextSticker stickerView;
    public InputMethodManager inputMethodManager;

    /**
     * Name of the private shared preferences file that SaveClickListener writes the last saved
     * text into.
     */
    public String prefsKey = "TextViewData";

    public TextEditDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog);

        cancelButton = findViewById(R.id.cancel_dialog);
        setTextButton = findViewById(R.id.setText_inStickerView);
        textEdit = findViewById(R.id.textEdit_update);

        if (textEdit.getText() == null){
            textEdit.setText("Double tap to edit");
        }
        // Puts the cursor after any existing text; for "Hello" the cursor lands at index 5.
        textEdit.setSelection(textEdit.getText().length());
        textEdit.setOnFocusChangeListener(new EditFocusListener(this));
        textEdit.requestFocus();

        setTextButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new ClearClickListener(this));

    }


    /**
     * The keyboard is hidden only if some view in the dialog holds focus, because the window token
     * is taken from that view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adds a new text sticker to the editor, binds this dialog to it and shows the dialog.
     */
    public void show(EffectView effectView) {
        // The handler adds a new sticker to the given editor, and the dialog is bound to that new
        // sticker before it is shown.
        setStickerText(new EffectView.TextStickerHandler(effectView).addSticker());
        show();
    }

    public void setStickerText(TextSticker sticker) {
        stickerView = sticker;
        System.out.println("############ stickerTextView .getText " + sticker.getText());

        // The placeholder is not copied into the field, so the field keeps its current content
        // instead of showing the sticker's default text.
        if (!sticker.getText().equals("Double tap to edit")) {
            textEdit.setText(sticker.getText());
        }


        // The manager is kept in the field because the focus callback set below uses it to show
        // the keyboard.
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            System.out.println("Software Keyboard was shown");
        } else {
            System.out.println("Software Keyboard was not shown");
        }
        // Moves the cursor to the end again, because the text may have just been replaced with the
        // sticker's text.
        textEdit.setSelection(textEdit.getText().length());

        // This listener replaces the EditFocusListener set in the constructor and reuses the input
        // method manager obtained above, instead of looking it up again.
        textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                textEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        inputMethodManager.
                                showSoftInput(textEdit, InputMethodManager.SHOW_FORCED);
                        textEdit.requestFocus();
                        textEdit.setPressed(true);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShowing()) {
            dismiss();
        }
        hideKeyboard();
        dismiss();
    }

    //hide keyboard..
    @Override
    public void onStop() {
        super.onStop();
        // Stopping hides the keyboard and dismisses the dialog, so the keyboard does not stay on
        // screen after the dialog is gone.
        hideKeyboard();
        dismiss();
    }
}
