/*
 * Wraps each app preference in a static getter and setter pair that reads or writes one fixed key
 * through SpUtils, with a default when the key is absent, and adds helpers that open intro and
 * text screens. The key tone helpers build the selectable tone list from string resources and look
 * a tone up by its display name, so the stored key sound is a name rather than an id. The text
 * openers pick an English or Chinese file from LanguageState and pass it with a localized title to
 * MsgActivity.
 */
package app.settings;

import locale.LanguageState;

import android.app.Activity;

import com.android.base.utils.ActivityStarter;
import com.android.base.utils.SpUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.KeyTone;
import com.android.superli.btremote.ui.activity.IntroduceActivity;
import com.android.superli.btremote.ui.activity.MsgActivity;

import java.util.ArrayList;
import java.util.List;

import app.device.ResourceUtils;

/**
 * 应用程序设置
 */
public class AppSettings {


    //是否开启自动连接
    public static boolean isAutoConnect() {
        // Each getter casts the stored value to the type its setter writes, so a key must only
        // ever be written with that one type or the cast fails at read time.
        return (boolean) SpUtils.get("is_auto_connect", false);
    }

    public static void setAutoConnect(boolean enable) {
        SpUtils.put("is_auto_connect", enable);
    }

    //是否保持亮屏
    public static boolean isBright() {
        return (boolean) SpUtils.get("is_bright", false);
    }

    public static void setBright(boolean enable) {
        SpUtils.put("is_bright", enable);
    }

    //按键音音效
    public static String getKeySound() {
        // The default is the same string resource as the tone with id 2 in getKeyTones, so an
        // unset key sound resolves to that tone in findKeyToneByName.
        return (String) SpUtils.get("key_sound", ResourceUtils.getString2(R.string.qingyou));
    }

    public static void setKeySound(String d) {
        SpUtils.put("key_sound", d);
    }

    //按键震动
    public static int getKeyVibration() {
        // Defaults to 1 when nothing has been stored.
        return (int) SpUtils.get("key_vibration", 1);
    }

    public static void setKeyVibration(int d) {
        SpUtils.put("key_vibration", d);
    }

    //消息时间
    public static long getMessageTime() {
        // Returns 0 until a time has been saved, so 0 doubles as the not-yet-set marker.
        return (long) SpUtils.get("message_time", 0L);
    }

    public static void setMessageTime(long d) {
        SpUtils.put("message_time", d);
    }

    //多语言
    public static String getMultipleLanguage() {
        return (String) SpUtils.get("multiple_language", ResourceUtils.getString2(R.string.gensuixitong));
    }

    public static void setMultipleLanguage(String d) {
        SpUtils.put("multiple_language", d);
    }

    //是否同意协议
    public static boolean isAgree() {
        return (boolean) SpUtils.get("is_agree", false);
    }

    public static void setAgree(boolean enable) {
        SpUtils.put("is_agree", enable);
    }

    //锁屏是否显示
    public static boolean isLockShow() {
        return (boolean) SpUtils.get("is_lock_show", false);
    }

    public static void setLockShow(boolean enable) {
        SpUtils.put("is_lock_show", enable);
    }


    /**
     * Scans the whole list without stopping, so the last tone with a matching name wins. A null or
     * unknown name falls back to a fresh id -1 tone that has the same name as the first list entry
     * and no sound file; for example, a name matching nothing yields id -1.
     */
    public static KeyTone findKeyToneByName(String name) {
        List<KeyTone> keyTones = getKeyTones();
        KeyTone keyTone = new KeyTone(-1, ResourceUtils.getString2(R.string.guanbi));
        for (KeyTone kt : keyTones) {
            if (kt.name.equals(name)) {
                keyTone = kt;
            }
        }
        return keyTone;
    }

    /**
     * A new list is built on every call, so callers may change it without affecting later calls;
     * the id -1 entry is the only one given no sound file.
     */
    public static List<KeyTone> getKeyTones() {
        List<KeyTone> keyTones = new ArrayList<>();
        keyTones.add(new KeyTone(-1, ResourceUtils.getString2(R.string.guanbi)));
        keyTones.add(new KeyTone(1, ResourceUtils.getString2(R.string.heiyou), "black.ogg"));
        keyTones.add(new KeyTone(2, ResourceUtils.getString2(R.string.qingyou), "blue.ogg"));
        keyTones.add(new KeyTone(3, ResourceUtils.getString2(R.string.hongyou), "red.ogg"));
        keyTones.add(new KeyTone(4, ResourceUtils.getString2(R.string.chayou), "tea.ogg"));
        return keyTones;
    }

    public static void openIntroduction(Activity activity) {
        ActivityStarter.from(activity).setTargetClass(IntroduceActivity.class).start();
    }

    public static void openUsageTutorial(Activity activity) {
        // Any nonzero English flag selects the _en file and only 0 selects the _zn file;
        // MsgActivity receives the file name under msg and the title under title.
        String fileName = LanguageState.getEnglishFlag() != 0 ? "using_tutorials_en.txt" : "using_tutorials_zn.txt";
        ActivityStarter.from(activity).setTargetClass(MsgActivity.class).putString2("title", ResourceUtils.getString2(R.string.shiyongbangzhu)).putString2("msg", fileName).start();
    }

    public static void openPrivacyPolicy(Activity activity) {
        // Same language choice and extras as the usage tutorial, with the privacy file pair.
        String fileName = LanguageState.getEnglishFlag() != 0 ? "privacy_policy_en.txt" : "privacy_policy_zn.txt";
        ActivityStarter.from(activity).setTargetClass(MsgActivity.class).putString2("title", ResourceUtils.getString2(R.string.yinsizhengce)).putString2("msg", fileName).start();
    }

    public static void openUserPolicy(Activity activity) {
        // Same language choice and extras again, with the user policy file pair.
        String fileName = LanguageState.getEnglishFlag() != 0 ? "user_policy_en.txt" : "user_policy_zn.txt";
        ActivityStarter.from(activity).setTargetClass(MsgActivity.class).putString2("title", ResourceUtils.getString2(R.string.yonghuxieyi)).putString2("msg", fileName).start();
    }
}
