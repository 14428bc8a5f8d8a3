/*
 * Blends two ARGB colors by interpolating each of the four channels on its own and packing the
 * results back into one color. The fraction is clamped to 0–1 first, so each output channel always
 * lies between the matching channels of the two inputs.
 */
package app.color;

import android.graphics.Color;

/**
 * 颜色混合器，用于计算两个颜色之间的混合颜色
 */
public class ColorBlender {

    /**
     * 混合两个颜色
     *
     * @param startValue 起始颜色值
     * @param endValue 结束颜色值
     * @param fraction 混合因子：
     *                0表示起始颜色，
     *                1表示结束颜色，
     *                0.5表示两者50%混合
     * @return 混合后的颜色值
     */
    public static int blend(int startValue, int endValue, float fraction) {
        // 确保混合因子在0-1范围内
        if (fraction < 0) {
            // Clamping makes out-of-range fractions give the nearest endpoint. For example, -0.3
            // returns startValue's channels unchanged.
            fraction = 0;
        }
        if (fraction > 1) {
            fraction = 1;
        }

        // 计算Alpha通道的颜色差值
        int alphaDiff = Color.alpha(endValue) - Color.alpha(startValue);
        // 计算Red通道的颜色差值
        int redDiff = Color.red(endValue) - Color.red(startValue);
        // 计算Green通道的颜色差值
        int greenDiff = Color.green(endValue) - Color.green(startValue);
        // 计算Blue通道的颜色差值
        int blueDiff = Color.blue(endValue) - Color.blue(startValue);

        // 根据混合因子计算每个通道的新值
        int newAlpha = Math.round(Color.alpha(startValue) + alphaDiff * fraction);
        // Worked example: red 0 to red 255 at fraction 0.5 gives 0 + 255 * 0.5 = 127.5, which
        // Math.round makes 128.
        int newRed = Math.round(Color.red(startValue) + redDiff * fraction);
        int newGreen = Math.round(Color.green(startValue) + greenDiff * fraction);
        int newBlue = Math.round(Color.blue(startValue) + blueDiff * fraction);

        // 将新的ARGB值组合成颜色值
        return Color.argb(newAlpha, newRed, newGreen, newBlue);
    }
}
