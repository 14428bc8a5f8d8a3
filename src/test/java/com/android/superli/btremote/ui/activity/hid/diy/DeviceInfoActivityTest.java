/*
 * Checks that naming a new pad and tapping next sends a logged-out user to LoginActivity, and once
 * logged in saves a Devicebean of type 2 with the typed name and fun 9, then opens
 * DiyControlActivity with that device's ID.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.ui.activity.hid.diy.DiyControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void aNamedPadIsCreatedAndOpenedOnceLoggedIn() {
        Screens.loggedInAsAlice(false);
        DeviceInfoActivity activity = Robolectric.setupActivity(DeviceInfoActivity.class);
        View root = Screens.root(activity);
        Screens.type(root, R.id.et_name, "Media pad");
        Screens.tap(root, R.id.tv_next);
        assertEquals(LoginActivity.class.getName(), Screens.next(activity).getComponent().getClassName());

        Screens.loggedInAsAlice(true);
        // The same screen is reused, so the typed name is still in the field.
        Screens.tap(root, R.id.tv_next);
        Devicebean pad = LitePal.where("type=?", "2").findFirst(Devicebean.class);
        assertEquals("Media pad", pad.getName());
        assertEquals(9, (int) pad.fun);
        Intent opened = Screens.next(activity);
        assertEquals(DiyControlActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen gets the saved row's deviceID.
        assertEquals(pad.deviceID, opened.getLongExtra("deviceID", 0));
    }
}
