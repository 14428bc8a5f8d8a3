package photoview;

import android.view.MotionEvent;

/**
 * Matches GestureDetector.OnGestureListener.onFling's signature, so a detector callback can
 * forward directly.
 */
public interface FlingListener{
    /**
     * Notified when a fling event occurs between the two motion events.
     *
     * @return true if the event is consumed.
     */
    boolean onFling(final MotionEvent e1, final MotionEvent e2, final float scrollX, final float scrollY) ;
}
