/*
 * Turns on SettingActivity's three switches and checks they are stored, then checks that each row
 * opens its screen. Finally it confirms a reset and checks that the defaults return while saved
 * devices remain.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;

import android.widget.CompoundButton;


import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.settings.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesAreStoredRowsOpenTheirScreensAndResetRestoresDefaults() {
        loggedInAsAlice(true);
        AppSettings.setKeyVibration(3);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // tv_vi shows the stored vibration level as text.
        assertEquals("3", text(root(activity), R.id.tv_vi));
        ((CompoundButton) activity.findViewById(R.id.st_changliang)).setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.st_suopin)).setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.st_auto_connect)).setChecked(true);
        // Each switch writes its setting as soon as it is checked, with no separate save step.
        assertTrue(AppSettings.isBright() && AppSettings.isLockShow() && AppSettings.isAutoConnect());

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.rlt_zhuti, R.id.rlt_yuyan, R.id.rlt_anjianyin, R.id.rlt_anjianzhendong};
        Class<?>[] screens = {ThemeActivity.class, LanguageActivity.class, KeyToneActivity.class, KeyVibrationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(root(activity), rows[i]);
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }

        tap(root(activity), R.id.v_recovery);
        // The reset runs only after its confirmation dialog is accepted.
        testing.Screens.confirm();
        assertFalse(AppSettings.isBright() || AppSettings.isLockShow() || AppSettings.isAutoConnect());
        // The default vibration level is 1, and the label follows it.
        assertEquals(1, AppSettings.getKeyVibration());
        assertEquals("1", text(root(activity), R.id.tv_vi));
        for (int id : new int[]{R.id.st_changliang, R.id.st_suopin, R.id.st_auto_connect}) {
            assertFalse(((CompoundButton) activity.findViewById(id)).isChecked());
        }
        // The reset also clears the stored user id to an empty string, while the Devicebean rows
        // in LitePal are kept.
        assertEquals("", UserProfile.getUserInformationId());
        assertFalse(LitePal.findAll(Devicebean.class).isEmpty());
    }
}
