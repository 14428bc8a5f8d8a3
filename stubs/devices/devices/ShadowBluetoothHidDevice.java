// Stand-in for the Bluetooth HID-device profile (android.bluetooth.BluetoothHidDevice) and the host it
// serves, which Robolectric does not shadow: a Robolectric shadow, registered in robolectric.properties for
// the tests and the start alike. registerApp is accepted and reported registered, connect of a bonded device
// is reported connecting then connected, and every sendReport is recorded. Robolectric's own
// ShadowBluetoothAdapter supplies the adapter and the bonded devices.
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = BluetoothHidDevice.class, minSdk = 28)
public class ShadowBluetoothHidDevice {

    /** Every report sent, in order: "id: bytes in hex", e.g. "2: 00 00 04 00 00 00 00 00". */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    private Executor executor;
    private BluetoothHidDevice.Callback callback;

    /** Makes this phone offer the HID-device profile, with Bluetooth LE, as a phone with Android 9+ does. */
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_DEVICE, ReflectionHelpers.callConstructor(BluetoothHidDevice.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(BluetoothAdapter.class, adapter)));
    }

    @Implementation
    protected boolean registerApp(BluetoothHidDeviceAppSdpSettings sdp, BluetoothHidDeviceAppQosSettings inQos,
                                  BluetoothHidDeviceAppQosSettings outQos, Executor executor, BluetoothHidDevice.Callback callback) {
        this.executor = executor;
        this.callback = callback;
        executor.execute(() -> callback.onAppStatusChanged(null, true));
        return true;
    }

    @Implementation
    protected boolean connect(BluetoothDevice device) {
        if (callback == null || device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        executor.execute(() -> {
            callback.onConnectionStateChanged(device, BluetoothProfile.STATE_CONNECTING);
            callback.onConnectionStateChanged(device, BluetoothProfile.STATE_CONNECTED);
        });
        return true;
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
        if (callback == null) {
            return false;
        }
        executor.execute(() -> callback.onConnectionStateChanged(device, BluetoothProfile.STATE_DISCONNECTED));
        return true;
    }

    @Implementation
    protected boolean sendReport(BluetoothDevice device, int id, byte[] data) {
        StringBuilder sb = new StringBuilder().append(id).append(":");
        for (byte b : data) {
            sb.append(String.format(" %02X", b & 0xFF));
        }
        reports.add(sb.toString());
        return true;
    }

    @Resetter
    public static void reset() {
        reports.clear();
    }
}
