/*
 * Checks the remote management screen against the LitePal store. Rows come from the saved remotes,
 * and dragging a row changes their stored sort values. The edit button leads to an info screen
 * whose dialogs rename a remote, hide it and move it to another room. The delete button removes a
 * remote together with its functions. Apart from the row counts, every assertion reads the
 * database back through stored() rather than the adapter.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class RemoteManageActivityTest {

    /**
     * Looks a remote up by its remote_id column and returns null once that row is deleted, which
     * the delete check below relies on.
     */
    private static RemoteBean stored(long id) {
        return LitePal.where("remote_id=?", "" + id).findFirst(RemoteBean.class);
    }

    @Test
    public void remotesAreReorderedRenamedHiddenMovedAndDeleted() throws Exception {
        IrRemotes.save(100, 1, "", "1:Power:1:1");
        IrRemotes.save(200, 2, "", "1:Power:1:2");
        ActivityController<RemoteManageActivity> controller = Robolectric.buildActivity(RemoteManageActivity.class).setup();
        RemoteManageActivity manage = controller.get();
        RecyclerView list = manage.findViewById(R.id.fab_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        // a drag of the first row below the second: the new top gets the higher sort
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder first = list.getChildViewHolder(IrRemotes.row(list, 0));
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        // clearView is the step that ends the drag; the stored sort values are asserted only after
        // it.
        drag.clearView(list, first);
        assertEquals("2 1", stored(200).sort + " " + stored(100).sort);

        // the edit button opens the remote's info: rename it and take it off the home screen
        IrRemotes.row(list, 0).findViewById(R.id.edit_btn).performClick();
        RemoteInfoActivity info = Robolectric.buildActivity(RemoteInfoActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.name_row).performClick();
        // Showing a DialogFragment commits a fragment transaction on the main looper; without
        // idling it, findFragmentByTag would find nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rename = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        ((EditText) rename.getView().findViewById(R.id.et_name)).setText("Bedroom TV");
        rename.getView().findViewById(R.id.tv_confirm).performClick();
        // Toggling this switch is expected to store state 0, and picking row 1 of the room grid
        // below is expected to store room_id 2.
        info.findViewById(R.id.state_switch).performClick();
        info.findViewById(R.id.room_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rooms = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("DeviceRoomDialog");
        IrRemotes.row(rooms.getView().findViewById(R.id.recycler_grid), 1).performClick();
        assertEquals("Bedroom TV 0 2", stored(200).deviceName + " " + stored(200).state + " " + stored(200).room_id);

        // the delete button deletes the other one with its functions
        IrRemotes.row(list, 1).findViewById(R.id.del_btn).performClick();
        IrRemotes.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, stored(100));
        assertEquals(0, LitePal.where("remote_id=?", "100").find(RemoteFunBean.class).size());
        // The row count is checked after a pause and resume, by which point the list shows only
        // the remaining remote.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void remotesOfEqualSortAreListedOldestFirstEvenAMonthApart() {
        // The two ids differ by 2_592_000_000, which is more than Integer.MAX_VALUE
        // (2_147_483_647), so the ordering has to hold for a gap that does not fit an int; remote
        // 100 is saved second but is still expected in row 0.
        IrRemotes.save(2_592_000_100L, 1, "", "1:Power:1:1");
        IrRemotes.save(100, 2, "", "1:Power:1:2");
        RecyclerView list = Robolectric.setupActivity(RemoteManageActivity.class).findViewById(R.id.fab_recyclerview);
        assertEquals("Remote 100", ((TextView) IrRemotes.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
