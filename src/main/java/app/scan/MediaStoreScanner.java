/*
 * Finds files by extension through the MediaStore files collection and turns each row into a
 * ZFileBean for the FileScanner callback. queryFiles runs on FileScanner's worker thread. It
 * builds one LIKE clause per suffix, queries the external volume ordered by modification time, and
 * keeps rows with a positive size. Every exception is caught, so the caller always receives a
 * list, possibly partial or empty.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import androidx.annotation.Nullable;

import com.android.superli.file.content.ZFileBean;

import java.util.ArrayList;
import java.util.List;

import fileutil.DateFormatter;
import fileutil.SizeFormatter;
import fileutil.UriPathResolver;

public class MediaStoreScanner extends FileScanner {

    public MediaStoreScanner(Context context, ScanCallback callback) {
        super(context, callback);
    }

    private final List<ZFileBean> queryMediaStore(final String[] suffixes) {
        List<ZFileBean> fileBeans = new ArrayList<>();

        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            StringBuilder selectionBuilder = new StringBuilder();
            List<String> selectionArgs = new ArrayList<>();

            // The clauses are joined with OR. For suffixes {"mp3", "wav"} this gives "_data LIKE ?
            // OR _data LIKE ?" with args "%.mp3" and "%.wav", matching any path that ends in those
            // extensions.
            for (String suffix : suffixes) {
                selectionArgs.add("%." + suffix);
                if (suffix.equals(suffixes[suffixes.length - 1])) {
                    selectionBuilder.append(MediaColumns.DATA).append(" LIKE ?");
                } else {
                    selectionBuilder.append(MediaColumns.DATA).append(" LIKE ? OR ");
                }
            }

            String selection = selectionBuilder.toString();

            ContentResolver cr = null;
            Context context = getContext();
            // The context is held softly. If it has been reclaimed, no query runs and an empty
            // list is returned.
            if (context != null) {
                cr = context.getContentResolver();
            }

            if (cr != null) {
                // A null projection returns every column. Sorting on DATE_MODIFIED with no
                // direction gives ascending order, oldest first.
                cursor = cr.query(uri, null, selection, selectionArgs.toArray(new String[0]),
                        MediaColumns.DATE_MODIFIED);
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = "";
                    // The DATA column holds the full path. Without it, the path is resolved from
                    // the collection Uri instead of the row's own Uri.
                    if (cursor.getColumnIndex(MediaColumns.DATA) != -1) {
                        path = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
                    } else if (cursor.getColumnIndex(MediaColumns.DISPLAY_NAME) != -1) {
                        path = UriPathResolver.getPath(context, uri);
                    }

                    long fileSize = cursor.getLong(cursor.getColumnIndex(MediaColumns.SIZE));
                    long modifySecond = cursor.getLong(cursor.getColumnIndex(MediaColumns.DATE_MODIFIED));
                    String size = SizeFormatter.formatSize(fileSize);
                    // MediaStore stores modification time in seconds, so it is scaled for the
                    // formatter. For example, 1,700,000,000 s becomes 1,700,000,000,000 ms. The
                    // raw seconds are also kept as a string in the bean.
                    long modifyMillis = modifySecond * 1000;
                    String modifyDate = DateFormatter.formatDate(modifyMillis);

                    // Rows reporting zero size are skipped. The name is the text after the last
                    // slash, so "/sdcard/Music/a.mp3" gives "a.mp3", and a path with no slash is
                    // used whole.
                    if (fileSize > 0) {
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        fileBeans.add(new ZFileBean(name, true, path, modifyDate,
                                String.valueOf(modifySecond), size, fileSize));
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through the cursor still returns the beans added so far. A null
            // suffixes array ends here too and gives an empty list.
            e.printStackTrace();

        } catch (Throwable t) {
            // 其他错误也不抛出，返回已收集的结果
        } finally {
            // The cursor is closed on every path, including after swallowed errors.
            if (cursor != null)
                cursor.close();
        }

        return fileBeans;
    }

    @Nullable
    @Override
    protected List<ZFileBean> queryFiles(String[] suffixes) {
        // Always returns a list, never null, despite the annotation.
        return queryMediaStore(suffixes);
    }

    @Override
    protected void onScanFinished() {
    }

    @Override
    protected void reset() {
        super.reset();
    }
}
