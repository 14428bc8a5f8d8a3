package photoview;

import android.view.View;

/**
 * Unlike OnDragListener, this callback also receives the view being dragged.
 */
public interface OnViewDragListener {


    /**
     * Called when the view is dragged by dx, dy.
     */
    void onViewDrag(View view, float dx, float dy);
}
