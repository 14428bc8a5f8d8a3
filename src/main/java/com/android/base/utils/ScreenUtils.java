/*
 * Reports the physical screen size in pixels from the default display's real size, which counts
 * system bars, using the Context from Utils. Both methods return -1 when no window service is
 * returned.
 */
package com.android.base.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {


    /**
     * 获取屏幕高度
     *
     * @return int
     */
    public static int getScreenHeight() {

        // Utils.init must already have run, or getContext() yields null and this call throws.
        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);

        if (wm == null) return -1;

        Point point = new Point();

        wm.getDefaultDisplay().getRealSize(point);

        return point.y;

    }


    /**
     * 获取屏幕宽度
     *
     * @return int
     */
    public static int getScreenWidth() {

        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;

        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);

        return point.x;
    }
}
