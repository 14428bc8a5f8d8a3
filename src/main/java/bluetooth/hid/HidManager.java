/*
 * Singleton that makes the phone act as a Bluetooth HID device and tracks one connected host.
 * register must run first. It stores the Context, requests the HID_DEVICE profile proxy, and once
 * the proxy arrives registers the app with SDP settings and an HidCallback. That callback's
 * listener updates connected and connectedAddress and posts DeviceEvent codes to EventBus. A
 * watchdog turns the adapter off, then on again 2 seconds later, unless an app-status callback
 * cancels it first. connect, disconnect and bond act on a given address through the stored proxy,
 * while sendReport always targets connectedAddress.
 */
package bluetooth.hid;

import app.settings.AppSettings;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.base.utils.ToastUtils;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import logging.LogFacade;

import org.litepal.LitePal;

public class HidManager {
    // 单例模式：静态内部类实例化一次
    private HidManager() {
    }

    /**
     * Returns the one instance, created on the first call by the holder class's static
     * initialiser, which the JVM runs once even under concurrent calls. The Handlers below are
     * built at that moment, so the first call must come from a thread with a Looper, or the
     * no-argument Handler constructor throws.
     */
    public static HidManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final HidManager instance = new HidManager();
    }
    /////////////////////单例///////////////////

    public BluetoothHidDevice hidDevice = null;
    /**
     * Set when a host reaches the connected state and cleared on connecting, disconnecting and
     * disconnected. sendReport targets it, and while it is empty sendReport returns false.
     */
    public String connectedAddress = ""; // 已连接的设备的地址
    /**
     * Only the connected and disconnected callbacks change it; the connecting and disconnecting
     * states leave the previous value in place.
     */
    public boolean connected = false; // 是否已连接电脑(手机)

    /**
     * Set by register. The API 31+ permission checks and both watchdog runnables read it, and the
     * runnables do nothing while it is null.
     */
    private Context context;

    /**
     * Both handlers post to the Looper of the thread that first called getInstance, so
     * restartRunnable and enableRunnable run there.
     */
    private android.os.Handler restartHandler = new android.os.Handler();
    /**
     * Watchdog posted 3000 ms before registerApp. Unless onAppStatusChanged2, connect, register or
     * cancelPending removes it first, it disables the adapter and schedules enableRunnable 2000 ms
     * later, giving an off-then-on cycle.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            ToastUtils.showLongResource(R.string.chongqily);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The result of disable is only logged; enableRunnable is posted even when disable
            // returns false.
            boolean disabled = bluetoothAdapter.disable();
            enableHandler.postDelayed(enableRunnable, 2000);
            LogFacade.log("手动开启蓝牙:" + disabled);
        }
    };
    private android.os.Handler enableHandler = new android.os.Handler();
    /**
     * Second half of the cycle: turns the adapter back on, and returns without logging when
     * context is null or BLUETOOTH_CONNECT is missing on API 31+.
     */
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean enabled = bluetoothAdapter.enable();
            LogFacade.log("手动开启蓝牙:" + enabled);
        }
    };

    /**
     * Removes any queued restart or enable step. If called in the 2-second gap after disable has
     * run, the adapter stays off. Does nothing on devices that HidUtils.isSupported rejects.
     */
    public void cancelPending() {
        if (!HidUtils.isSupported()) {
            return;
        }
        if (restartHandler != null && restartRunnable != null) {
            restartHandler.removeCallbacks(restartRunnable);
        }
        if (enableHandler != null && enableRunnable != null) {
            enableHandler.removeCallbacks(enableRunnable);
        }
    }

    /**
     * 连接指定地址的主机设备
     */
    public boolean connect(String address) {
        if (!HidUtils.isSupported()) {
            return false;
        }
        // Removing the watchdog here means a queued off/on cycle does not run after this
        // connection attempt has started.
        if (restartHandler != null && restartRunnable != null) {
            restartHandler.removeCallbacks(restartRunnable);
        }
        if (enableHandler != null && enableRunnable != null) {
            enableHandler.removeCallbacks(enableRunnable);
        }
        // Uses the context stored by register. On API 31+ without BLUETOOTH_CONNECT nothing is
        // attempted and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogFacade.log("android 12 申请权限异常");
            return false;
        }
        boolean accepted = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Malformed addresses are rejected here, before getRemoteDevice, which throws
                // IllegalArgumentException for them.
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                    if (hidDevice != null && device != null) {
                        LogFacade.log("运行了----hidDevice.connect(device)");
                        // True only means the request was accepted. The outcome arrives later
                        // through the callback as DeviceEvent 4, 5 or 6.
                        accepted = hidDevice.connect(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when HID is unsupported, permission is missing, the address is malformed, the
        // proxy is not yet bound, or an exception was caught.
        return accepted;
    }

    /**
     * The result of hidDevice.disconnect is dropped, and state changes arrive through the callback
     * listener. Unlike connect, this leaves any pending watchdog in place.
     */
    public void disconnect(String address) {
        if (!HidUtils.isSupported()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogFacade.log("android 12 申请权限异常");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                    if (hidDevice != null && device != null) {
                        hidDevice.disconnect(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a device that is already bonded. For an unbonded device it starts
     * pairing with createBond and returns false, so callers must ask again. Example: the first
     * call on a new host returns false and starts pairing; after pairing completes, a later call
     * returns true.
     */
    public boolean bond(String address) {
        if (!HidUtils.isSupported()) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        LogFacade.log("android 12 申请权限异常");
                        return false;
                    }
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                    if (device == null) return false;

                    if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        // 未配对：发起配对请求
                        device.createBond();
                        // The result of createBond is ignored and the pairing outcome is not
                        // awaited here.
                        return false;
                    } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        return true;
                    } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run before connect, disconnect and sendReport, because it stores context and starts the
     * asynchronous proxy binding that sets hidDevice. The context is stored even when HID is
     * unsupported, but nothing further happens in that case. Each call builds a new callback and
     * listener and requests a new proxy.
     */
    public void register(Context context) {
        LogFacade.log("初始化：registerApp");
        // Clears any watchdog left from an earlier register, so only the one scheduled for this
        // attempt can fire.
        if (restartHandler != null && restartRunnable != null) {
            restartHandler.removeCallbacks(restartRunnable);
        }
        if (enableHandler != null && enableRunnable != null) {
            enableHandler.removeCallbacks(enableRunnable);
        }
        this.context = context;
        if (!HidUtils.isSupported()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // registerApp 成功后，由此回调接收该应用程序的连接事件
            HidCallback callback = new HidCallback();
            // Each method updates the shared fields and then posts a DeviceEvent, whose address is
            // "" when the device is null.
            callback.setListener(new HidCallback.ConnectionListener() {
                @Override
                public void onDeviceConnecting(BluetoothDevice device) {
                    // A new attempt clears the target address, so sendReport fails until the
                    // connected state sets it again; connected itself keeps its old value.
                    connectedAddress = "";
                    EventBus.getDefault().post(new DeviceEvent(4, device != null ? device.getAddress() : ""));
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {
                    connected = true;
                    connectedAddress = device != null ? device.getAddress() : "";
                    EventBus.getDefault().post(new DeviceEvent(5, device != null ? device.getAddress() : ""));
                }

                @Override
                public void onAppStatusChanged2(BluetoothDevice pluggedDevice, boolean registered) {
                    // Any app-status change cancels the watchdog, whatever the registered flag
                    // says.
                    if (restartHandler != null && restartRunnable != null) {
                        restartHandler.removeCallbacks(restartRunnable);
                    }
                    if (enableHandler != null && enableRunnable != null) {
                        enableHandler.removeCallbacks(enableRunnable);
                    }
                    // With auto-connect on, every saved BtDevice is loaded and sorted by its own
                    // compareTo order. The first one is marked toConnect and posted on EventBus;
                    // no connection is started here. An empty or null result skips this step.
                    if (AppSettings.isAutoConnect()) {
                        List<BtDevice> devices = LitePal.findAll(BtDevice.class);
                        if (devices != null && devices.size() > 0) {
                            // 排序并正序
                            Collections.sort(devices);
                            BtDevice device = devices.get(0);
                            device.state = BtDevice.toConnect;
                            EventBus.getDefault().post(device);
                        }
                    }
                }

                @Override
                public void onDeviceDisconnected(BluetoothDevice device) {
                    connected = false;
                    connectedAddress = "";
                    EventBus.getDefault().post(new DeviceEvent(6, device != null ? device.getAddress() : ""));
                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice device) {
                    connectedAddress = "";
                    EventBus.getDefault().post(new DeviceEvent(7, device != null ? device.getAddress() : ""));
                }
            });
            // 监听连接
            BluetoothProfile.ServiceListener mProfileServiceListener = new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    LogFacade.log("mProfileServiceListener onServiceConnected:" + profile);

                    // Other profiles are ignored; only the HID_DEVICE proxy is stored in
                    // hidDevice.
                    if (profile == BluetoothProfile.HID_DEVICE) {
                        try {
                            hidDevice = (BluetoothHidDevice) proxy;

                            // The subclass marks a combined keyboard-and-pointing device, and
                            // HidDescriptor.DESCRIPTOR supplies the report layout that sendReport
                            // ids refer to.
                            BluetoothHidDeviceAppSdpSettings sdp = new BluetoothHidDeviceAppSdpSettings(
                                    "talvaro", "des", "pro",
                                    BluetoothHidDevice.SUBCLASS1_COMBO, HidDescriptor.DESCRIPTOR
                            );
                            // String name, String description,String provider,
                            // byte subclass, byte[] descriptors

                            // #Android12 SDK(>=31) 蓝牙权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                LogFacade.log("android 12 申请权限异常");
                                // Returning here skips both the watchdog and registerApp, so
                                // without permission the app is never registered and no restart is
                                // scheduled.
                                return;
                            }
                            // 3秒内没有注册回调则重启蓝牙
                            restartHandler.postDelayed(restartRunnable, 3000);
                            // The watchdog is posted just before this call so that it covers the
                            // whole registration, and a fresh cached thread pool per registration
                            // runs the callback. Example: if onAppStatusChanged arrives at 1 s,
                            // the watchdog is removed; if nothing arrives by 3 s, the adapter goes
                            // off and is re-enabled at about 5 s.
                            hidDevice.registerApp(sdp, null, null, Executors.newCachedThreadPool(), callback);
                            LogFacade.log("registerApp 完成....");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    LogFacade.log("mProfileServiceListener onServiceDisconnected:" + profile);
                }
            };

            try {
                // Binding is asynchronous: hidDevice stays null until onServiceConnected runs, and
                // until then connect and sendReport return false and disconnect does nothing.
                BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, mProfileServiceListener, BluetoothProfile.HID_DEVICE);
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.log(e.getMessage());
            }
        }
    }

    /**
     * Sends one report, where id picks a report ID from the descriptor, to the host at
     * connectedAddress. Before any host connects, the address is empty, so getRemoteDevice throws
     * IllegalArgumentException, which is caught, and false is returned.
     */
    public boolean sendReport(int id, byte[] report) {
        // #Android12 SDK(>=31) 蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogFacade.log("android 12 申请权限异常");
            return false;
        }

        boolean sent = false;
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(connectedAddress);
                if (hidDevice != null && device != null) {
                    sent = hidDevice.sendReport(device, id, report);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }
}
