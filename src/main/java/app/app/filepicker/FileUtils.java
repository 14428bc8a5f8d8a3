/*
 * Static helpers for the file picker: extracting a suffix, a case-insensitive ends-with test, the
 * external storage root, reaching the picker config through ImageLoaderConfig, and wrapping a File
 * as a FilePathBean.
 */
package app.filepicker;

import imageloader.ImageLoaderConfig;

import java.io.File;
import java.util.Locale;

public class FileUtils{

    public static final String[] IMAGE_SUFFIXES = {"png", "jpg", "jpeg", "gif"};
    public static final String[] APK_SUFFIXES = {"apk"};
    public static final String[] AUDIO_SUFFIXES = {"mp3", "aac", "wav", "flac", "mid", "wma", "3gpp", "mpeg", "ogg", "webm", "wmv"};
    public static final String[] VIDEO_SUFFIXES = {"avi", "mp4", "3gp", "flv", "mkv", "rmvb", "wmw"};
    public static final String[] DOCUMENT_SUFFIXES = {"log", "txt", "xml", "json", "doc", "xlsx", "pptx", "pdf"};


    public static final String getFileSuffix(String filePath) {
        // Takes everything after the last dot, so "a.tar.gz" gives "gz"; with no dot, lastIndexOf
        // returns -1 and the whole string comes back.
        return filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
    }

    public static String getSdCardPath() {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    public static ImageLoaderConfig getConfigInstance() {
        return ImageLoaderConfig.getInstance();
    }

    public static boolean endsWithIgnoreCase(String src, String suf) {
        // Compares the last suf.length() characters while ignoring case; if suf is longer than
        // src, the start offset is negative and regionMatches returns false.
        return src.regionMatches(true, src.length() - suf.length(), suf, 0, suf.length());
    }

    public static final FilePickerConfig getFilePickerConfig() {
        return getConfigInstance().getFilePickerConfig();
    }

    public static FilePathBean toFilePathBean(File f) {
        return new FilePathBean(f.getName(), f.getPath());
    }
}
