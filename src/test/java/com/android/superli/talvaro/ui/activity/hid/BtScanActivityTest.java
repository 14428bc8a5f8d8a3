/*
 * Drives the Bluetooth scan screen by broadcasting ACTION_FOUND for a device and reading the
 * sectioned list. A host already stored as a BtDevice appears under the history header and
 * connects on a tap. An unknown host appears under the unpaired header, shows a pairing state on a
 * tap, and connects once a bond broadcast arrives. scan sends the found broadcast and idles the
 * looper, and text reads a view from the holder at an adapter position.
 */
package com.android.superli.talvaro.ui.activity.hid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bluetooth.hid.HidManager;
import testing.HidHost;

@RunWith(RobolectricTestRunner.class)
public class BtScanActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    /** The scan finds the device nearby; returns the list. */
    private RecyclerView scan(BtScanActivity activity, String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // EXTRA_RSSI is put as a short, the type the platform defines for that extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        // Delivery of the broadcast and the list update run on the main looper, so it is idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerview);
    }

    private TextView text(RecyclerView list, int position, int id) {
        // Reads through the holder at an adapter position, so the position must already be laid
        // out. Position 0 is a section header and position 1 its device row.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aBondedHostConnectedBeforeIsListedAndATapConnectsIt() throws Exception {
        // A stored record for the host's address named Laptop makes the scan list it under the
        // history header.
        new BtDevice(0, HidHost.MAC, "Laptop", "", 2, 6, 1L).save();
        BtScanActivity activity = Robolectric.setupActivity(BtScanActivity.class);
        RecyclerView list = scan(activity, HidHost.MAC);
        assertEquals(activity.getString(R.string.lishijilu), text(list, 0, R.id.tv_title).getText().toString());
        assertEquals("Laptop", text(list, 1, R.id.tv_name).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        HidHost.awaitConnected(HidHost.MAC);
        assertEquals(activity.getString(R.string.yilianjie), text(list, 1, R.id.tv_sign).getText().toString());
    }

    @Test
    public void aNewHostIsPairedThenConnected() throws Exception {
        BluetoothDevice tablet = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        // The shadow device gets a name for its row but is not bonded yet.
        shadowOf(tablet).setName("Tablet");
        BtScanActivity activity = Robolectric.setupActivity(BtScanActivity.class);
        RecyclerView list = scan(activity, "00:11:22:33:44:66");
        assertEquals(activity.getString(R.string.weipeidui), text(list, 0, R.id.tv_title).getText().toString());
        // Position 1 is the device row under the unpaired header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.peiduizhong), text(list, 1, R.id.tv_sign).getText().toString());
        // the system pairs them
        shadowOf(tablet).setBondState(BluetoothDevice.BOND_BONDED);
        // Only the bond broadcast moves the flow on; after it, the screen is expected to connect.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, tablet).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        HidHost.awaitConnected("00:11:22:33:44:66");
        assertEquals("00:11:22:33:44:66", HidManager.getInstance().connectedAddress);
        // found again, it stays the one row of the history section
        assertEquals(2, scan(activity, "00:11:22:33:44:66").getAdapter().getItemCount());
    }
}
