/*
 * Receives HID-device profile events from the Bluetooth stack and logs each one. It forwards
 * app-status changes and four connection states to a single ConnectionListener. The listener is
 * set through setListener and may be absent, so every forward is skipped while it is null. Report,
 * protocol, interrupt-data and virtual-cable callbacks are only logged, with byte payloads shown
 * through HexUtil.bytesToHex. A null device is logged as an empty address.
 */
package bluetooth.hid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.device.HexUtil;
import logging.LogFacade;

/**
 * 描   述：底层蓝牙连接 bluetoothHidDevice.connect(device) 的回调结果
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class HidCallback extends BluetoothHidDevice.Callback {
    /**
     * Single subscriber, null until setListener runs; each setListener call replaces it rather
     * than adding another.
     */
    private ConnectionListener listener;

    @Override
    public void onAppStatusChanged(BluetoothDevice pluggedDevice, boolean registered) {
        super.onAppStatusChanged(pluggedDevice, registered);
        LogFacade.log("onAppStatusChanged:" + (pluggedDevice != null ? pluggedDevice.getAddress() : "") + "--registered:" + registered);

        if (listener != null) {
            // Forwarded for both true and false values of registered; any filtering on the flag is
            // left to the listener.
            listener.onAppStatusChanged2(pluggedDevice, registered);
        }
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int state) {
        // Any state other than the four checked below passes through the chain with neither a log
        // line nor a listener call.
        super.onConnectionStateChanged(device, state);
        // 只处理这几个状态
        if (state == BluetoothHidDevice.STATE_DISCONNECTING) {
            LogFacade.log("onConnectionStateChanged:" + (device != null ? device.getAddress() : "") + "--断开连接中:" + state);
            if (listener != null) {
                listener.onDeviceDisconnecting(device);
            }
        } else if (state == BluetoothHidDevice.STATE_DISCONNECTED) {
            LogFacade.log("onConnectionStateChanged:" + (device != null ? device.getAddress() : "") + "--已断开连接:" + state);
            if (listener != null) {
                listener.onDeviceDisconnected(device);
            }
        } else if (state == BluetoothHidDevice.STATE_CONNECTING) {
            LogFacade.log("onConnectionStateChanged:" + (device != null ? device.getAddress() : "") + "--连接中:" + state);
            if (listener != null) {
                listener.onDeviceConnecting(device);
            }
        } else if (state == BluetoothHidDevice.STATE_CONNECTED) {
            LogFacade.log("onConnectionStateChanged:" + (device != null ? device.getAddress() : "") + "--已连接:" + state);
            if (listener != null) {
                listener.onDeviceConnected(device);
            }
        }
    }

    @Override
    public void onGetReport(BluetoothDevice device, byte type, byte id, int bufferSize) {
        super.onGetReport(device, type, id, bufferSize);
        // Only logged; type, id and bufferSize appear in the log line and are not used otherwise.
        LogFacade.log("onGetReport:" + (device != null ? device.getAddress() : "") + "--type:" + type + "--id:" + id + "--bufferSize:" + bufferSize);
    }

    @Override
    public void onInterruptData(BluetoothDevice device, byte reportId, byte[] data) {
        super.onInterruptData(device, reportId, data);
        LogFacade.log("onInterruptData:" + (device != null ? device.getAddress() : "") + "--reportId:" + reportId + "--data:" + HexUtil.bytesToHex(data));
    }

    @Override
    public void onSetProtocol(BluetoothDevice device, byte protocol) {
        super.onSetProtocol(device, protocol);
        LogFacade.log("onSetProtocol:" + (device != null ? device.getAddress() : "") + "--protocol:" + protocol);
    }

    @Override
    public void onSetReport(BluetoothDevice device, byte type, byte id, byte[] data) {
        super.onSetReport(device, type, id, data);
        LogFacade.log("onSetReport:" + (device != null ? device.getAddress() : "") + "--type:" + type + "--id:" + id + "--data:" + HexUtil.bytesToHex(data));
    }

    @Override
    public void onVirtualCableUnplug(BluetoothDevice device) {
        // Only logged; no listener method matches a virtual-cable unplug, so subscribers get no
        // event for it.
        super.onVirtualCableUnplug(device);
        LogFacade.log("onVirtualCableUnplug:" + (device != null ? device.getAddress() : ""));
    }

    /**
     * Must be called before the callback is handed to registerApp, otherwise state changes that
     * arrive first hit the null check and are dropped; HidManager.register does this.
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    //向订阅者发送消息的接口
    public interface ConnectionListener {
        /**
         * Each method is called from the matching callback above, on the thread that ran that
         * callback.
         */
        void onDeviceConnecting(BluetoothDevice device);

        void onDeviceConnected(BluetoothDevice device);

        void onAppStatusChanged2(BluetoothDevice pluggedDevice, boolean registered);

        void onDeviceDisconnected(BluetoothDevice device);

        void onDeviceDisconnecting(BluetoothDevice device);
    }
}
