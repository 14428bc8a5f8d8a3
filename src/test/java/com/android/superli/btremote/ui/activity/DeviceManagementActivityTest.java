/*
 * Works through the device list screen. A drag rewrites the sort order. The edit screen renames a
 * device, turns its state off and sets its icon. A confirmed delete removes the device and its
 * functions from the database and shrinks the list.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.hid.ModifyDeviceInfoActivity;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagementActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    /**
     * Queried again on each call, so every assertion sees the stored values.
     */
    private static Devicebean remote() {
        return LitePal.where("deviceID=?", "4").findFirst(Devicebean.class);
    }

    @Test
    public void devicesAreReorderedRenamedHiddenGivenAnIconAndDeleted() {
        DeviceManagementActivity activity = Robolectric.setupActivity(DeviceManagementActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        HidHost.drag(list, 3, 0);
        // Idle lets the drag's database writes finish before sort is read.
        Screens.idle();
        assertEquals(0, (int) remote().sort);
        // Device 1, first before the drag, moves to 1.
        assertEquals(1, (int) LitePal.where("deviceID=?", "1").findFirst(Devicebean.class).sort);

        // After the drag, row 0 is the remote, so its edit icon opens the remote's edit screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_modify).performClick();
        Intent edit = Screens.next(activity);
        assertEquals(ModifyDeviceInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Built from the captured intent, so the screen edits the remote.
        ModifyDeviceInfoActivity info = Robolectric.buildActivity(ModifyDeviceInfoActivity.class, edit).setup().get();
        View root = Screens.root(info);
        Screens.tap(root, R.id.v_name);
        View rename = Screens.dialog(info, "ChangeNameDialog");
        Screens.type(rename, R.id.et_name, "TV");
        Screens.tap(rename, R.id.tv_confirm);
        // Clicking the state switch stores state 0.
        root.findViewById(R.id.st_state).performClick();
        Screens.tap(root, R.id.v_icon);
        ((RecyclerView) Screens.dialog(info, "DeviceIconDialog").findViewById(R.id.recyclerview))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("TV", remote().cname);
        assertEquals(0, (int) remote().state);
        // Picking icon position 1 stores icon 2.
        assertEquals(2, (int) remote().icon);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        HidHost.dialogSaying(activity.getString(R.string.shanchuzhilingjitip)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(remote());
        assertTrue(LitePal.where("deviceID=?", "4").find(FunBean.class).isEmpty());
        // Four of the five devices remain in the list.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
