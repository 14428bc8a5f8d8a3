/*
 * Serves as the catch-all loader. It ignores the path when drawing and always sets the same
 * default drawable. Opening a file passes the path and root view to the configured decoder's
 * generic openOther.
 */
package app.icons;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.superli.file.R;

import app.filepicker.FileUtils;
import imageloader.ImageLoader;

/**
 * 文件统一默认图片
 */
public class DefaultIconLoader extends ImageLoader {

    @Override
    public void loadImage(@NonNull String path, @NonNull final ImageView imageView) {
        imageView.setImageResource(R.drawable.file_icon_default);
    }

    @Override
    public void loadView(@NonNull String path, @NonNull View rootView) {
        FileUtils.getConfigInstance().getDecoder()
                .openOther(path, rootView);
    }
}
