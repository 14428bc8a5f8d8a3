package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.utils.SpUtils;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.hid.HidService;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.hid.preset.PresetSeeder;
import bluetooth.hid.HidManager;
import devices.ShadowBluetoothHidDevice;

/**
 * Test rule: a phone with the HID-device profile, Bluetooth and location on and their permissions granted,
 * a laptop bonded to it, the presets seeded and HidService running; connect() connects the laptop as a tap
 * in the scan list does. Also what the HID screen tests do as a user: touch, press, drag, find.
 */
public class HidHost extends ExternalResource {
    public static final String MAC = "00:11:22:33:44:55";
    public final List<String> reports = ShadowBluetoothHidDevice.reports;
    private ServiceController<HidService> service;

    @Override
    protected void before() {
        phone();
        service = Robolectric.buildService(HidService.class).create();
    }

    /** The phone and its bonded laptop, as before() sets them up, without starting HidService. */
    public static void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowBluetoothHidDevice.install();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothDevice laptop = adapter.getRemoteDevice(MAC);
        shadowOf(laptop).setName("Laptop");
        shadowOf(laptop).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(laptop));
        SpUtils.clear(); // the settings store outlives a test
        PresetSeeder.reloadPresets();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0)); // the key sound
    }

    public void connect() throws InterruptedException {
        EventBus.getDefault().post(new BtDevice(0, MAC, "Laptop", "", 2, 0, System.currentTimeMillis()));
        awaitConnected(MAC);
        reports.clear();
    }

    /** Waits until HidService has stored the host as connected (state 5), as it does on the profile's callback. */
    public static void awaitConnected(String mac) throws InterruptedException {
        Backend.await(() -> {
            BtDevice stored = LitePal.where("mac=?", mac).findFirst(BtDevice.class);
            return stored != null && stored.state == 5;
        });
    }

    /** A finger on the view: down, or moving, or up at x, y. */
    public static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A tap on the view: down, then up. */
    public static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    /** The view under root whose text is the label (a key cap, a strip key). */
    public static View labelled(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = labelled(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A DIY pad (device 100) with one function "Hi": type "Hi", wait 0.3 s, press A. */
    public static void diyPad() {
        long t = System.currentTimeMillis();
        new Devicebean(100L, "Pad", "Pad", 33, 2, 1, 9, 9, "", t).save();
        new FunBean(100L, 777L, "Hi", "Hi", "", "", 0, t).save();
        new AcBean(777L, 1L, 4, "Hi", "Hi", 0, t).save();
        new AcBean(777L, 2L, 3, "2", "0.3", 1, t).save();
        new AcBean(777L, 3L, 1, "4", "A", 2, t).save();
    }

    /** The shown alert dialog whose message is the string (the genuine-copy notice shows too). */
    public static AlertDialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && message.equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** A long-press drag of the row at from onto the row at to, through the list's drag-sort callback. */
    public static void drag(RecyclerView list, int from, int to) {
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(from);
        for (int i = from; i != to; i += Integer.signum(to - from)) {
            callback.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i + Integer.signum(to - from)));
        }
        callback.clearView(list, moved);
    }

    @Override
    protected void after() {
        stop(service);
    }

    /** Stops a HidService and waits until the host is let go, so the next test starts unconnected. */
    public static void stop(ServiceController<HidService> service) {
        service.destroy();
        try {
            Backend.await(() -> !HidManager.getInstance().connected);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
