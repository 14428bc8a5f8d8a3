/*
 * Collects an account, email, phone, a new password and its repeat, checks them locally in a fixed
 * order, and posts them to the findPass endpoint. onViewCreated sizes the dialog, wires the two
 * buttons and keeps the five EditText fields. onClick sends confirm taps to submitForm, which
 * stops at the first failed check with a toast and otherwise sends the request. The reply callback
 * either toasts a failure and keeps the form open, or toasts success and closes it.
 */
package com.android.superli.btremote.ui.dialog;

import http.Http;

import model.Response;

import app.base.BaseActivityPresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

/**
 * 找回密码的弹窗
 */
public class FindPassDialog extends MDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated and read in submitForm, so submitForm depends on the view having
     * been created; pass1Input holds the repeated password, which is compared but never sent.
     */
    private EditText accountInput;
    private EditText emailInput;
    private EditText phoneInput;
    private EditText passInput;
    private EditText pass1Input;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_find_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and touches outside no longer close the dialog, so tv_cancel and a
        // successful reply are its only exits.
        setCancelable(false);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Width is 85% of the display width, truncated to int: a 1080 px display gives 918 px.
        // Height wraps the content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        View cancel = view.findViewById(R.id.tv_cancel);
        View confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(cancel, this);
        ViewUtil.setOnClickListener(confirm, this);
        accountInput = view.findViewById(R.id.et_account);
        emailInput = view.findViewById(R.id.et_email);
        phoneInput = view.findViewById(R.id.et_phone);
        passInput = view.findViewById(R.id.et_pass);
        pass1Input = view.findViewById(R.id.et_pass1);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            submitForm();
        }
    }

    private void submitForm() {
        String account = accountInput.getText().toString();
        String email = emailInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String pass = passInput.getText().toString();
        String pass1 = pass1Input.getText().toString();
        // Checks run in field order, and only the first failure shows a toast. For example, with
        // the account filled and the email blank, only shuruyouxiang appears, even if later fields
        // are blank too.
        if (StringUtils.isBlank(account)) {
            ToastUtils.showShortResource(R.string.shuruzhanghao);
        } else if (StringUtils.isBlank(email)) {
            ToastUtils.showShortResource(R.string.shuruyouxiang);
        } else if (StringUtils.isBlank(phone)) {
            ToastUtils.showShortResource(R.string.shurushoujihaoma);
        } else if (StringUtils.isBlank(pass)) {
            ToastUtils.showShortResource(R.string.shurumima);
        } else if (StringUtils.isBlank(pass1)) {
            ToastUtils.showShortResource(R.string.shuruquerenmima);
        } else if (!StringUtils.equals(pass1, pass)) {
            ToastUtils.showShortResource(R.string.mimabuyizhi);
        } else {
            // Only pass is sent, since pass1 served solely for the match check above. The request
            // is tagged with this dialog instance.
            Http.post("http://server.example:83/app/findPass")
                    .tag(this)
                    .param("account", account)
                    .param("email", email)
                    .param("phone", phone)
                    .param("pass", pass)
                    .execute(new BaseActivityPresenter(getActivity()) {
                        @Override
                        public void onFailure(Response<String> response) {
                            // Response code 10 gets the xinxicuowu message, and any other failure
                            // falls back to shibai. In both cases the dialog stays open for
                            // another try.
                            if (response.code() == 10) {
                                ToastUtils.showShortResource(R.string.xinxicuowu);
                            } else {
                                ToastUtils.showShortResource(R.string.shibai);
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            ToastUtils.showShortResource(R.string.chenggong);
                            // Unlike dismiss, dismissAllowingStateLoss does not throw if the host
                            // activity has already saved its state by the time the reply arrives.
                            FindPassDialog.this.dismissAllowingStateLoss();
                        }
                    });
        }
    }
}
