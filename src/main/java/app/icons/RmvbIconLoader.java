/*
 * Shows an RMVB file's image through the shared ImageLoaderHolder, with the RMVB icon given as
 * both Options arguments. Opening the file hands its path and root view to the configured
 * decoder's openVideo.
 */
package app.icons;

import android.view.View;
import android.widget.ImageView;

import com.android.superli.file.R;

import java.io.File;

import app.filepicker.FileUtils;
import image.ImageLoaderHolder;
import image.ImageLoader.Options;
import imageloader.ImageLoader;

public class RmvbIconLoader extends ImageLoader {

    @Override
    public void loadImage(String path, final ImageView imageView) {
        Options displayOptions = new Options(R.drawable.file_icon_rmvb, R.drawable.file_icon_rmvb);
        ImageLoaderHolder.getInstance().display(imageView, new File(path), displayOptions);
    }

    @Override
    public void loadView(String path, View rootView) {
        FileUtils.getConfigInstance().getDecoder()
                .openVideo(path, rootView);
    }
}
