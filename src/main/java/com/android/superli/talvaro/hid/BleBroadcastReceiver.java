/*
 * Maps two system broadcasts to listener calls: bond state changes go to the device listener with
 * the device's address, and adapter state changes go to the adapter listener. Each listener is
 * optional. An unset listener, an intent with any other action, or a state outside the handled
 * ones makes no call.
 */
package com.android.superli.talvaro.hid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the adapter's state broadcasts and the bond broadcasts into listener calls for HidService.
 */
public class BleBroadcastReceiver extends BroadcastReceiver {

    private DeviceStateListener deviceListener;
    private AdapterStateListener adapterListener;

    public void setDeviceListener(DeviceStateListener listener) {
        this.deviceListener = listener;
    }

    public void setAdapterListener(AdapterStateListener listener) {
        this.adapterListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && deviceListener != null) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A broadcast without a device still reports, with an empty address.
            String address = device != null ? device.getAddress() : "";
            // A missing bond state defaults to ERROR, which matches no branch, so nothing is
            // called.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            // BONDED, BONDING and NONE map to paired, pairing and pairing cancelled; NONE comes
            // both when a bond attempt fails and when a bond is removed.
            if (state == BluetoothDevice.BOND_BONDED) {
                deviceListener.onPaired(address);
            } else if (state == BluetoothDevice.BOND_BONDING) {
                deviceListener.onPairing(address);
            } else if (state == BluetoothDevice.BOND_NONE) {
                deviceListener.onPairCanceled(address);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) && adapterListener != null) {
            // A missing state defaults to ERROR, so no adapter call is made.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_OFF) {
                adapterListener.onAdapterOff();
            } else if (state == BluetoothAdapter.STATE_ON) {
                adapterListener.onAdapterOn();
            } else if (state == BluetoothAdapter.STATE_TURNING_ON) {
                adapterListener.onAdapterTurningOn();
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                adapterListener.onAdapterTurningOff();
            }
        }
    }

    public interface DeviceStateListener {
        void onPaired(String address);

        void onPairing(String address);

        void onPairCanceled(String address);
    }

    public interface AdapterStateListener {
        void onAdapterOff();

        void onAdapterOn();

        void onAdapterTurningOn();

        void onAdapterTurningOff();
    }
}
