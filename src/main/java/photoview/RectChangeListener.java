/*
 * Callback notified with a RectF when a tracked rectangle changes.
 */
package photoview;

import android.graphics.RectF;

public interface RectChangeListener {
    void onRectChanged(RectF rect);
}
