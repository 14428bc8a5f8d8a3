/*
 * Adds XMeFragmen to a bare host and taps each row, checking the screen it starts, first logged
 * out and then logged in on the same fragment. While logged out, the info and customHome rows lead
 * to LoginActivity. After login they lead to PersonalCenterActivity and BRHomeActivity. opens
 * pairs each row id with its expected class by index.
 */
package com.android.superli.iremote.ui.fragment;

import static org.junit.Assert.assertEquals;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;

import androidx.fragment.app.FragmentActivity;

import com.android.superli.btremote.ui.activity.AboutUsActivity;
import com.android.superli.btremote.ui.activity.IntroduceActivity;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.btremote.ui.activity.SettingActivity;
import com.android.superli.btremote.ui.activity.donation.DonationActivity;
import com.android.superli.btremote.ui.activity.donation.SupportMeActivity;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.activity.user.PersonalCenterActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.activity.AiDeviceActivity;
import com.android.superli.iremote.ui.activity.DeveloperActivity;
import com.android.superli.iremote.ui.activity.backup.BRHomeActivity;
import com.android.superli.iremote.ui.activity.fqs.FqsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMeFragmenTest {

    /**
     * Row ids and screens are matched by index, so screens must have at least as many entries as
     * rows.
     */
    private static void opens(FragmentActivity host, int[] rows, Class<?>... screens) {
        for (int i = 0; i < rows.length; i++) {
            tap(root(host), rows[i]);
            assertEquals(screens[i].getName(), next(host).getComponent().getClassName());
        }
    }

    @Test
    public void eachRowOpensItsScreenAndTheAccountOnesAskForALoginFirst() {
        loggedInAsAlice(false);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, XMeFragmen.newInstance()).commitNow();
        // While logged out, the user info row shows the my_rotation string.
        assertEquals(host.getString(R.string.my_rotation), text(root(host), R.id.user_info));
        // The fourth and fifth rows, info and customHome, are expected to open LoginActivity while
        // logged out.
        opens(host, new int[]{R.id.iv_donation, R.id.iv_donation_history, R.id.iv_message, R.id.info, R.id.customHome, R.id.cloudDevice,
                        R.id.myDeveloper, R.id.myAction, R.id.myFeedback, R.id.myInfo, R.id.myAbout},
                SupportMeActivity.class, DonationActivity.class, MessageActivity.class, LoginActivity.class, LoginActivity.class,
                AiDeviceActivity.class, DeveloperActivity.class, FqsActivity.class, IntroduceActivity.class, SettingActivity.class, AboutUsActivity.class);
        // The login state changes without recreating the fragment, and the two account rows then
        // open their own screens.
        loggedInAsAlice(true);
        opens(host, new int[]{R.id.info, R.id.customHome}, PersonalCenterActivity.class, BRHomeActivity.class);
    }
}
