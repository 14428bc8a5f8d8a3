/*
 * Builds a single-choice list of 50 delays. Tapping a row dismisses the dialog and reports the
 * choice straight away, with no OK step. The delay given to setDelay is passed back unchanged, so
 * the caller turns the position into a time.
 */
package ui.dialog2;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.superli.btremote.R;

/**
 * Picks a delay: position p stands for (p + 1) tenths of a second, up to 5 s. The listener gets
 * the value given to setDelay and the picked position.
 */
public class DelayPickerDialog {

    private final Activity activity;
    /**
     * Never read by the dialog; it is only handed back to the listener.
     */
    private long delay;
    private int position;
    private OnDelayConfirmListener listener;
    private AlertDialog dialog;

    public DelayPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public DelayPickerDialog setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public DelayPickerDialog selectPosition(int position) {
        this.position = position;
        return this;
    }

    public DelayPickerDialog setListener(OnDelayConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        String[] labels = new String[50];
        for (int i = 0; i < labels.length; i++) {
            // Index 0 shows 0.1 and index 49 shows 5.0. The yanshi format needs a float
            // placeholder.
            labels[i] = String.format(activity.getString(R.string.yanshi), (i + 1) / 10f);
        }
        // The saved position is checked when the list opens.
        dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(labels, position, (d, which) -> {
            position = which;
            d.dismiss();
            // setListener has to be called before a row is tapped.
            listener.onConfirm(delay, which);
        }).show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnDelayConfirmListener {
        void onConfirm(long delay, int position);
    }
}
