/*
 * Opens files from the file lists by handing them to another app through a viewing intent.
 * openOther sorts a path by the media type that the image loader's TaskPool reports (1 image, 2
 * audio, 3 video) and passes it to the matching open method. Every open method here ends in
 * openWithSystem, which builds a content URI for the file, guesses its MIME type from the suffix
 * and starts the viewer.
 */
package app.icons;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;

import java.io.File;
import java.util.Locale;

import app.filepicker.FileUtils;
import imageloader.ImageLoaderConfig;

/**
 * Opens a file of the file lists. Images, audio and video open through their own methods (see
 * MediaActionHandler); every other file goes to an app of the system that views its type.
 */
public class ImageDecoder {

    public void openImage(String path, View view) {
        openWithSystem(path, view);
    }

    public void openVideo(String path, View view) {
        openWithSystem(path, view);
    }

    public void openAudio(String path, View view) {
        openWithSystem(path, view);
    }

    /**
     * Goes through openVideo, so anything that overrides openVideo also decides how thumbnail
     * files open.
     */
    public void openThumbFile(String path, View view) {
        openVideo(path, view);
    }

    public void openPdf(String path, View view) {
        openWithSystem(path, view);
    }

    public void openPpt(String path, View view) {
        openWithSystem(path, view);
    }

    public void openTxt(String path, View view) {
        openWithSystem(path, view);
    }

    public void openOther(String path, View view) {
        int type = ImageLoaderConfig.getInstance().getTaskPool().getMediaType(path);
        if (type == 1) {
            openImage(path, view);
        } else if (type == 2) {
            openAudio(path, view);
        } else if (type == 3) {
            openVideo(path, view);
        } else {
            openWithSystem(path, view);
        }
    }

    private void openWithSystem(String path, View view) {
        Context context = view.getContext();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileSuffix(path).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(path)), mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortResource(R.string.play_not_support);
        }
    }
}
