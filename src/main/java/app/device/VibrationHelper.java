/*
 * Plays one short vibration whose strength comes from AppSettings.getKeyVibration(). Level 0
 * returns without vibrating, and levels 1–5 map to 50–250 in steps of 50. On API 26 and up, that
 * number is the amplitude of a 100 ms one-shot when the vibrator supports amplitude control;
 * otherwise it is the duration in milliseconds at the default amplitude. Older releases vibrate
 * for that many milliseconds.
 */
package app.device;

import app.settings.AppSettings;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.android.base.utils.Utils;

/**
 * 震动助手类，用于控制设备的震动反馈
 */
public class VibrationHelper {

    /**
     * 根据用户设置的震动强度进行设备震动
     * <p>该方法会根据用户在设置中配置的震动等级进行震动反馈</p>
     */
    public static void vibrate() {

        // 获取用户设置的震动强度
        int keyVibration = AppSettings.getKeyVibration();

        // 震动等级对应的数值（未知等级为0），振幅默认-1表示系统默认振幅
        int mTime = 0;
        int mAmplitude = VibrationEffect.DEFAULT_AMPLITUDE;

        // 根据用户设置的震动强度确定数值
        if (keyVibration == 0) {
            // 不震动
            return;

        } else if (keyVibration == 1) {
            // Worked example: level 3 gives 150. With amplitude control that means amplitude 150
            // for 100 ms; without it, 150 ms at the default amplitude.
            mTime = 50;

        } else if (keyVibration == 2) {
            mTime = 100;

        } else if (keyVibration == 3) {
            mTime = 150;

        } else if (keyVibration == 4) {
            mTime = 200;

        } else if (keyVibration == 5) {
            mTime = 250;

        }

        // 根据Android版本使用不同的震动实现方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0及以上版本使用VibrationEffect
            Vibrator vibrator = (Vibrator) Utils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // 检查设备是否支持振幅控制
            boolean hasAmplitudeControl = vibrator.hasAmplitudeControl();

            // 支持振幅控制时固定时长100ms、以数值作为振幅；否则以数值作为时长、使用默认振幅
            long mDuration = 100L;
            if (!hasAmplitudeControl) {
                mDuration = mTime;
                mAmplitude = VibrationEffect.DEFAULT_AMPLITUDE;
            } else {
                mAmplitude = mTime;
            }

            VibrationEffect vibrationEffect =
                    VibrationEffect.createOneShot(mDuration, mAmplitude);
            vibrator.vibrate(vibrationEffect);

        } else {
            // Android 8.0以下版本使用传统震动API
            Vibrator vibrator = (Vibrator) Utils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Before API 26, the legacy vibrate(long) treats the value only as a duration in
            // milliseconds, so strength is never adjusted.
            vibrator.vibrate(mTime);
        }
    }
}
