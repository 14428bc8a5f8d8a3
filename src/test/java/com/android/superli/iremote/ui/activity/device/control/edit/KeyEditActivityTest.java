/*
 * Checks the key editor and its function editor against LitePal. The first test saves a custom
 * function with its steps, the second edits a key function of one remote only, and the third uses
 * the edit and delete buttons of a function list page. The fields tv and other are saved again for
 * each test instance, and open() sets the user id before the editor starts. chooseKey answers the
 * started picker intent itself with result code 1002 and a key, the same reply the picker screen
 * gives.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.settings.UserProfile;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class KeyEditActivityTest {
    /**
     * Remote 100 gets Power, Vol+ and a third key, and remote 200 gets its own Power, so function
     * 1 exists on both remotes.
     */
    private final RemoteBean tv = IrRemotes.save(100, 1, "", "1:Power:1:1", "2:Vol+:7:2", "61:1:0:3");
    private final RemoteBean other = IrRemotes.save(200, 1, "", "1:Power:1:4");

    private KeyEditActivity open(RemoteBean remote) {
        UserProfile.setUserInformationId("1");
        return Robolectric.buildActivity(KeyEditActivity.class, new Intent().putExtra("RemoteBean", remote)).setup().get();
    }

    /**
     * Clicks the key item of the last action row, then delivers result 1002 carrying the key
     * looked up by remote_key_id.
     */
    private void chooseKey(FunInfoActivity editor, RecyclerView actions, long keyId) {
        IrRemotes.row(actions, actions.getAdapter().getItemCount() - 1).findViewById(R.id.ac_key_item).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivity();
        RemoteKeyBean key = LitePal.where("remote_key_id=?", "" + keyId).findFirst(RemoteKeyBean.class);
        shadowOf(editor).receiveResult(choose, 1002, new Intent().putExtra("RemoteKeyBean", key));
    }

    @Test
    public void aCustomKeyIsSavedAsKeysAndADelayInTheirOrder() {
        KeyEditActivity edit = open(tv);
        edit.findViewById(R.id.key_add_btn).performClick();
        FunInfoActivity editor = Robolectric.buildActivity(FunInfoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_editText)).setText("TV on");
        RecyclerView actions = editor.findViewById(R.id.recyclerView);
        // Keys 100 and 101 are read back below as the Power and Vol+ steps of remote 100.
        chooseKey(editor, actions, 100);
        IrRemotes.row(actions, 1).findViewById(R.id.ac_delay_item).performClick();
        ListView delays = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 4 of the delay list is stored as value 4 in the delay step.
        delays.performItemClick(null, 4, 4); // 0.5 s
        // The looper is idled before the next key is chosen, so the delay pick is handled first.
        shadowOf(Looper.getMainLooper()).idle();
        chooseKey(editor, actions, 101);
        // tv_uib_extra saves the function and finishes the editor.
        editor.findViewById(R.id.tv_uib_extra).performClick();

        assertTrue(editor.isFinishing());
        RemoteFunBean fun = LitePal.where("cname=?", "TV on").findFirst(RemoteFunBean.class);
        assertEquals("100 1", fun.remote_id + " " + fun.type);
        // the order the function runs them in: Power, a pause of (4 + 1) × 100 ms, Vol+
        List<RemoteAcBean> steps = LitePal.where("fun_id=? and remote_id=?", "" + fun.fun_id, "100").find(RemoteAcBean.class);
        // The rows are sorted by RemoteAcBean's own ordering into run order. Type 1 is a key step
        // holding a remote_key_id, and type 3 is a delay holding the picked item index.
        Collections.sort(steps);
        assertEquals(3, steps.size());
        assertEquals("1:100 3:4 1:101", steps.get(0).type + ":" + steps.get(0).vremote_key_id + " " + steps.get(1).type + ":"
                + steps.get(1).vremote_key_id + " " + steps.get(2).type + ":" + steps.get(2).vremote_key_id);
    }

    @Test
    public void aKeyOfOneRemoteIsEditedWithoutTouchingTheSameKeyOfAnother() {
        // Renaming function 1 of remote 100 must leave function 1 of remote 200 with its old name
        // and its single step.
        KeyEditActivity edit = open(tv);
        edit.findViewById(R.id.vg_fun_on_off).performClick();
        FunInfoActivity editor = Robolectric.buildActivity(FunInfoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_editText)).setText("TV power");
        editor.findViewById(R.id.tv_uib_extra).performClick();

        assertEquals("TV power", LitePal.where("fun_id=? and remote_id=?", "1", "100").findFirst(RemoteFunBean.class).cname);
        assertEquals("Power", LitePal.where("fun_id=? and remote_id=?", "1", "200").findFirst(RemoteFunBean.class).cname);
        assertEquals(1, LitePal.where("fun_id=? and remote_id=?", "1", "200").find(RemoteAcBean.class).size());
    }

    @Test
    public void theKeyListsEditWithTheEditButtonAndDeleteWithTheDeleteButton() {
        KeyEditActivity edit = open(tv);
        ViewPager pages = edit.findViewById(R.id.key_viewpager);
        // Selecting page 3 and idling creates its fragment, which FragmentPagerAdapter tags as
        // android:switcher:<pager id>:<position>.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment other = edit.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.key_viewpager + ":3");
        RecyclerView funs = other.getView().findViewById(R.id.dev_key_rv);
        assertEquals(1, funs.getAdapter().getItemCount()); // Power and Vol+ are on the key pad
        IrRemotes.row(funs, 0).findViewById(R.id.fun_edit).performClick();
        assertEquals(FunInfoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // Delete asks for confirmation; after the positive button, the row and the steps of fun
        // 102 are gone.
        IrRemotes.row(funs, 0).findViewById(R.id.fun_delete).performClick();
        IrRemotes.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, funs.getAdapter().getItemCount());
        assertEquals(0, LitePal.where("fun_id=?", "102").find(RemoteAcBean.class).size());
    }
}
