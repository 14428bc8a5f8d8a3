/*
 * Tests backup and restore of a stored remote through the backup home screen. A TV remote with one
 * Power key is saved locally and backed up twice from BackUpsActivity. One backup is then restored
 * from RecoveryActivity, and the test checks that a second remote of the same name appears with
 * its key. Deleting a backup must shrink the recovery list from two to one.
 */
package com.android.superli.iremote.ui.activity.backup;

import static org.junit.Assert.assertEquals;
import static testing.Screens.confirm;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;
import static testing.Screens.toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class BRHomeActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void backedUpRemotesAreListedRestoredWithTheirKeysAndDeleted() throws Exception {
        loggedInAsAlice(true);
        RemoteBean tv = new RemoteBean();
        tv.remote_id = 100;
        tv.deviceName = "Den TV";
        tv.icon_id = 133;
        tv.state = 1;
        tv.save();
        RemoteKeyBean power = new RemoteKeyBean();
        power.remote_id = 100;
        power.key_ename = "Power";
        power.etype_id = 1;
        power.save();

        BRHomeActivity home = Robolectric.setupActivity(BRHomeActivity.class);
        tap(root(home), R.id.backups_rl);
        BackUpsActivity backUps = Robolectric.buildActivity(BackUpsActivity.class, next(home)).setup().get();
        RecyclerView remotes = backUps.findViewById(R.id.recycler_view);
        assertEquals("Den TV", text(remotes.getChildAt(0), R.id.device_title));
        // Backs up the same remote twice so that the recovery list holds two entries. Resetting
        // the toasts makes each round's success check see only its own toast.
        for (int i = 0; i < 2; i++) {
            remotes.getChildAt(0).performClick();
            confirm();
            toast(backUps, R.string.operate_success);
            ShadowToast.reset();
        }

        tap(root(home), R.id.recovery_rl);
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class, next(home)).setup().get();
        RecyclerView backups = recovery.findViewById(R.id.recycler_view);
        // The recovery list fills in from the backend, so the test waits until both backups are
        // shown.
        Backend.await(() -> backups.getChildCount() == 2);
        backups.getChildAt(1).performClick();
        confirm();
        // A restore adds a new RemoteBean next to the original, so two remotes named Den TV must
        // exist.
        Backend.await(() -> LitePal.where("deviceName=?", "Den TV").find(RemoteBean.class).size() == 2);
        List<RemoteBean> both = LitePal.where("deviceName=?", "Den TV").find(RemoteBean.class);
        // The test takes the larger remote_id as the restored copy, since the original uses 100.
        long restored = Math.max(both.get(0).remote_id, both.get(1).remote_id);
        // The restored copy's key must be stored under the new remote_id.
        Backend.await(() -> LitePal.where("remote_id=?", "" + restored).find(RemoteKeyBean.class).size() == 1);
        assertEquals("Power", LitePal.where("remote_id=?", "" + restored).findFirst(RemoteKeyBean.class).key_ename);

        // Deleting the first backup and confirming must leave one entry in the adapter.
        backups.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        confirm();
        Backend.await(() -> backups.getAdapter().getItemCount() == 1);
        assertEquals(1, backups.getAdapter().getItemCount());
    }
}
