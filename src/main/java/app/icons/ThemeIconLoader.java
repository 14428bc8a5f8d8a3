/*
 * Gives files handled here the fixed theme drawable as their list icon. Opening one falls through
 * to the configured decoder's generic openOther with the path and root view.
 */
package app.icons;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.superli.file.R;

import app.filepicker.FileUtils;
import imageloader.ImageLoader;

public class ThemeIconLoader extends ImageLoader {

    @Override
    public void loadImage(@NonNull String path, @NonNull final ImageView imageView) {
        imageView.setImageResource(R.drawable.file_icon_theme);
    }

    @Override
    public void loadView(@NonNull String path, @NonNull View rootView) {
        FileUtils.getConfigInstance().getDecoder()
                .openOther(path, rootView);
    }
}
