/*
 * Tests adding a remote through the guided flow: pick a device type, then the first brand, test
 * the codes, and save on RemoteMsgActivity. The TV case checks the first tested key press, moves
 * to the second code set, and then checks the stored remote, its six keys and the ten functions
 * built from them. The air-conditioner case goes through TestAcKeyActivity and stores nine keys
 * under code set 2001. events records the beans posted during a test, and next checks each start
 * intent and builds the screen it names.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.UserProfile;
import testing.Backend;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class AddRemoteActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private final IrRemotes events = new IrRemotes();

    /**
     * Fails unless the next started intent targets the given screen, then sets up that screen from
     * the intent.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the add screen and picks a device type, then the first brand (most code sets). */
    private Activity pickTypeAndBrand(int type) throws Exception {
        // A user information id is set before the add screen opens.
        UserProfile.setUserInformationId("1");
        AddRemoteActivity add = Robolectric.buildActivity(AddRemoteActivity.class).setup().get();
        RecyclerView types = add.findViewById(R.id.recycler);
        Backend.await(() -> types.getAdapter().getItemCount() == 3); // Wi-Fi, TV, air conditioner
        // type is a row index in the three-row list: 1 is the TV and 2 the air conditioner.
        IrRemotes.row(types, type).performClick();
        BrandsActivity brands = next(add, BrandsActivity.class);
        RecyclerView list = brands.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        IrRemotes.row(list, 0).performClick();
        // Returns once the brand screen has started its next screen, so the caller can read that
        // intent through next.
        Backend.await(() -> shadowOf(brands).peekNextStartedActivity() != null);
        return brands;
    }

    private void save(RemoteMsgActivity msg) throws Exception {
        msg.findViewById(R.id.smart_remote_add_d).performClick();
        // the keys are saved last
        Backend.await(() -> !LitePal.findAll(RemoteKeyBean.class).isEmpty());
    }

    @Test
    public void aTvRemoteIsAddedByTypeBrandAndATestedCodeSet() throws Exception {
        TestAllKeyActivity test = next(pickTypeAndBrand(1), TestAllKeyActivity.class);
        RecyclerView keys = test.findViewById(R.id.recycler_key);
        Backend.await(() -> keys.getAdapter().getItemCount() > 0);
        // located keys come first, under their title: cell 1 is Power
        IrRemotes.row(keys, 1).performClick();
        // The press sent the first code set's Power bean: pulse, flip pulse, 38000 Hz and type 1.
        RemoteKeyBean power = (RemoteKeyBean) events.posted.get(0);
        assertEquals("9000,4500,560,1690,560,560 | 9000,4500,560,560,1690,560 | 38000 | 1",
                power.pulse + " | " + power.flipPulse + " | " + power.fre + " | " + power.etype_id);

        // The next button moves to the second code set, so the remote is saved as 1002. This is
        // why the stored Power pulse ends in 1730, while the pressed one ended in 1690.
        test.findViewById(R.id.btn_test_next).performClick();
        test.findViewById(R.id.btn_test_rematch).performClick();
        save(next(test, RemoteMsgActivity.class));

        RemoteBean remote = LitePal.where("remote_id!=0").findFirst(RemoteBean.class);
        assertEquals("1002 1 1 38000", remote.ecode_id + " " + remote.etype_id + " " + remote.state + " " + remote.codeFre);
        String id = "" + remote.remote_id;
        assertEquals(6, LitePal.where("remote_id=?", id).find(RemoteKeyBean.class).size());
        // every key is a function of its own, and the four located keys also sit on the key pad (type 0)
        assertEquals(4, LitePal.where("remote_id=? and type=?", id, "0").find(RemoteFunBean.class).size());
        // Six key functions plus the four key-pad entries make ten functions.
        assertEquals(10, LitePal.where("remote_id=?", id).find(RemoteFunBean.class).size());
        RemoteAcBean powerKey = LitePal.where("remote_id=? and fun_id=?", id, "1").findFirst(RemoteAcBean.class);
        // The action for function 1 points, through vremote_key_id, at the stored Power key.
        RemoteKeyBean stored = LitePal.where("remote_key_id =? and remote_id=?", "" + powerKey.vremote_key_id, id).findFirst(RemoteKeyBean.class);
        assertEquals("Power 9000,4500,560,1730,560,560", stored.key_ename + " " + stored.pulse);
    }

    @Test
    public void anAirConditionerIsTestedOnTheAcPanelBeforeItIsSaved() throws Exception {
        TestAcKeyActivity test = next(pickTypeAndBrand(2), TestAcKeyActivity.class);
        View power = test.findViewById(R.id.img_btn_power);
        // The test waits until the AC panel layout is gone, and only then presses power.
        Backend.await(() -> test.findViewById(R.id.ac_panel_layout).getVisibility() == View.GONE);
        power.performClick();
        assertEquals("power_on", ((RemoteKeyBean) events.posted.get(0)).key_ename);
        // The AC power press is posted as key power_on with type 5.
        assertEquals(5, (int) ((RemoteKeyBean) events.posted.get(0)).etype_id);
        test.findViewById(R.id.btn_test_rematch).performClick();
        save(next(test, RemoteMsgActivity.class));

        RemoteBean remote = LitePal.where("remote_id!=0").findFirst(RemoteBean.class);
        assertEquals("2001 5", remote.ecode_id + " " + remote.etype_id);
        // The saved air conditioner uses code set 2001 with type 5 and stores nine keys.
        assertEquals(9, LitePal.where("remote_id=?", "" + remote.remote_id).find(RemoteKeyBean.class).size());
    }
}
