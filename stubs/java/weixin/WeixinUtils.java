package weixin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat launch helper (not served): it only finds and opens the WeChat app by
 * intent, where the user scans the donation code.
 */
public class WeixinUtils {
    private static final String WEIXIN = "com.tencent.mm";

    public static boolean isInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(WEIXIN) != null;
    }

    public static void openWeixin(Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(WEIXIN));
    }
}
