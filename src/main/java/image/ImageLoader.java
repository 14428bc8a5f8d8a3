/*
 * Contract for showing a URL or file image in a view, plus the per-call placeholder and error
 * resource settings.
 */
package image;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {

    void display(ImageView imageView, String url, Options options);

    void display(ImageView imageView, File file, Options options);


    class Options {

        public int placeholderRes;
        /**
         * UNSET_RES is read once, when Options is initialised, so later changes to defaultError do
         * not change it.
         */
        public static final int UNSET_RES = ImageDefaults.defaultError;

        /**
         * The chained assignment sets both ids to UNSET_RES before the constructor overwrites
         * them.
         */
        public int errorRes = placeholderRes = UNSET_RES;

        public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

        public Options(int placeholderRes, int errorRes) {
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
        }

        public static Options defaults() {
            return new Options(ImageDefaults.defaultPlaceholder,ImageDefaults.defaultError);
        }
    }
}
