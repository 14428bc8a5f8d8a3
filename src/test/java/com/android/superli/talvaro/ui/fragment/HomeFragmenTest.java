/*
 * Hosts the home fragment in a bare AppCompatActivity and checks where its grid, menu and
 * Bluetooth header lead. It then checks that the header text follows a connection event posted on
 * the default EventBus.
 */
package com.android.superli.talvaro.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.ui.activity.DeviceManagementActivity;
import com.android.superli.btremote.ui.activity.hid.diy.DeviceInfoActivity;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.ui.activity.hid.BtScanActivity;
import com.android.superli.talvaro.ui.activity.hid.MouseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmenTest {
    @Rule
    public final HidHost host = new HidHost();

    /**
     * A tap only records a started intent, so the class of the next one shows where the tap led.
     */
    private static String opened(AppCompatActivity activity) {
        return Screens.next(activity).getComponent().getClassName();
    }

    @Test
    public void theGridOpensTheDevicesAndTheHeaderFollowsTheConnection() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow adds the fragment at once, so its views exist for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragmen.newInstance()).commitNow();
        Screens.idle();
        View root = Screens.root(activity);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(6, grid.getAdapter().getItemCount());
        ((View) HidHost.labelled(root, "Mouse").getParent().getParent()).performClick();
        assertEquals(MouseActivity.class.getName(), opened(activity));
        // Scrolling to the last of the six cells and idling binds its holder;
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out.
        grid.scrollToPosition(5);
        Screens.idle();
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(DeviceInfoActivity.class.getName(), opened(activity));
        Screens.tap(root, R.id.iv_menu);
        assertEquals(DeviceManagementActivity.class.getName(), opened(activity));
        Screens.tap(root, R.id.tv_bt);
        assertEquals(BtScanActivity.class.getName(), opened(activity));
        // State 5 is what HidService stores for a connected host; on this event the header
        // switches its text.
        EventBus.getDefault().post(new BtDevice(0, HidHost.MAC, "Laptop", "", 1, 5, 0L));
        assertEquals(activity.getString(R.string.yilianjie), Screens.text(root, R.id.tv_bt));
    }
}
