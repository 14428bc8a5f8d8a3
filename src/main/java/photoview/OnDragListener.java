/*
 * Callback that receives a drag's offsets dx and dy.
 */
package photoview;

public interface OnDragListener {
    void onDrag(float dx,float dy);
}
