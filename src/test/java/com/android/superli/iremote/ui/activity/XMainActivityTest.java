/*
 * Tests the main screen. The bottom-bar tabs must swap fragments, and a pad made from the
 * Bluetooth tab must appear on coming back. Unread messages and a stopped version must each raise
 * their dialog, and a RestartEvent must relaunch the splash on a new task. The remaining tests
 * post key beans on the EventBus and check what comes out over IR or Wi-Fi, including a function
 * that runs several actions with a pause between them. mainScreen gives those tests a fresh
 * default bus and an empty IR record, so only the new screen reacts and recorded patterns start at
 * index zero.
 */
package com.android.superli.iremote.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.HidHost.dialogSaying;
import static testing.Screens.confirmOpens;
import static testing.Screens.idle;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.shown;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.btremote.ui.activity.hid.diy.DeviceInfoActivity;
import com.android.superli.iremote.ui.fragment.BtFragmen;
import com.android.superli.iremote.ui.fragment.RemoteFragmen;
import com.android.superli.iremote.ui.fragment.ToolFragmen;
import com.android.superli.iremote.ui.fragment.XMeFragmen;

import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import devices.ShadowConsumerIrManager;
import devices.WifiTv;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.settings.PreferenceHelper;
import locale.RestartEvent;
import testing.Backend;
import testing.HidHost;
import testing.IrRemotes;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class XMainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theTabsShowTheirFragment() {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        assertTrue(shown(main, RemoteFragmen.class) && !shown(main, BtFragmen.class));
        Class<?>[] tabs = {RemoteFragmen.class, BtFragmen.class, ToolFragmen.class, XMeFragmen.class};
        // Starts at 1 because tab 0 is already showing. Each click must show its own fragment and
        // hide the one from the tab before it.
        for (int i = 1; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            idle();
            assertTrue(shown(main, tabs[i].asSubclass(Fragment.class)) && !shown(main, tabs[i - 1].asSubclass(Fragment.class)));
        }
    }

    @Test
    public void aPadMadeFromTheBluetoothTabShowsOnComingBack() {
        loggedInAsAlice(true);
        ActivityController<XMainActivity> controller = Robolectric.buildActivity(XMainActivity.class).setup();
        XMainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        idle();
        // The Bluetooth fragment is found by its class name used as the fragment tag.
        RecyclerView devices = main.getSupportFragmentManager().findFragmentByTag(BtFragmen.class.getName()).getView().findViewById(R.id.recycler_grid);
        int shown = devices.getAdapter().getItemCount();
        // Drains every queued start intent so that the next one read comes from the row click.
        while (next(main) != null) { }
        // The last cell opens DeviceInfoActivity. Once the pad is saved, the new pad takes that
        // position, which is why the count is expected to grow by one and row shown-1 to carry the
        // new label.
        IrRemotes.row(devices, shown - 1).performClick();
        // The main screen is stopped while the info screen is open, so the list has to be reloaded
        // on restart and resume.
        controller.pause().stop();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, next(main)).setup().get();
        Screens.type(Screens.root(info), R.id.et_name, "Media pad");
        Screens.tap(Screens.root(info), R.id.tv_next);
        controller.restart().resume();
        assertEquals(shown + 1, devices.getAdapter().getItemCount());
        assertNotNull(HidHost.labelled(IrRemotes.row(devices, shown - 1), "Media pad"));
    }

    @Test
    public void unreadMessagesOfferTheMessageList() throws InterruptedException {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        // The tip text is formatted with 2, the unread count the backend reports; the confirm must
        // open MessageActivity.
        assertTrue(confirmOpens(main, main.getString(R.string.message_tip, 2), MessageActivity.class));
    }

    @Test
    public void aStoppedVersionGetsADialogWithoutButtons() {
        loggedInAsAlice(false);
        // With stop_useing set to "1", the dialog's positive button must not be visible.
        PreferenceHelper.put("stop_useing", "1");
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        assertNotNull(dialogSaying(main.getString(R.string.this_version_stop)));
        assertTrue(dialogSaying(main.getString(R.string.this_version_stop)).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aRestartOpensTheSplashOnANewTask() {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        // Clears queued start intents so that getNextStartedActivity returns the one started by
        // the RestartEvent.
        while (next(main) != null) { }
        EventBus.getDefault().post(new RestartEvent());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(XSplashActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK and NEW_TASK together, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }

    /** The main screen alone on a fresh bus (screens of earlier tests stay subscribed otherwise), nothing sent yet. */
    private static XMainActivity mainScreen() {
        // Clearing defaultInstance makes EventBus.getDefault build a new bus, so activities from
        // earlier tests no longer receive the posted beans.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Empties the recorded IR frequencies and patterns.
        ShadowConsumerIrManager.reset();
        loggedInAsAlice(false);
        return Robolectric.setupActivity(XMainActivity.class);
    }

    /**
     * Fills only the RemoteKeyBean fields that the send tests set; callers add extra fields, such
     * as flipPulse, afterwards.
     */
    private static RemoteKeyBean key(int etype, int format, String ecode, int fre, String pulse) {
        RemoteKeyBean key = new RemoteKeyBean();
        key.etype_id = etype;
        key.format = format;
        key.ecode_id = ecode;
        key.fre = fre;
        key.pulse = pulse;
        return key;
    }

    @Test
    public void anIrKeyRepeatsItsPatternAndSendsTheFlipPulseOnEverySecondPress() {
        mainScreen();
        RemoteKeyBean power = key(1, 1, "1001", 38000, "9000,4500");
        power.flipPulse = "100,200";
        power.code_info = "1&&x";
        // The same bean is posted twice. The first press sends the pulse repeated, 9000,4500
        // becoming 9000,4500,9000,4500. The second press sends the flip pulse repeated instead,
        // 100,200,100,200, and both presses go out at 38000.
        EventBus.getDefault().post(power);
        EventBus.getDefault().post(power);
        assertEquals(Arrays.asList(38000, 38000), ShadowConsumerIrManager.frequencies);
        assertArrayEquals(new int[]{9000, 4500, 9000, 4500}, ShadowConsumerIrManager.patterns.get(0));
        assertArrayEquals(new int[]{100, 200, 100, 200}, ShadowConsumerIrManager.patterns.get(1));
    }

    @Test
    public void aWifiKeyReachesTheTv() throws Exception {
        WifiTv tv = new WifiTv("TV");
        try {
            mainScreen();
            // Type 16 sends over Wi-Fi: the address travels in ecode_id, the TV's port in fre, and
            // the key path in pulse.
            EventBus.getDefault().post(key(16, 99, "127.0.0.1", tv.port(), "keypress/Home"));
            Backend.await(() -> !tv.keys.isEmpty());
            assertEquals(Arrays.asList("keypress/Home"), tv.keys);
        } finally {
            // Stops the TV server even when an assertion fails.
            tv.stop();
        }
    }

    @Test
    public void aFunctionSendsItsKeysWithThePauseBetween() {
        // the function editor gives the first action the highest sort, as it lists them
        mainScreen();
        RemoteBean remote = IrRemotes.save(50L, 1, "", "1:power:1:100,100", "2:mute:2:300,300");
        RemoteAcBean pause = new RemoteAcBean();
        pause.remote_id = 50L;
        pause.fun_id = 1L;
        pause.type = 3;
        pause.vremote_key_id = 4;
        pause.sort = 1;
        pause.save();
        RemoteAcBean second = new RemoteAcBean();
        second.remote_id = 50L;
        second.fun_id = 1L;
        second.type = 1;
        second.vremote_id = 50L;
        second.vremote_key_id = 51L;
        second.sort = 2;
        second.save();
        RemoteFunBean fun = new RemoteFunBean();
        fun.fun_id = 1L;
        fun.remote_id = remote.remote_id;
        // Once the function is posted, the first pattern, 300,300, goes out as soon as the looper
        // is idle.
        EventBus.getDefault().post(fun);
        idle();
        assertEquals(1, ShadowConsumerIrManager.patterns.size());
        assertArrayEquals(new int[]{300, 300}, ShadowConsumerIrManager.patterns.get(0));
        // At 499 ms only one pattern has gone out. One more millisecond, 500 ms in all, lets the
        // second pattern, 100,100, go out.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(1, ShadowConsumerIrManager.patterns.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertArrayEquals(new int[]{100, 100}, ShadowConsumerIrManager.patterns.get(1));
    }
}
