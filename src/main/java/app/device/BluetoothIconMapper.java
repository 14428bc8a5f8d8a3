/*
 * Maps a BluetoothClass to a drawable resource ID using only its major device class, so minor
 * classes such as headset versus speaker share one icon. A null class gets the default icon.
 */
package app.device;

import android.bluetooth.BluetoothClass;

import com.android.superli.talvaro.R;

/**
 * 蓝牙图标映射器，用于根据蓝牙设备类型映射对应的系统资源图标
 */
public class BluetoothIconMapper {

    /**
     * 根据蓝牙设备类别获取对应的图标资源ID
     * @param bc 蓝牙设备类别对象
     * @return 图标资源ID
     */
    public static int getDeviceIcon(BluetoothClass bc) {

        // 判断设备类别是否为空
        if (bc == null) {
            return R.drawable.icon_bt_default;
        }

        // 按主设备类别选择图标
        switch (bc.getMajorDeviceClass()) {
            case BluetoothClass.Device.Major.MISC:
                return R.drawable.icon_bt_misc;
            case BluetoothClass.Device.Major.COMPUTER:
                return R.drawable.icon_bt_computer;
            case BluetoothClass.Device.Major.PHONE:
                return R.drawable.icon_bt_phone;
            case BluetoothClass.Device.Major.AUDIO_VIDEO:

                return R.drawable.icon_bt_audio_video;

            // Every major class not matched above ends here, such as imaging, wearable or health,
            // and gets the same icon as a null class.
            default:
                return R.drawable.icon_bt_default;
        }
    }
}
