// Stand-in for the device's media index (MediaStore, which Robolectric does not provide): a content
// provider that indexes the files on external storage at each query and answers it with SQL.
// Tests register it under the authority "media".
package devices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI gets the same single files table in this stub, unlike the platform's
        // MediaStore, which answers separate collections per URI.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, date_modified INTEGER)");
        index(db, Environment.getExternalStorageDirectory());
        return new CursorWrapper(db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    private void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                index(db, f);
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(MediaColumns.DATA, f.getPath());
            row.put(MediaColumns.DISPLAY_NAME, f.getName());
            row.put(MediaColumns.SIZE, f.length());
            row.put(MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            db.insert("files", null, row);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
