/*
 * Runs MouseActivity twice. Without the HID shadow, the phone is told that HID is unsupported.
 * With the shadow installed, a connect prompt appears, and confirming it starts BtScanActivity.
 */
package app.talvaro.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;

import com.android.superli.talvaro.R;
import com.android.superli.talvaro.ui.activity.hid.BtScanActivity;
import com.android.superli.talvaro.ui.activity.hid.MouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devices.ShadowBluetoothHidDevice;
import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class BluetoothGateTest {

    @Test
    public void aPhoneWithoutHidIsToldSoAndANotConnectedOneIsOfferedTheScan() {
        // Before install, the activity sees no HID support.
        MouseActivity plain = Robolectric.setupActivity(MouseActivity.class);
        assertNotNull(HidHost.dialogSaying(plain.getString(R.string.xitongbuzhichitip)));

        // Installed after the first run, so only the second activity sees HID.
        ShadowBluetoothHidDevice.install();
        MouseActivity mouse = Robolectric.setupActivity(MouseActivity.class);
        HidHost.dialogSaying(mouse.getString(R.string.qianwanglianjielanya)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued work so the click's start of BtScanActivity has happened.
        Screens.idle();
        assertEquals(BtScanActivity.class.getName(), Screens.next(mouse).getComponent().getClassName());
    }
}
