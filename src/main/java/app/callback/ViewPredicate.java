/*
 * Answers two separate boolean questions about a View: visibility and enabled state.
 */
package app.callback;

import android.view.View;

public interface ViewPredicate {

    boolean isVisible(View view);

    boolean isEnabled(View view);

}
