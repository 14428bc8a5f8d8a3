/*
 * Drives the presentation-remote screen against a laptop connected through the HidHost rule and
 * checks the HID reports it records. Each key press shows up as a report followed by an all-zero
 * report of the same ID, and connect() empties the list first, so the assertions see only what the
 * test sends.
 */
package com.android.superli.talvaro.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.android.superli.talvaro.R;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class PPTActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void nextPageAVolumeKeyAndTheMediaKeysReachTheHost() throws Exception {
        host.connect();
        PPTActivity activity = Robolectric.setupActivity(PPTActivity.class);
        View root = Screens.root(activity);
        HidHost.press(root.findViewById(R.id.cv_xiayiye));
        // The hardware volume-down key, handed straight to onKeyDown, gives an ID 2 pair like the
        // next-page card, while the on-screen volume-up card gives an ID 3 pair.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        HidHost.press(root.findViewById(R.id.cv_volume_up));
        assertEquals(Arrays.asList("2: 00 00 4F 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00",
                "2: 00 00 50 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00", "3: 10", "3: 00"), host.reports);
    }

    @Test
    public void inEditModeAButtonOpensItsCommands() throws Exception {
        host.connect();
        PPTActivity activity = Robolectric.setupActivity(PPTActivity.class);
        View root = Screens.root(activity);
        // Tapping iv_fix switches to edit mode, where a touch sends no report and a click opens
        // the editor for that button's function; the empty report list below shows nothing went
        // out.
        Screens.tap(root, R.id.iv_fix);
        HidHost.press(root.findViewById(R.id.cv_xiayiye));
        root.findViewById(R.id.cv_xiayiye).performClick();
        Intent editor = Screens.next(activity);
        assertEquals(KeyInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(5012, editor.getLongExtra("funID", 0));
        assertEquals(5, editor.getLongExtra("deviceID", 0));
        assertEquals(0, host.reports.size());
    }
}
