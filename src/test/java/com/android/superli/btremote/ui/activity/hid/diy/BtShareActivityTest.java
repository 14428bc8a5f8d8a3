/*
 * Exercises the shared-device list against the Backend rule: rows load from the server, a row
 * opens a preview dialog whose keys load separately, and confirming saves the device with its keys
 * through LitePal. Saving needs a login, checked by switching loggedInAsAlice off and then on.
 * Each wait goes through Backend.await, since the server answers off the main thread. The second
 * test confirms while the activity is stopped and checks that the late answer still closes the
 * dialog and saves exactly one device.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.tap;
import static testing.Screens.text;
import static testing.Screens.toast;

import android.view.View;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.net.ServerSocket;
import java.time.Duration;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class BtShareActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void addingASharedDeviceNeedsALoginAndSavesItWithItsKeys() throws Exception {
        loggedInAsAlice(false);
        BtShareActivity activity = Robolectric.setupActivity(BtShareActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for the two rows the server returns before reading the first.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("Volume", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(0).performClick();
        View preview = dialog(activity, "BtShareDialog");
        RecyclerView keys = preview.findViewById(R.id.recyclerview);
        // The preview's key list loads on its own, so it is awaited before confirming.
        Backend.await(() -> keys.getAdapter().getItemCount() == 1);
        assertEquals("Bob", text(preview, R.id.tv_author));
        assertEquals("Volume", text(preview, R.id.tv_name));

        // Logged out, confirming shows the not-logged-in toast and starts LoginActivity, while the
        // preview stays available for the retry below.
        tap(preview, R.id.tv_confirm);
        toast(activity, R.string.haiweidenglu);
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        loggedInAsAlice(true);
        tap(preview, R.id.tv_confirm);
        // Once logged in, the dialog goes away when the server's answer is handled.
        Backend.await(() -> dialog(activity, "BtShareDialog") == null);
        assertNull(dialog(activity, "BtShareDialog"));
        Devicebean device = LitePal.where("cname=?", "Volume").findFirst(Devicebean.class);
        // deviceID links the saved device to its keys; exactly one key is expected.
        List<FunBean> funs = LitePal.where("deviceID=?", "" + device.deviceID).find(FunBean.class);
        assertEquals(1, funs.size());
        assertEquals("cmd_volume_high", funs.get(0).icon);
        assertTrue(device.type == 2);

        tap(activity.getWindow().getDecorView(), R.id.iv_bandan);
        assertEquals("com.android.superli.btremote.ui.activity.ShareListActivity", next(activity).getComponent().getClassName());

        // a refresh that cannot reach the server keeps the rows shown
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("backend.url", "http://127.0.0.1:" + closed.getLocalPort());
        ((SmartRefreshLayout) activity.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        // Two seconds of main-looper time let the failed refresh run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aShareAnsweredWhileTheScreenIsAwayIsSavedOnce() throws Exception {
        loggedInAsAlice(true);
        ActivityController<BtShareActivity> away = Robolectric.buildActivity(BtShareActivity.class).setup();
        RecyclerView list = away.get().findViewById(R.id.recyclerview);
        Backend.await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        View preview = dialog(away.get(), "BtShareDialog");
        RecyclerView keys = preview.findViewById(R.id.recyclerview);
        Backend.await(() -> keys.getAdapter().getItemCount() == 1);
        // Pause and stop come before confirming so the answer arrives while the screen is away.
        away.pause().stop();
        tap(preview, R.id.tv_confirm);
        Backend.await(() -> dialog(away.get(), "BtShareDialog") == null);
        assertNull(dialog(away.get(), "BtShareDialog"));
        // One row for the name means the late answer saved the device once.
        assertEquals(1, LitePal.where("cname=?", "Volume").find(Devicebean.class).size());
    }
}
