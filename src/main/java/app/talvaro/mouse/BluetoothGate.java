/*
 * Gates Bluetooth HID features by showing a dialog when they cannot be used yet. If HidUtils
 * reports no HID support, a notice is shown and nothing else is checked. Otherwise, if the shared
 * HidManager instance is not connected, a prompt is shown whose confirm opens the device scan
 * screen. When already connected, no dialog appears.
 */
package app.talvaro.mouse;

import bluetooth.hid.HidManager;
import bluetooth.hid.HidUtils;

import android.app.Activity;

import com.android.base.utils.ActivityStarter;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.ui.activity.hid.BtScanActivity;

import ui.dialog2.MessageDialog;

public class BluetoothGate {
    /**
     * 检测当前系统是否支持蓝牙功能
     * 检测当前连接状态
     */
    public static void checkBluetoothSupport(Activity activity) {
        // The unsupported notice is non-cancelable and gets no confirm listener, so the connection
        // state is never consulted in this branch.
        if (!HidUtils.isSupported()) {
            new MessageDialog(activity)
                    .setTitle(activity.getString(R.string.xitongbuzhichi))
                    .setMessage(activity.getString(R.string.xitongbuzhichitip))
                    .setCancelable(false)
                    .show();
        } else {
            // connected is read as a public field of the singleton at the moment of the call.
            if (!HidManager.getInstance().connected) {
                new MessageDialog(activity)
                        .setTitle(activity.getString(R.string.wenxintishi))
                        .setMessage(activity.getString(R.string.qianwanglianjielanya))
                        .setListener(new MessageDialog.OnMessageConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The anonymous listener keeps the passed activity and starts
                                // BtScanActivity from it only when the user confirms.
                                ActivityStarter.from(activity)
                                        .setTargetClass(BtScanActivity.class)
                                        .start();
                            }
                        })
                        .show();
            }
        }
    }
}
