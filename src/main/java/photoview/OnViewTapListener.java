package photoview;

import android.widget.ImageView;

/**
 * Unlike OnPhotoTapListener, this callback also receives the tap coordinates.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView.
     */
    void onViewTap(ImageView view, float x, float y);

}
