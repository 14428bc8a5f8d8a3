/*
 * Shows a fresh, empty EditText with OK and Cancel. OK sends whatever was typed, possibly an empty
 * string. Cancel only closes the dialog.
 */
package ui.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/**
 * One line of text; OK hands it to the listener.
 */
public class TextInputDialog {

    private final Activity activity;
    private OnTextConfirmListener listener;
    private AlertDialog dialog;

    public TextInputDialog(Activity activity) {
        this.activity = activity;
    }

    public TextInputDialog setListener(OnTextConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // A new field on each show, so text from an earlier dialog is not kept.
        EditText input = new EditText(activity);
        // setListener must be called before OK is pressed.
        dialog = new AlertDialog.Builder(activity).setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnTextConfirmListener {
        void onConfirm(String text);
    }
}
