package com.android.superli.iremote.ui.view.floatmenu;

import android.content.Context;

/**
 * One button of the expandable float menu: its icon and background colour, held as MenuParams.
 */
public class FloatMenuItem {
    final MenuParams params;

    private FloatMenuItem(MenuParams params) {
        this.params = params;
    }

    public static FloatMenuItem create(Context context, int drawableRes, float blurRadius) {
        return new FloatMenuItem(MenuParams.create(context, drawableRes, blurRadius));
    }

    public void setBackgroundColorRes(Context context, int colorRes) {
        params.setColorRes(context, colorRes);
    }
}
