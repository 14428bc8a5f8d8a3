// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common, not served): the one call the splash
// screens make after the user agrees. Analytics does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
