package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.utils.SpUtils;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.hid.HidService;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.hid.preset.PresetSeeder;
import bluetooth.hid.HidManager;
import devices.ShadowBluetoothHidDevice;

/**
 * Test rule: a phone with the HID-device profile, Bluetooth and location on and their permissions granted, a
 * laptop bonded to it, the presets seeded and HidService running; connect() connects the laptop as a tap in the scan list does.
 */
public class HidHost extends ExternalResource {
    public static final String MAC = "00:11:22:33:44:55";
    public final List<String> reports = ShadowBluetoothHidDevice.reports;
    private ServiceController<HidService> service;

    @Override
    protected void before() {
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
        service = Robolectric.buildService(HidService.class).create();
    }

    public void connect() throws InterruptedException {
        EventBus.getDefault().post(new BtDevice(0, MAC, "Laptop", "", 2, 0, System.currentTimeMillis()));
        Backend.await(() -> HidManager.getInstance().connected);
        reports.clear();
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

    @Override
    protected void after() {
        service.destroy();
        try {
            Backend.await(() -> !HidManager.getInstance().connected);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
