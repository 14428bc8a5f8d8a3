/*
 * Shows and hides one progress dialog over the given activity; the dialog is created on the first
 * show and reused after that.
 */
package loading;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a loading dialog over an activity while its request runs (BaseActivityPresenter).
 */
public class ActivityHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        // No dialog is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this before any show or twice does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
