/*
 * Wraps an AlertDialog.Builder so the title, the message and the two buttons can be chained, then
 * built and shown by show(). Each button callback hands its listener the pressed Button, fetched
 * from the shown dialog by its which code.
 */
package alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * A message with up to two labelled buttons; display() starts the chain, show() opens it.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;
    /**
     * Null until show(); button callbacks come only from the shown dialog, so they find it set.
     */
    private AlertDialog dialog;

    public ConfirmDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public ConfirmDialog display() {
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, (d, which) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public void show() {
        dialog = builder.show();
    }
}
