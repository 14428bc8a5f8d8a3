package com.android.base.utils;

import android.view.View;

/**
 * Click binding for views that a layout may lack: a null view is skipped.
 */
public class ViewUtil {

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
