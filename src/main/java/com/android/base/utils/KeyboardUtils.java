package com.android.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard; once it reports itself hidden (SoftInputHiddenReceiver) the view loses focus.
 */
public class KeyboardUtils {

    private static View hiding;

    public static void hide(View view) {
        hiding = view;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new SoftInputHiddenReceiver());
    }

    static void onSoftInputHidden() {
        if (hiding != null) {
            hiding.clearFocus();
            hiding = null;
        }
    }
}
