/*
 * Reads the picker config's root directory once, turns each shown entry into a ZFileBean with its
 * date and size formatted, sorts the list and hands it to the callback on the calling thread.
 */
package fileutil;

import android.content.Context;

import com.android.superli.file.content.ZFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.filepicker.FilePickerConfig;
import app.filepicker.FileUtils;
import app.scan.FileScanner;

/**
 * Lists the directory the file picker config points at: folders first, then files, each by name.
 */
public class FileListLoader {

    public static void loadFiles(Context context, FileScanner.ScanCallback callback) {
        FilePickerConfig config = FileUtils.getFilePickerConfig();
        File[] files = new File(config.getRootPath()).listFiles();
        List<ZFileBean> beans = new ArrayList<>();
        // listFiles gives null when the root is not a readable directory; the callback then gets
        // an empty list.
        if (files != null) {
            for (File f : files) {
                if (config.isShowHidden() || !f.isHidden()) {
                    beans.add(new ZFileBean(f.getName(), f.isFile(), f.getPath(), DateFormatter.formatDate(f.lastModified()),
                            String.valueOf(f.lastModified()), SizeFormatter.formatSize(f.length()), f.length()));
                }
            }
        }
        // Folders sort before files; within each group, names compare ignoring case, so A.txt
        // comes before b.txt.
        Collections.sort(beans, (a, b) -> a.isFile() != b.isFile() ? (a.isFile() ? 1 : -1)
                : a.getFileName().compareToIgnoreCase(b.getFileName()));
        callback.onFilesFound(beans);
    }
}
