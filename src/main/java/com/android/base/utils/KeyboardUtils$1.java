package com.android.base.utils;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardUtils$1 extends ResultReceiver {

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        // 1、3：软键盘已隐藏
        if (i == InputMethodManager.RESULT_UNCHANGED_HIDDEN || i == InputMethodManager.RESULT_HIDDEN) {
            KeyboardUtils.onSoftInputHidden();
        }
    }

    protected KeyboardUtils$1() {
        super(null);
    }
}
