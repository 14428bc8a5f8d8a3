package app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Alipay launch helper (not served): it opens the pay code's page by intent, in the
 * Alipay app when installed, else in a browser. The payment itself happens outside the app; nothing
 * here ever reports one as paid.
 */
public class PayUtils {
    private static final String ALIPAY = "com.eg.android.AlipayGphone";
    private static final String PAY_PAGE = "https://qr.alipay.com/";

    public static boolean hasAlipayApp(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(ALIPAY) != null;
    }

    public static boolean hasAlipayWeb(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(PAY_PAGE)).resolveActivity(context.getPackageManager()) != null;
    }

    public static void payByAlipay(Activity activity, String code) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAY_PAGE + code));
        if (hasAlipayApp(activity)) {
            intent.setPackage(ALIPAY);
        }
        activity.startActivity(intent);
    }
}
