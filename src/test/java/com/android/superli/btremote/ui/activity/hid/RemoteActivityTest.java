/*
 * Drives the remote screen against a connected HidHost rule and compares the exact HID reports it
 * records, each written as report number, colon and hex bytes. The first test presses the pad, OK,
 * mute and the sheet's "1" in that order, so four press-then-release pairs follow in the same
 * order, with mute's pair on report 3. In edit mode the same pad opens the key editor and sends
 * nothing.
 */
package com.android.superli.btremote.ui.activity.hid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.superli.btremote.R;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void thePadOkMuteAndTheNumberSheetReachTheHost() throws Exception {
        host.connect();
        RemoteActivity activity = Robolectric.setupActivity(RemoteActivity.class);
        View root = Screens.root(activity);
        View pad = root.findViewById(R.id.azimuth_circle);
        // A touch one pixel from the left edge at half the pad's height; its down and up make the
        // first report pair.
        HidHost.touch(pad, MotionEvent.ACTION_DOWN, 1, pad.getHeight() / 2f);
        HidHost.touch(pad, MotionEvent.ACTION_UP, 1, pad.getHeight() / 2f);
        HidHost.press(root.findViewById(R.id.tv_ok));
        HidHost.press(root.findViewById(R.id.iv_mute));
        Screens.tap(root, R.id.iv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView one = (TextView) HidHost.labelled(sheet.getWindow().getDecorView(), "1");
        // Lets layout run so the label has its real width before its room is checked.
        Screens.idle();
        // The content width, view width less both total paddings, must hold the measured glyph of
        // "1", so the digit is not clipped.
        assertTrue(one.getWidth() - one.getTotalPaddingLeft() - one.getTotalPaddingRight() >= one.getPaint().measureText("1"));
        // The press goes to the label's parent, the view that handles it.
        HidHost.press((View) one.getParent());
        assertEquals(Arrays.asList("2: 00 00 50 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00", "2: 00 00 28 00 00 00 00 00",
                "2: 00 00 00 00 00 00 00 00", "3: 08", "3: 00", "2: 00 00 1E 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }

    @Test
    public void inEditModeThePadOpensItsCommands() throws Exception {
        host.connect();
        RemoteActivity activity = Robolectric.setupActivity(RemoteActivity.class);
        View root = Screens.root(activity);
        Screens.tap(root, R.id.iv_fix);
        View pad = root.findViewById(R.id.azimuth_circle);
        // In edit mode the touch lands at the top centre of the pad, half the width across and one
        // pixel down.
        HidHost.touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, 1);
        HidHost.touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, 1);
        Intent editor = Screens.next(activity);
        assertEquals(KeyInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(4004, editor.getLongExtra("funID", 0));
        // No report at all, so the edit-mode touch never reaches the host.
        assertEquals(0, host.reports.size());
    }
}
