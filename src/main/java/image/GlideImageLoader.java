/*
 * Loads an image from a URL string or a File into an ImageView through Glide. Both display methods
 * pass the source to loadImage, which uses Options.defaults() when no options are given. It then
 * builds request options (resource-only disk caching, high priority, optional placeholder and
 * error drawables, fit-center scaling), adds a cross-fade transition and starts the request. The
 * request manager is tied to an Activity when the view's context is one, and to the plain context
 * otherwise.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    private RequestManager getRequestManager(Context context) {
        // Glide.with(Activity) ties the request to that activity's lifecycle, so loads stop with
        // the screen.
        if (context instanceof Activity) {
            return Glide.with((Activity) context);
        }
        return Glide.with(context);
    }

    private void loadImage(Object objectToLoad, ImageView imageView, Options options) {
        // A null options argument is replaced by the shared defaults, so buildOptions receives a
        // non-null value from this path.
        RequestOptions requestOptions = buildOptions(options != null ? options : Options.defaults());
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions()
                .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        getRequestManager(imageView.getContext()).load(objectToLoad).apply(requestOptions).transition(transitionOptions).into(imageView);
    }

    private RequestOptions buildOptions(Options options) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        if (options != null) {
            // A resource equal to UNSET_RES is skipped. For example, with defaults() and both
            // values still at -1, neither a placeholder nor an error drawable is set.
            if (options.placeholderRes != Options.UNSET_RES) {
                requestOptions.placeholder(options.placeholderRes);
            }
            if (options.errorRes != Options.UNSET_RES) {
                requestOptions.error(options.errorRes);
            }
            // Fit-center is applied whenever options are given, whatever the options' scaleType
            // holds.
            requestOptions.fitCenter();
        }
        return requestOptions;
    }

    @Override
    public void display(ImageView imageView, String url, Options options) {
        loadImage(url, imageView, options);
    }

    @Override
    public void display(ImageView imageView, File file, Options options) {
        loadImage(file, imageView, options);
    }
}
