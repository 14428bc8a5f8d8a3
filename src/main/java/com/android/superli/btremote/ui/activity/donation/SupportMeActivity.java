/*
 * Offers ways to support the app: Alipay, a WeChat dialog, and a link to report a donation for the
 * ranking. initViews fills the thank-you text and wires the three views to onClick, which picks
 * the action by view id. Reporting sends users who are not logged in to LoginActivity instead.
 */
package com.android.superli.btremote.ui.activity.donation;

import app.settings.UserProfile;

import android.view.View;
import android.widget.TextView;

import app.pay.PayUtils;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.talvaro.ui.dialog.WeixinDialog;

public class SupportMeActivity extends XActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_me;
    }

    @Override
    public int getTitleRes() {
        return R.string.zhichizuozhe;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public void initData() {
    }

    private void initViews() {
        TextView msg = (TextView) findViewById(R.id.tv_msg);
        String format = getString(R.string.ganxieyu);
        // The format string receives the app name twice, once for each placeholder it uses.
        msg.setText(String.format(format, getString(R.string.app_name), getString(R.string.app_name)));
        View llt_zhifubao = findViewById(R.id.llt_zhifubao);
        View llt_weixin = findViewById(R.id.llt_weixin);
        View tv_canyupaiming = findViewById(R.id.tv_canyupaiming);
        ViewUtil.setOnClickListener(llt_zhifubao, this);
        ViewUtil.setOnClickListener(llt_weixin, this);
        ViewUtil.setOnClickListener(tv_canyupaiming, this);
    }

    /**
     * Payment is attempted when either the Alipay app or the Alipay web option is available; only
     * when both are missing does the user get the not-installed toast.
     */
    private void donateByAlipay(String orderNo) {
        boolean enableAlipay = PayUtils.hasAlipayApp(this);
        boolean enableAlipayWeb = PayUtils.hasAlipayWeb(this);
        if (!enableAlipay && !enableAlipayWeb) {
            ToastUtils.showShortResource(R.string.weianzhuangzhifubao);
        } else {
            PayUtils.payByAlipay(this, orderNo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_zhifubao) {
            // A fixed payment code is passed instead of a per-order number.
            donateByAlipay("YOUR_ALIPAY_PAYMENT_CODE");
        } else if (id == R.id.llt_weixin) {
            // WeChat support is shown in a dialog rather than started as a payment.
            new WeixinDialog()
                    .show(getSupportFragmentManager(), "WeixinDialog");
        } else if (id == R.id.tv_canyupaiming) {
            // Reporting a donation needs a logged-in user
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                // After logging in the user returns here and must tap again; this path does not go
                // on to ReportDonationActivity by itself.
                ToastUtils.showShortResource(R.string.haiweidenglu);
                ActivityStarter.from(this)
                        .setTargetClass(LoginActivity.class)
                        .start();
            } else {
                ActivityStarter.from(this)
                        .setTargetClass(ReportDonationActivity.class)
                        .start();
            }
        }
    }
}
