/*
 * Shows the column counts 1 to 8 as a single-choice list. Tapping a row closes the dialog and
 * reports the count at once.
 */
package ui.dialog2;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Picks how many columns a key grid has, 1 to 8.
 */
public class LayoutSetDialog {

    private final Activity activity;
    private int column;
    private OnLayoutSelectedListener listener;
    private AlertDialog dialog;

    public LayoutSetDialog(Activity activity) {
        this.activity = activity;
    }

    public LayoutSetDialog setListener(OnLayoutSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Marks the current column count.
     */
    public LayoutSetDialog selectPosition(int column) {
        this.column = column;
        return this;
    }

    public void show() {
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8"};
        // The list index is the count minus 1, so 3 columns checks index 2. If selectPosition was
        // never called, the index is -1 and no row is checked.
        dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(labels, column - 1, (d, which) -> {
            // Index 0 to 7 maps back to a count of 1 to 8.
            column = which + 1;
            d.dismiss();
            // The listener must be set before a row is tapped.
            listener.onSelected(column);
        }).show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnLayoutSelectedListener {
        void onSelected(int column);
    }
}
