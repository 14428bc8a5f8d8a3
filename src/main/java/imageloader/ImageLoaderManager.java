/*
 * Routes display calls to an ImageLoader that the file picker config picks for each path, then
 * hands the loading to that loader; one shared manager is reached through getInstance.
 */
package imageloader;

import android.view.View;
import android.widget.ImageView;

import app.filepicker.FileUtils;
import app.icons.DefaultIconLoader;

public class ImageLoaderManager {
    private ImageLoader loader = new DefaultIconLoader();

    public final void displayImage(String url, ImageView view) {
        // Each call overwrites the shared loader field, so the DefaultIconLoader set at
        // construction is replaced before it is ever used.
        loader = selectLoader(url);
        loader.loadImage(url, view);
    }

    public final void displayView(String path, View view) {
        loader = selectLoader(path);
        loader.loadView(path, view);
    }

    public static final ImageLoaderManager getInstance() {
        return ManagerHolder.INSTANCE.getManager();
    }

    /**
     * The choice rests on what the file picker config's getIconLoader returns for this path.
     */
    public final ImageLoader selectLoader(String path) {
        return FileUtils.getFilePickerConfig().getIconLoader(path);
    }

    private static final class ManagerHolder {
        public static final ManagerHolder INSTANCE = new ManagerHolder();
        /**
         * Created once when ManagerHolder initializes; INSTANCE only gives access to it.
         */
        private final static ImageLoaderManager manager = new ImageLoaderManager();

        public final ImageLoaderManager getManager() {
            return manager;
        }

    }
}
