/*
 * Checks KeyboardActivity against a connected test host. A key sends its keyboard usage and then
 * an all-zero report, the number pad and mouse dialogs send their own reports, and the settings
 * dialog opens KeyToneActivity. In edit mode a key opens its commands instead of sending.
 */
package com.android.superli.btremote.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.KeyToneActivity;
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
public class KeyboardActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    /** The card of the key whose cap reads label. */
    private static View key(View root, String label) {
        return (View) HidHost.labelled(root, label).getParent().getParent();
    }

    @Test
    public void keyAGoesOutAsItsUsageThenAllZeros() throws Exception {
        host.connect();
        View root = Screens.root(Robolectric.setupActivity(KeyboardActivity.class));
        HidHost.press(key(root, "A"));
        // Report 2 is eight bytes with the key usage in the third byte. A is usage 04 in the HID
        // keyboard table, and the zero report is the release.
        assertEquals(Arrays.asList("2: 00 00 04 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }

    @Test
    public void theNumberPadMouseAndSettingsDialogsWork() throws Exception {
        host.connect();
        KeyboardActivity activity = Robolectric.setupActivity(KeyboardActivity.class);
        Screens.tap(Screens.root(activity), R.id.iv_skeyboard);
        HidHost.press(key(Screens.dialog(activity, "KeyboardDialog"), "Enter"));
        Screens.tap(Screens.root(activity), R.id.iv_mouse);
        View left = Screens.dialog(activity, "MouseDialog").findViewById(R.id.tv_left);
        HidHost.touch(left, MotionEvent.ACTION_DOWN, 1, 1);
        HidHost.touch(left, MotionEvent.ACTION_UP, 1, 1);
        // Keypad Enter is usage 58. Report 1 is the mouse: 01 in its first byte while the left
        // button is held, and all zeros on release.
        assertEquals(Arrays.asList("2: 00 00 58 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00", "1: 01 00 00 00", "1: 00 00 00 00"), host.reports);
        Screens.tap(Screens.root(activity), R.id.iv_setting);
        // The settings dialog is also tagged KeyboardDialog, and its anjianyin row starts
        // KeyToneActivity.
        Screens.tap(Screens.dialog(activity, "KeyboardDialog"), R.id.rlt_anjianyin);
        assertEquals(KeyToneActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
    }

    @Test
    public void inEditModeAKeyOpensItsCommandsInsteadOfSending() throws Exception {
        host.connect();
        KeyboardActivity activity = Robolectric.setupActivity(KeyboardActivity.class);
        // iv_fix switches the keyboard into edit mode.
        Screens.tap(Screens.root(activity), R.id.iv_fix);
        View a = key(Screens.root(activity), "A");
        HidHost.press(a);
        a.performClick();
        Intent editor = Screens.next(activity);
        assertEquals(KeyInfoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives key A's function id, 1044.
        assertEquals(1044, editor.getLongExtra("funID", 0));
        // In edit mode the press sent nothing to the host.
        assertEquals(0, host.reports.size());
    }
}
