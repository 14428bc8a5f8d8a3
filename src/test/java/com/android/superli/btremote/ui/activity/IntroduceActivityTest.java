/*
 * Checks that IntroduceActivity shows only the Bluetooth section and hides the IR section and its
 * download row, and that tapping the Bluetooth download opens the address stored under
 * bt_remote_url.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;

import android.view.View;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    @Test
    public void showsThisAppsSectionAndItsDownloadLink() {
        // Clearing first stops preferences left by other tests from deciding which address the
        // download opens.
        PreferenceHelper.clear();
        PreferenceHelper.put("bt_remote_url", "http://www.remote-site.example/bt");
        IntroduceActivity activity = Robolectric.setupActivity(IntroduceActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_bt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_ir).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ir_download).getVisibility());
        // next(activity) returns the intent the tap started, so its data string must be the stored
        // address.
        tap(root(activity), R.id.bt_download);
        assertEquals("http://www.remote-site.example/bt", next(activity).getDataString());
    }
}
