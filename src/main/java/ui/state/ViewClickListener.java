/*
 * Declares a single callback that receives the clicked View.
 */
package ui.state;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
