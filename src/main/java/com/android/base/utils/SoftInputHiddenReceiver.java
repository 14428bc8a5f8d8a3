/*
 * Receives the input method's reply to KeyboardUtils.hide and, when the keyboard is hidden either
 * way, has KeyboardUtils clear the focused view.
 */
package com.android.base.utils;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class SoftInputHiddenReceiver extends ResultReceiver {

    @Override
    protected void onReceiveResult(int resultCode, Bundle bundle) {
        // 1、3：软键盘已隐藏
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardUtils.onSoftInputHidden();
        }
    }

    protected SoftInputHiddenReceiver() {
        super(null);
    }
}
