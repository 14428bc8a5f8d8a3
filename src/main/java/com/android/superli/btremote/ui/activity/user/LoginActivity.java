/*
 * Collects an account and password, checks them locally and hands them to LoginPresenter, then
 * reports the outcome through onLoginResult or onLoginSuccess. bindUI looks up the inputs and
 * wires five clickable views to onClick, which dispatches by view id to login, registration, the
 * two policy pages or the password-recovery dialog. Registration is started with request code
 * 1001. When RegisterActivity answers with result code 1001, its account is copied into the
 * account field, so the user only has to type the password.
 */
package com.android.superli.btremote.ui.activity.user;

import model.Response;

import app.settings.AppSettings;

import app.presenter.LoginPresenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.android.base.magicasakurax.widgets.TintCheckBox;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.dialog.FindPassDialog;

public class LoginActivity extends XActivity<LoginPresenter> implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passEdit;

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
        View findPassView = findViewById(R.id.tv_find_pass);
        // All five views route to onClick, which tells them apart only by id, so any view wired
        // here needs a matching branch there.
        ViewUtil.setOnClickListener(yinsiView, this);
        ViewUtil.setOnClickListener(xieyiView, this);
        ViewUtil.setOnClickListener(loginView, this);
        ViewUtil.setOnClickListener(regiterView, this);
        ViewUtil.setOnClickListener(findPassView, this);

        agreeCheckBox = findViewById(R.id.cb_agree);

        accountEdit = findViewById(R.id.et_account);
        passEdit = findViewById(R.id.et_pass);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getTitleRes() {
        return R.string.denglu;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected View[] getInputViews() {
        // The array is built fresh on each call from the fields, so its entries are null until
        // bindUI has assigned them.
        return new View[]{accountEdit, passEdit};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001. RegisterActivity sets that result only in onRegisterSuccess,
        // always with an intent holding the account; leaving through its login button gives no
        // such result, and the field stays as it was.
        if (requestCode == 1001 && resultCode == 1001) {
            //注册界面返回，传递了账号信息
            String account = data.getStringExtra("account");
            accountEdit.setText(account);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on a view whose id matches no branch does nothing.
        int vid = v.getId();
        if (vid == R.id.btn_login) {
            doLogin();
        } else if (vid == R.id.btn_regiter) {
            //注册
            ActivityStarter.from(this)
                    .setTargetClass(RegisterActivity.class)
                    .setRequestCode(1001)
                    .start();
        } else if (vid == R.id.tv_yinsi) {
            //隐私条款
            AppSettings.openPrivacyPolicy(this);
        } else if (vid == R.id.tv_xieyi) {
            //用户服务协议
            AppSettings.openUserPolicy(this);
        } else if (vid == R.id.tv_find_pass) {
            //找回密码
            FindPassDialog dialog = new FindPassDialog();
            dialog.show(getSupportFragmentManager(), "FindPassDialog");
        }
    }

    private void doLogin() {

        // Checks run in a fixed order and stop at the first failure, so only one toast shows. For
        // example, a blank account with an unchecked box yields only the account prompt, and the
        // presenter is called only when all three checks pass.
        String account = accountEdit.getText().toString();
        String pass = passEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            ToastUtils.showShortResource(R.string.shuruzhanghao);
            return;
        }
        if (StringUtils.isBlank(pass)) {
            ToastUtils.showShortResource(R.string.shurumima);
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            ToastUtils.showShortResource(R.string.querenxieyizhengce);
            return;
        }

        //开始登录
        getPresenter().login(account, pass);
    }

    /**
     * A null response shows nothing. Codes 5 and 6 get their own messages, and any other code
     * falls through to the generic failure toast, so code 7, for example, shows denglushibai.
     */
    public void onLoginResult(Response<String> response) {
        if (response != null) {
            try {
                int response_code = response.code();
                if (response_code == 5) {//账号不存在
                    ToastUtils.showShortResource(R.string.zhanghaobucunzai);
                    return;
                }

                if (response_code == 6) {//密码错误
                    ToastUtils.showShortResource(R.string.mimacuowu);
                    return;
                }

                ToastUtils.showShortResource(R.string.denglushibai);//登录失败原因未知

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the screen right after the toast, returning to whatever launched login.
     */
    public void onLoginSuccess() {
        ToastUtils.showShortResource(R.string.dengluchenggong);
        finish();
    }

}
