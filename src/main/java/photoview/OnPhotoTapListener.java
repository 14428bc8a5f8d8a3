package photoview;

import android.widget.ImageView;

/**
 * Only the view is passed, so the tap position is not reported.
 */
public interface OnPhotoTapListener {

    /**
     * A callback invoked when the user taps on a photo.
     */
    void onPhotoTap(ImageView view);
}
