/*
 * Walks the donation flow: SupportMeActivity's Alipay and WeChat buttons, the ranking link that
 * needs a login, and reporting an amount in ReportDonationActivity. It also checks
 * DonationActivity's podium, with the current user marked.
 */
package com.android.superli.btremote.ui.activity.donation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;
import static testing.Screens.toast;
import static testing.Screens.type;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.UserProfile;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class DonationActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void donatingOpensThePayAppsAndReportingNeedsALogin() throws Exception {
        loggedInAsAlice(false);
        SupportMeActivity support = Robolectric.setupActivity(SupportMeActivity.class);
        tap(root(support), R.id.llt_zhifubao);
        // Nothing handles the Alipay link yet, so the tap only shows the weianzhuangzhifubao
        // toast.
        toast(support, R.string.weianzhuangzhifubao);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registers a resolver for a view intent on the Alipay base address. After that, the same
        // tap starts the full payment link.
        shadowOf(support.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.alipay.com/")), browser);
        tap(root(support), R.id.llt_zhifubao);
        assertEquals("https://qr.alipay.com/YOUR_ALIPAY_PAYMENT_CODE", next(support).getDataString());
        tap(root(support), R.id.llt_weixin);
        // WeChat first asks through WeixinDialog, and confirming it ends in the weianzhuangweixin
        // toast.
        tap(dialog(support, "WeixinDialog"), R.id.tv_confirm);
        toast(support, R.string.weianzhuangweixin);

        tap(root(support), R.id.tv_canyupaiming);
        // While loggedInAsAlice(false) is in effect, the ranking link sends the user to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(support).getComponent().getClassName());
        loggedInAsAlice(true);
        tap(root(support), R.id.tv_canyupaiming);
        // Once the user is logged in, the link starts ReportDonationActivity, which is built here
        // from that intent.
        ReportDonationActivity report = Robolectric.buildActivity(ReportDonationActivity.class, next(support)).setup().get();
        type(root(report), R.id.et_pricenum, "8");
        tap(root(report), R.id.cv_report);
        // The report screen finishes after reporting, so the test waits for that before checking
        // for the ganxiezhishi toast.
        Backend.await(report::isFinishing);
        toast(report, R.string.ganxiezhishi);
    }

    @Test
    public void rankingPutsTheTopDonorsOnAPodiumAndMarksMe() throws Exception {
        loggedInAsAlice(false);
        // User id 2 makes Bob the current user, so his row carries the user_me suffix.
        UserProfile.setUserInformationId("2");
        DonationActivity activity = Robolectric.setupActivity(DonationActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getChildCount() == 3);
        // The podium puts second place at position 0 and first place at position 1.
        View second = list.getChildAt(0), first = list.getChildAt(1);
        assertEquals("2", text(second, R.id.tv_num));
        assertEquals("Bob" + activity.getString(R.string.user_me), text(second, R.id.tv_name));
        assertEquals("¥6", text(second, R.id.tv_price));
        assertEquals("Alice", text(first, R.id.tv_name));
        assertEquals("¥10", text(first, R.id.tv_price));
        // The third podium slot stays invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(2).getVisibility());
        tap(root(activity), R.id.tv_qianwngjuanzeng);
        assertEquals(SupportMeActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
