/*
 * Collects the settings through chained setters and only builds the AlertDialog in show. Settings
 * changed after show do not reach the open dialog. The last dialog built is kept so that dismiss
 * can close it.
 */
package ui.dialog2;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title and a message with OK and Cancel; OK calls the listener. Either button, or the whole
 * button panel, can be hidden.
 */
public class MessageDialog {

    private final Context context;
    private String title;
    private String message;
    /**
     * By default the dialog is cancelable and shows both buttons, unless a hide method is called.
     */
    private boolean cancelable = true;
    private boolean showCancel = true;
    private boolean showButtons = true;
    private OnMessageConfirmListener listener;
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialog hideCancelButton() {
        showCancel = false;
        return this;
    }

    public MessageDialog hideButtonPanel() {
        showButtons = false;
        return this;
    }

    public MessageDialog setListener(OnMessageConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        // With the panel hidden, no button is added at all. The dialog then closes only by
        // dismiss, or by back or touching outside if it is cancelable.
        if (showButtons) {
            // AlertDialog closes itself after a button click, so the handler only has to notify. A
            // null listener just closes.
            builder.setPositiveButton(android.R.string.ok, (d, which) -> {
                if (listener != null) listener.onConfirm();
            });
            // A null click handler makes Cancel simply close the dialog.
            if (showCancel) builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        // Calling this before show does nothing.
        if (dialog != null) dialog.dismiss();
    }

    public interface OnMessageConfirmListener {
        void onConfirm();
    }
}
