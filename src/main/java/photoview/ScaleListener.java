/*
 * Callback that receives a scale factor and the focus point of the scaling.
 */
package photoview;

public interface ScaleListener {
    void onScale(float scaleFactor,float focusX,float focusY);
}
