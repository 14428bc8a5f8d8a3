/*
 * Shares a seeded pad: after presets and a custom pad are loaded, the screen for deviceID 100
 * shows the pad's name, takes a summary, asks for confirmation, and on the positive button thanks
 * the user, marks the row as uploaded and finishes.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.hid.preset.PresetSeeder;
import testing.Backend;
import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShareDeviceActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aPadIsSharedOnceConfirmed() throws Exception {
        Screens.loggedInAsAlice(true);
        PresetSeeder.reloadPresets();
        HidHost.diyPad();
        // The row read back at the end is the one with deviceID 100, so this extra names the pad
        // diyPad prepared.
        ShareDeviceActivity activity = Robolectric.buildActivity(ShareDeviceActivity.class, new Intent().putExtra("deviceID", 100L)).setup().get();
        View root = Screens.root(activity);
        assertEquals("Pad", Screens.text(root, R.id.tv_name));
        Screens.type(root, R.id.et_summary, "Copy and paste");
        Screens.tap(root, R.id.tv_share);
        // The dialog is found by its message; sharing goes ahead only after its positive button.
        HidHost.dialogSaying(activity.getString(R.string.fenxiangtishi)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.toast(activity, R.string.ganxiefenxiang);
        assertEquals(1, (int) LitePal.where("deviceID=?", "100").findFirst(Devicebean.class).isUpload);
        assertTrue(activity.isFinishing());
    }
}
