/*
 * Opens MsgActivity with the intent started by AboutUsActivity's user-agreement link. It checks
 * that the screen shows that asset's full text under the yonghuxieyi title.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;

import android.content.Intent;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @Test
    public void showsTheTitleAndTheTextOfItsAsset() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        tap(root(about), R.id.tv_xieyi);
        Intent intent = next(about);
        // Building from the captured intent gives MsgActivity the same msg extra a real tap would
        // give it.
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        // The path is relative to the module directory, where Gradle runs unit tests by default.
        // The msg extra names the asset file to read.
        String asset = new String(Files.readAllBytes(Paths.get("src/main/assets", intent.getStringExtra("msg"))), StandardCharsets.UTF_8);
        // The text is filled in after loading, so the test waits until it is not empty.
        Backend.await(() -> !text(root(activity), R.id.tv_msg).isEmpty());
        assertEquals(asset, text(root(activity), R.id.tv_msg));
        assertEquals(activity.getString(R.string.yonghuxieyi), text(root(activity), R.id.tv_title));
    }
}
