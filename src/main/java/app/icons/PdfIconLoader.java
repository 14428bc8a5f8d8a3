/*
 * Gives files handled here the fixed PDF drawable as their list icon, and opens one by passing its
 * path and root view to the decoder's openPdf.
 */
package app.icons;

import android.view.View;
import android.widget.ImageView;

import com.android.superli.file.R;

import app.filepicker.FileUtils;
import imageloader.ImageLoader;

public class PdfIconLoader extends ImageLoader {

    @Override
    public void loadImage(String path, final ImageView imageView) {
        imageView.setImageResource(R.drawable.file_icon_pdf);
    }

    @Override
    public void loadView(String path, View rootView) {
        FileUtils.getConfigInstance().getDecoder()
                .openPdf(path, rootView);
    }
}
