/*
 * Static accessors that read device, build and app details from Build, Settings.Secure,
 * PackageManager and ActivityManager, all through the context returned by Utils.getContext(). Two
 * identifiers are kept in SpUtils storage. getAndroidId caches the system ANDROID_ID, or a random
 * UUID in its place, under "android_id". getDeviceId keeps its own random UUID under "device_id".
 * Both return the same value on later calls until that storage is cleared. getBuildInfo joins
 * several Build fields with getMemoryInfo, and the MAC address is delegated to MacAddressReader.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.android.base.utils.ScreenUtils;
import com.android.base.utils.SpUtils;
import com.android.base.utils.Utils;

import locale.LanguageState;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息类，提供各种设备硬件和系统信息
 */
public class DeviceInfo {

    /**
     * 获取设备的android_id
     * @return android_id字符串
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // A stored value is returned at once, so the system setting is only read when nothing, or
        // an empty string, is stored.
        String android_id = (String) SpUtils.get("android_id", "");
        if (!TextUtils.isEmpty(android_id)) {
            return  android_id;
        }

        // 获取设备提供的android_id
        android_id = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // 生成UUID作为兜底方案
        String uUID = UUID.randomUUID().toString();

        // 设备返回该固定值或null时
        // 使用我们自己生成的UUID
        if ("9774d56d682e549c".equals(android_id)) {
            // This fixed value and a null result are both replaced by the UUID generated above.
            // The system id is kept only when it is neither.
            android_id = uUID;
        }

        if (android_id == null) {
            android_id = uUID;
        }

        // After this write, later calls return this exact string, even when it is the random UUID.
        SpUtils.put("android_id", android_id);
        return android_id;
    }

    /**
     * 获取指定包名的应用版本号
     * @param packageName 包名
     * @return 版本号，获取失败返回-1
     */
    public static int getVersionCode(String packageName) {
        try {
            PackageInfo pi = Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            // -1 is the failure marker. It is also returned through the catch below when the
            // package is not installed.
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取指定包名的应用版本名称
     * @param packageName 包名
     * @return 版本名称，获取失败返回空字符串
     */
    @NonNull
    public static String getVersionName(String packageName) {
        try {
            PackageInfo pi = Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return pi != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 规范设备型号
     * @return 去除空格的设备型号，无法获取时返回空字符串
     */
    public static String getModel() {
        String model = Build.MODEL;
        // The pattern \s* removes every whitespace character, not just the ends. For example,
        // "Pixel 7 Pro" becomes "Pixel7Pro".
        return model != null ? model.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * 获取相对完整的设备编译信息
     * @return 格式为 "设备指纹*制造商**设备名*主板*硬件*显示版本号*内存信息" 的字符串
     */
    public static String getBuildInfo() {
        // The separator is "*", doubled after MANUFACTURER. The memory part already starts with
        // "-", so the string ends like "...*DISPLAY*-1.20 GB/3.80 GB".
        return Build.FINGERPRINT + "*" + Build.MANUFACTURER + "**" + Build.DEVICE + "*" + Build.BOARD + "*" + Build.HARDWARE + "*" + Build.DISPLAY + "*" + getMemoryInfo();
    }

    /**
     * 获取设备内存信息
     * @return 格式为 "-可用内存/总内存" 的字符串
     */
    public static String getMemoryInfo() {
        Context aContext = Utils.getContext();
        ActivityManager activityManager = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager.getMemoryInfo fills this object in place, so it must be created before
        // the call.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 用来统计内存信息
        activityManager.getMemoryInfo(memoryInfo);
        // 系统可用内存
        long availMem = memoryInfo.availMem;
        long totalMem = memoryInfo.totalMem;
        // The first number is availMem (available memory). The second
        // is totalMem. Both are formatted as readable sizes for this context.
        return "-" + Formatter.formatFileSize(aContext, availMem) + "/" + Formatter.formatFileSize(aContext, totalMem);
    }

    /**
     * 获取或生成设备唯一标识符
     * @return 设备ID，首次使用UUID生成并持久化保存
     */
    public static String getDeviceId() {
        // A new UUID is generated and stored only when nothing, or an empty string, is stored,
        // which keeps the id stable across calls. It is not tied to getAndroidId.
        String deviceId = (String) SpUtils.get("device_id", "");

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpUtils.put("device_id", deviceId);
        }

        return deviceId;
    }

    /**
     * 获取设备品牌
     * @return 设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备支持的CPU架构
     * @return 支持的ABI列表
     */
    public static String[] getSupportedAbis() {
        return Build.SUPPORTED_ABIS;
    }


    /**
     * 获取应用使用的语言标识
     *
     * @return 语言标识
     */
    public static String getAppLanguage(){

        // Returns what LanguageState reports for the app, which may differ from
        // getSystemLanguage's default locale.
        return LanguageState.getDisplayLanguage();
    }

    //-获取当前App的packageName
    public static String getPackageName(){
        return Utils.getContext().getPackageName();
    }



    //-获取当前App的versionCode
    public static int getVersionCode(){
        // Resolves this app's own package and then uses the lookup above, so failure again yields
        // -1.
        return getVersionCode(Utils.getContext().getPackageName());
    }

    //-获取当前App的versionName
    @NonNull
    public static String getVersionName(){

        return getVersionName(Utils.getContext().getPackageName());
    }

    /**
     * 获取蓝牙名称
     * @return 蓝牙设备名称
     */
    public static String getBluetoothName() {
        // Reads the "bluetooth_name" secure setting; Settings.Secure.getString returns null when
        // that key is absent.
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), "bluetooth_name");
    }

    /**
     * 获取MAC地址
     * @return MAC地址字符串
     */
    public static String getMacAddress() {
        // The method used depends on the SDK level, and the result may be empty or null depending
        // on that path.
        return MacAddressReader.getMacAddress();
    }

    /**
     * 获取Android SDK版本号
     * @return SDK整数值
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取Android系统版本号
     * @return 系统版本字符串
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统构建ID
     * @return 构建ID字符串
     */
    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * 获取屏幕分辨率信息
     * @return 格式为 "宽度*高度" 的字符串
     */
    public static String getDisplayInfo() {

        // Width comes first, for example "1080*2400".
        return  ScreenUtils.getScreenWidth() + "*" +  ScreenUtils.getScreenHeight();
    }

    /**
     * 获取系统默认语言
     * @return 语言代码
     */
    public static String getSystemLanguage(){

        // Returns the language part of the default Locale, for example "en", with no region.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 判断设备是否支持蓝牙低功耗(BLE)
     * @return true表示支持，false表示不支持
     */
    public static boolean isBluetoothLeSupported() {

        // The check is a PackageManager feature query for FEATURE_BLUETOOTH_LE.
        return Utils.getContext().getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

}
