/*
 * Shows toasts at a fixed bottom-centre spot using the Context from Utils. It keeps the last toast
 * it made, so every new one cancels the previous. Resource variants resolve the string id and
 * reuse the same show() path.
 */
package com.android.base.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {


    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Computed once at class load, so Utils.init must run before this class is first used; at
     * density 2.0 it is 64 * 2 + 0.5 = 128.5, truncated to 128 pixels.
     */
    private static int yOffset = (int) (64 * Utils.getContext().getResources().getDisplayMetrics().density + 0.5);
    private static Handler handler;
    private static Toast toast;
    @SuppressLint("StaticFieldLeak")
    private static View toastView;


    static {
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * 取消 toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(CharSequence text, int duration) {
        cancel();
        // When a custom view is set, it replaces the message and text is not shown.
        if (toastView != null) {
            toast = new Toast(Utils.getContext());
            toast.setView(toastView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(Utils.getContext(), text, duration);
            toast.setText(text);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static void showResource(@StringRes int id, int duration) {
        show(Utils.getContext().getResources().getText(id).toString(), duration);
    }


    /**
     * 长时间显示
     */
    public static void showLongResource(@StringRes int id) {
        showResource(id, Toast.LENGTH_LONG);
    }


    /**
     * 短时间显示
     */
    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }


    /**
     * 短时间显示
     */
    public static void showShortResource(@StringRes int id) {
        showResource(id, Toast.LENGTH_SHORT);
    }


}
