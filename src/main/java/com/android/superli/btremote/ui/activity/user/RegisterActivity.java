/*
 * Validates a new account and a password entered twice, sends them to RegisterPresenter, and
 * reports the result through onRegisterResult or onRegisterSuccess. On success it returns the
 * account to its caller with result code 1001 and the extra "account", the pair LoginActivity
 * checks before prefilling its account field. The login button just closes the screen without
 * setting a result.
 */
package com.android.superli.btremote.ui.activity.user;

import model.Response;

import app.settings.AppSettings;

import app.presenter.RegisterPresenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.base.magicasakurax.widgets.TintCheckBox;
import com.android.base.mvp.XActivity;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

public class RegisterActivity extends XActivity<RegisterPresenter> implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passEdit;
    private EditText confirmPassEdit;

    private TintCheckBox agreeCheckBox;

    @Override
    public void initData() {

    }

    @Override
    public void bindUI(View rootView) {
        View loginView = findViewById(R.id.btn_login);
        View regiterView = findViewById(R.id.btn_regiter);

        View yinsiView = findViewById(R.id.tv_yinsi);
        View xieyiView = findViewById(R.id.tv_xieyi);
        ViewUtil.setOnClickListener(yinsiView, this);
        ViewUtil.setOnClickListener(xieyiView, this);
        ViewUtil.setOnClickListener(loginView, this);
        ViewUtil.setOnClickListener(regiterView, this);

        agreeCheckBox = findViewById(R.id.cb_agree);

        accountEdit = findViewById(R.id.et_account);
        passEdit = findViewById(R.id.et_pass);
        // Its text must equal passEdit's before registration is sent.
        confirmPassEdit = findViewById(R.id.et_pass1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regiter;
    }

    @Override
    public int getTitleRes() {
        return R.string.zhuce;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected View[] getInputViews() {
        // The array is built on each call from the fields, so its entries are null before bindUI.
        return new View[]{accountEdit, passEdit, confirmPassEdit};
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_login) {
            finish();
        } else if (vid == R.id.btn_regiter) {
            doRegister();

        } else if (vid == R.id.tv_yinsi) {
            //隐私条款
            AppSettings.openPrivacyPolicy(this);
        } else if (vid == R.id.tv_xieyi) {
            //用户服务协议
            AppSettings.openUserPolicy(this);
        }
    }

    private void doRegister() {

        // Checks stop at the first failure, in this order: account, password, confirmation, match,
        // agreement. The match is tested only after both passwords are non-blank, so "abc" and
        // "abd" give mimabuyizhi, while "abc" and a blank confirmation give shuruquerenmima.
        String account = accountEdit.getText().toString();
        String pass = passEdit.getText().toString();
        String passConfirm = confirmPassEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            ToastUtils.showShortResource(R.string.shuruzhanghao);
            return;
        }
        if (StringUtils.isBlank(pass)) {
            ToastUtils.showShortResource(R.string.shurumima);
            return;
        }
        if (StringUtils.isBlank(passConfirm)) {
            ToastUtils.showShortResource(R.string.shuruquerenmima);
            return;
        }

        if (!StringUtils.equals(passConfirm, pass)) {
            ToastUtils.showShortResource(R.string.mimabuyizhi);
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            ToastUtils.showShortResource(R.string.querenxieyizhengce);
            return;
        }

        //开始注册
        getPresenter().register(account, pass);
    }

    /**
     * A null response shows nothing. Code 4 gets its own message and every other code the generic
     * failure toast, while an exception from reading the code is only logged.
     */
    public void onRegisterResult(Response<String> response) {
        if (response != null) {
            try {
                int response_code = response.code();
                if (response_code == 4) {//账号已存在
                    ToastUtils.showShortResource(R.string.zhanghaobeizhuce);
                    return;
                }
                ToastUtils.showShortResource(R.string.zhuceshibai);//其它原因注册失败
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result code 1001 and the "account" key must stay in step with
     * LoginActivity.onActivityResult, which checks both before filling its account field.
     */
    public void onRegisterSuccess(String userAccount) {
        ToastUtils.showShortResource(R.string.zhucechenggong);
        Intent intent = new Intent();
        intent.putExtra("account", userAccount);
        setResult(1001, intent);
        finish();
    }
}
