/*
 * Collects a donation amount and sends it for the ranking. Tapping cv_report runs submitReport,
 * which stops with a toast on blank input and otherwise passes the text to
 * ReportDonationPresenter. onReportSuccess thanks the user and closes the screen, while
 * onReportError only shows a failure toast and keeps the entered text.
 */
package com.android.superli.btremote.ui.activity.donation;

import model.Response;

import app.presenter.ReportDonationPresenter;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

public class ReportDonationActivity extends XActivity<ReportDonationPresenter> implements View.OnClickListener {

    private EditText priceNumEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_donation;
    }

    @Override
    public int getTitleRes() {
        return R.string.canyupaiming;
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener((CardView) findViewById(R.id.cv_report), this);
        priceNumEdit = (EditText) findViewById(R.id.et_pricenum);
    }

    private void submitReport() {
        String priceNumStr = priceNumEdit.getText().toString();
        // Only blank input is rejected here; the text is not checked to be a number.
        if (StringUtils.isBlank(priceNumStr)) {
            ToastUtils.showShortResource(R.string.jinertishi);
            return;
        }
        // The raw text is sent as-is; the result arrives through onReportSuccess or onReportError.
        getPresenter().reportDonation(priceNumStr);
    }

    @Override
    public void initData() {

    }

    @Override
    public ReportDonationPresenter createPresenter() {
        return new ReportDonationPresenter();
    }

    public void onReportSuccess() {
        ToastUtils.showShortResource(R.string.ganxiezhishi);
        // Closing after success returns to the page that opened this one.
        finish();
    }

    public void onReportError(Response<String> response) {
        // The screen stays open so the amount can be resubmitted.
        ToastUtils.showShortResource(R.string.shangbaoshibai);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_report) {
            submitReport();
        }
    }
}
