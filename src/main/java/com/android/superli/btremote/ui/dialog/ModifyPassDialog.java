/*
 * Changes the password given the old one. submitPassword reads three fields, checks them in order,
 * and posts only oldpass and newpass to the changePass endpoint; the confirmation field serves
 * solely the local match check. Success shows a toast and closes the dialog. Failure shows a
 * message chosen by the response code and leaves the dialog open. Nothing is stored locally in
 * either case.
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
 * 修改密码的弹窗
 */
public class ModifyPassDialog extends MDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated and read in submitPassword, so submitting depends on the view
     * having been created.
     */
    private EditText oldPassInput;
    private EditText newPassInput;
    private EditText confirmPassInput;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // 85% of the display width, e.g. 918 px on a 1080 px display. Height wraps the content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        View cancel = view.findViewById(R.id.tv_cancel);
        View confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(cancel, this);
        ViewUtil.setOnClickListener(confirm, this);
        oldPassInput = view.findViewById(R.id.et_old_pass);
        // The new and repeat fields use the et_pass and et_pass1 ids within dialog_modify_pass.
        newPassInput = view.findViewById(R.id.et_pass);
        confirmPassInput = view.findViewById(R.id.et_pass1);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            submitPassword();
        }
    }

    private void submitPassword() {
        String oldPass = oldPassInput.getText().toString();
        String newPass = newPassInput.getText().toString();
        String confirmPass = confirmPassInput.getText().toString();
        // The first failing check wins. With the old password filled and the new one blank, only
        // shurumima shows. A new "abc" against a repeat "abd" shows mimabuyizhi and sends no
        // request.
        if (StringUtils.isBlank(oldPass)) {
            ToastUtils.showShortResource(R.string.shurujiumima);
        } else if (StringUtils.isBlank(newPass)) {
            ToastUtils.showShortResource(R.string.shurumima);
        } else if (StringUtils.isBlank(confirmPass)) {
            ToastUtils.showShortResource(R.string.shuruquerenmima);
        } else if (!StringUtils.equals(confirmPass, newPass)) {
            ToastUtils.showShortResource(R.string.mimabuyizhi);
        } else {
            Http.post("http://server.example:83/app/changePass")
                    .tag(this)
                    .param("oldpass", oldPass)
                    .param("newpass", newPass)
                    .execute(new BaseActivityPresenter(getActivity()) {
                        @Override
                        public void onFailure(Response<String> response) {
                            // Code 7 shows zhanghaoyichang, 8 shows jiumimacuowu, and every other
                            // failure shows shibai.
                            if (response.code() == 7) {
                                ToastUtils.showShortResource(R.string.zhanghaoyichang);
                            } else if (response.code() == 8) {
                                ToastUtils.showShortResource(R.string.jiumimacuowu);
                            } else {
                                ToastUtils.showShortResource(R.string.shibai);
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            ToastUtils.showShortResource(R.string.chenggong);
                            // dismissAllowingStateLoss avoids the exception dismiss would throw if
                            // the host's state was saved before the reply arrived.
                            ModifyPassDialog.this.dismissAllowingStateLoss();
                        }
                    });
        }
    }
}
