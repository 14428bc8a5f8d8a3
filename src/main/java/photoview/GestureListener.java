/*
 * Callbacks for drag deltas, a scale with its focus point, and a fling's start and velocity.
 */
package photoview;

interface GestureListener {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
