/*
 * Abstract loader whose subclasses fill ImageViews from URLs and other Views from paths.
 */
package imageloader;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void loadImage(String url, ImageView view);

    public abstract void loadView(String path, View view);
}
