/*
 * Puts one music, one photo and one video file on shadow external storage, serves them through
 * MediaStoreProvider, grants all-files access, and adds ToolFragmen to a bare host. The test then
 * checks that three of its tiles each open ClassFilesActivity listing only the matching file.
 * Casting the listed song records its path as the played url. listedAfterTap follows one tile to
 * its list, put writes a small file, and reset clears the shared cast state.
 */
package com.android.superli.iremote.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.activity.dlna.ClassFilesActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.remote2.CastManager;
import devices.MediaStoreProvider;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmenTest {

    @After
    public void reset() {
        CastManager.getInstance().setServiceInfo(null);
        LelinkSourceSDK.getInstance().played.clear();
    }

    /** Videos, Photos and Music each list their own kind of file; a tapped file is cast by its kind. */
    @Test
    public void mediaTilesListTheirFilesAndCastOne() throws Exception {
        // Three files, one per kind, each placed in the usual folder for that kind.
        File music = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        put(music);
        put(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"));
        put(new File(Environment.getExternalStorageDirectory(), "Movies/film.mp4"));
        // Registers the test provider under the MediaStore authority, so media queries go to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ShadowEnvironment.addExternalDir("storage");
        // Allows MANAGE_EXTERNAL_STORAGE through app ops for this uid and package, so the storage
        // check sees access granted.
        shadowOf(host.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ALLOWED);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ToolFragmen.newInstance()).commitNow();
        // Runs pending main-thread work so the tile list is laid out before its children are read.
        ShadowLooper.idleMainLooper();
        RecyclerView tiles = host.findViewById(R.id.lv_tool_view);

        // Tiles 2, 3 and 4 open videos, photos and music, and each lists only its own file.
        assertEquals("film.mp4", listedAfterTap(host, tiles, 2).getText().toString());
        assertEquals("photo.png", listedAfterTap(host, tiles, 3).getText().toString());
        TextView song = listedAfterTap(host, tiles, 4);
        assertEquals("song.mp3", song.getText().toString());

        CastManager.getInstance().setServiceInfo(new LelinkServiceInfo("TV", "192.168.1.20", "aa:01"));
        ((android.view.View) song.getParent().getParent()).performClick();
        // A local file is cast by its path with type 101, unlike the 102 used for streams.
        assertEquals(music.getPath(), LelinkSourceSDK.getInstance().played.get(0).getUrl());
        assertEquals(101, LelinkSourceSDK.getInstance().played.get(0).getType());
    }

    /**
     * Taps a tile, builds ClassFilesActivity from the started intent, and waits for the list to
     * fill. It checks there is exactly one row before returning that row's name view.
     */
    private TextView listedAfterTap(AppCompatActivity host, RecyclerView tiles, int tile) throws InterruptedException {
        tiles.getChildAt(tile).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        ClassFilesActivity files = Robolectric.buildActivity(ClassFilesActivity.class, next).setup().get();
        RecyclerView list = files.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0).findViewById(R.id.name);
    }

    /**
     * Creates any missing parent folders first, then writes three bytes, replacing any file
     * already at that path.
     */
    static void put(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }
}
