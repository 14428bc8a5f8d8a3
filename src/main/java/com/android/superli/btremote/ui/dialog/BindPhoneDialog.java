/*
 * Dialog that lets the user change the bound phone number. The phone field is prefilled from
 * UserProfile, and confirm checks that both fields are non-blank before sending the phone and
 * password to the server. On success it stores the new number in UserProfile, posts an empty
 * UserBean on EventBus so listeners can refresh, and dismisses itself. On failure it only shows a
 * toast and stays open.
 */
package com.android.superli.btremote.ui.dialog;

import http.Http;

import request.RequestBuilder;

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
import com.android.superli.btremote.bean.UserBean;

import app.settings.UserProfile;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机绑定
 *
 */
public class BindPhoneDialog extends MDialogFragment implements View.OnClickListener {
    /**
     * Both fields are bound in onViewCreated and are null until the view exists.
     */
    private EditText phoneInput;
    private EditText passInput;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
           this.dismiss();
        } else if (id == R.id.tv_confirm) {
            submitPhoneChange();
        }
    }
    private void submitPhoneChange() {
        final String phone = phoneInput.getText().toString();
        String pass = passInput.getText().toString();
        // The checks run in order, so with both fields blank only the phone prompt shows and no
        // request is sent.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showShortResource(R.string.shurushoujihaoma);
            return;
        }
        if (StringUtils.isBlank(pass)) {
            ToastUtils.showShortResource(R.string.shurumima);
            return;
        }
        RequestBuilder request = Http.request("http://api.example:83/app/changePhone").tag(this)
                .param("phone",phone)
                .param("pass",pass);
        request.execute(new BaseActivityPresenter(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showShortResource(R.string.chenggong);
                // phone is final so this callback can capture it. The profile changes only after
                // the server accepts the new number.
                UserProfile.setPhone(phone);
                EventBus.getDefault().post(new UserBean());
                // dismissAllowingStateLoss is used because the reply may arrive after the activity
                // has saved its state, where a plain dismiss would throw.
                BindPhoneDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Response<String> response) {
                // Response code 8 gets its own R.string.mimacuowu toast; every other failure code
                // gets R.string.shibai.
                if(response.code() == 8){
                    ToastUtils.showShortResource(R.string.mimacuowu);
                }else{
                    ToastUtils.showShortResource(R.string.shibai);
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // The width is 85% of the display width, truncated to int, and the height wraps the
        // content. On a 1080-pixel-wide display the dialog is 918 pixels wide.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(tv_cancel, this);
        ViewUtil.setOnClickListener(tv_confirm, this);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        passInput = (EditText) view.findViewById(R.id.et_pass);
        phoneInput.setText(UserProfile.getPhone());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bind_phone, container, false);
    }
}
