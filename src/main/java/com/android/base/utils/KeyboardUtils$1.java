package com.android.base.utils;

import android.os.Bundle;
import android.os.ResultReceiver;

class KeyboardUtils$1 extends ResultReceiver {

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        // 1、3：软键盘已隐藏
        if (i == 1 || i == 3) {
            KeyboardUtils.onSoftInputHidden();
        }
    }

    protected KeyboardUtils$1() {
        super(null);
    }
}
