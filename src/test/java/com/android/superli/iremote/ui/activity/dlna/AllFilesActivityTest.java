/*
 * Drives the all-files browser, which is reached from the media list screen, over files written
 * under external storage. openAllFiles goes through the list screen's more button, and open() taps
 * a row's action button. Both idle the main looper so posted work runs before the assertions.
 * names() reads the name text of the rows attached to a RecyclerView and serves both the file
 * listing and the breadcrumb trail.
 */
package com.android.superli.iremote.ui.activity.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.view.photoview.PhotoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AllFilesActivityTest {
    /**
     * Robolectric's external storage folder; every file in these tests is created beneath it.
     */
    private final File sd = Environment.getExternalStorageDirectory();

    /** "All files" of a media list: from the storage root down through folders and back up. */
    @Test
    public void browsesFoldersWithBreadcrumbs() throws IOException {
        put("Movies/Kids/cartoon.mp4");
        put("Music/song.mp3");
        // The .cache folder's name starts with a dot, and it is expected to be left out of the
        // listing.
        put(".cache/x");
        AllFilesActivity files = openAllFiles();
        RecyclerView crumbs = files.findViewById(R.id.path_recyclerView);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        // Folders are listed by name, so Movies comes before Music.
        assertEquals(Arrays.asList("Movies", "Music"), names(list));

        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Kids"), names(list));
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("cartoon.mp4"), names(list));
        assertEquals(Arrays.asList("root", "Movies", "Kids"), names(crumbs));

        // Back goes up one folder and drops the last breadcrumb; at the root it finishes the
        // screen.
        files.onBackPressed();
        assertEquals(Arrays.asList("Kids"), names(list));
        assertEquals(Arrays.asList("root", "Movies"), names(crumbs));
        // Tapping the root crumb jumps straight back to the top and drops every crumb after it.
        crumbs.getChildAt(0).performClick();
        assertEquals(Arrays.asList("root"), names(crumbs));
        assertEquals(Arrays.asList("Movies", "Music"), names(list));
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    /** The open button of an image shows it in the viewer. */
    @Test
    public void opensAnImageInTheViewer() throws Exception {
        File png = new File(sd, "photo.png");
        // The three-byte files that put() writes are not an image, so a real PNG is copied from
        // the app resources; the path is relative to the module folder the tests run in.
        Files.copy(Paths.get("src/main/res/drawable/paly.png"), png.toPath());
        AllFilesActivity files = openAllFiles();
        open(files, 0);
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(png.getPath(), next.getStringExtra("filePath"));
        PicActivity viewer = Robolectric.buildActivity(PicActivity.class, next).setup().get();
        PhotoView photo = viewer.findViewById(R.id.photo_view);
        // The picture loads in the background, so the test waits until the drawable is set.
        Backend.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    /** An apk goes to the installer and a pdf to a viewer app, both through the FileProvider; audio plays here. */
    @Test
    public void opensApkPdfAndAudioFiles() throws IOException {
        put("app.apk");
        put("doc.pdf");
        put("song.mp3");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here
        // every source gets a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AllFilesActivity files = openAllFiles();
        // The rows order as app.apk, doc.pdf and song.mp3, so rows 0 to 2 are the apk, the pdf and
        // the audio file.
        open(files, 0);
        Intent install = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over as a FileProvider content URI under its external path, not as a
        // file path.
        assertEquals("content://com.android.superli.btremote.FileProvider/external/app.apk", install.getData().toString());
        open(files, 1);
        Intent pdf = shadowOf(files).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("content://com.android.superli.btremote.FileProvider/external/doc.pdf", pdf.getData().toString());
        open(files, 2);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.audio_tv_title);
        assertEquals("song.mp3", title.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The intent started by the list screen's more button is replayed into a built
     * AllFilesActivity, and the looper is idled so its first listing is shown.
     */
    private AllFilesActivity openAllFiles() {
        ClassFilesActivity media = Robolectric.setupActivity(ClassFilesActivity.class);
        media.findViewById(R.id.moreButton).performClick();
        Intent next = shadowOf(media).getNextStartedActivity();
        AllFilesActivity files = Robolectric.buildActivity(AllFilesActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return files;
    }

    private void open(AllFilesActivity files, int row) {
        ((RecyclerView) files.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.action).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so pending adapter updates are laid out; getChildCount counts only rows attached
     * to the list, which is every row when a listing fits on screen.
     */
    private static List<String> names(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Creates any missing parent folders so nested paths such as Movies/Kids/cartoon.mp4 work;
     * each file holds three bytes.
     */
    private void put(String path) throws IOException {
        File file = new File(sd, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
    }
}
