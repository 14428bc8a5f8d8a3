/*
 * Reads the wlan0 hardware address, choosing a method by SDK level. Below N it runs cat on the
 * sysfs address file and keeps the first output line, trimmed. From N up it scans the
 * NetworkInterface list for wlan0 and formats the bytes as colon-separated uppercase hex. The
 * shell path returns null when the command cannot start or prints nothing. The interface path
 * returns an empty string when wlan0 is absent, has no address, or the lookup throws.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * MAC地址读取工具类
 * 负责根据不同Android版本采用不同的方式获取WLAN网络的MAC地址
 */
public class MacAddressReader {

    /**
     * 根据系统版本自动选择合适的方式读取MAC地址
     * @return MAC地址字符串
     */
    public static String getMacAddress() {
        // Android版本低于N(24)时，使用cat命令读取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before N the address comes from the shell read, whose result may be null rather than
            // empty.
            return readMacFromShell();
        }
        // Android N(24)及以上版本，使用NetworkInterface读取
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return readMacFromInterface();
        } else {
            return "";
        }
    }

    /**
     * 通过shell命令读取MAC地址
     * @return MAC地址字符串
     */
    public static String readMacFromShell() {
        // 低版本的cat读取方式
        String macsrc = "/sys/class/net/wlan0/address";
        String mac = null;
        Process process = null;
        LineNumberReader input = null;

        try {
            // 执行cat命令读取MAC地址文件
            process = Runtime.getRuntime().exec("cat " + macsrc);
            // The process's standard output is wrapped in a line reader so only its first line has
            // to be taken.
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            // 读取命令执行结果
            mac = "";
            // Only the first line is kept, trimmed. If readLine returns null at end of output, mac
            // becomes null and the loop ends.
            for (; null != mac; ) {
                mac = input.readLine();
                if (mac != null) {
                    mac = mac.trim();
                    break;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the reader and destroys the process on both success and
            // failure. A close error is ignored so that destroy still runs.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return mac;
    }

    /**
     * 通过NetworkInterface读取MAC地址（适用于Android N及以上版本）
     * @return MAC地址字符串
     */
    public static String readMacFromInterface() {
        try {
            // 获取所有网络接口
            List<NetworkInterface> networkInterfaceList = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            // Only the first interface named wlan0 is used, because the method returns from inside
            // the loop.
            for (NetworkInterface networkInterface : networkInterfaceList) {
                // 只获取wlan0接口的MAC地址
                if (!networkInterface.getName().equals("wlan0")) {
                    continue;
                }
                // 获取设备的MAC地址
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                // 格式化MAC地址字符串
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // For a byte, %02X prints its unsigned value as two uppercase digits. For
                    // example, bytes {0x0A, 0xFF} build "0A:FF:".
                    buf.append(String.format("%02X:", aMac));
                }
                // 如果MAC地址不为空，移除最后一个冒号
                if (!TextUtils.isEmpty(buf)) {
                    // Removing the last character drops the trailing colon, so "0A:FF:" becomes
                    // "0A:FF". An empty address array leaves the buffer empty and returns "".
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            // Any exception during enumeration or formatting is printed, and control falls through
            // to return "".
            e.printStackTrace();
        }
        return "";
    }
}
