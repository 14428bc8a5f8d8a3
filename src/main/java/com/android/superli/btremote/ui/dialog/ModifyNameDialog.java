/*
 * Edits the user's display name. The field is prefilled from UserProfile.getName, and confirm
 * posts the new name to the changeName endpoint after a blank check. Only a successful reply
 * writes the name into UserProfile and posts an empty UserBean on the default EventBus, so a
 * rejected name is never stored locally. A failure leaves both untouched and keeps the dialog
 * open.
 */
package com.android.superli.btremote.ui.dialog;

import http.Http;

import model.Response;

import app.base.BaseActivityPresenter;

import app.settings.UserProfile;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 修改名字的弹窗
 */
public class ModifyNameDialog extends MDialogFragment implements View.OnClickListener {
    private EditText nameInput;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_name, container, false);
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
        nameInput = view.findViewById(R.id.et_name);
        // Because of the prefill, confirming without edits resends the current name.
        nameInput.setText(UserProfile.getName());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            submitName();
        }
    }

    private void submitName() {
        // final so the callback stores exactly the text submitted, even if the field is edited
        // while the request runs.
        final String name = nameInput.getText().toString();
        // A blank entry shows shurumingcheng and sends nothing.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showShortResource(R.string.shurumingcheng);
        } else {
            Http.post("http://server.example:83/app/changeName")
                    .tag(this)
                    .param("name", name)
                    .execute(new BaseActivityPresenter(getActivity()) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ToastUtils.showShortResource(R.string.chenggong);
                            UserProfile.setName(name);
                            // The empty UserBean only signals EventBus subscribers for UserBean
                            // that the name changed.
                            EventBus.getDefault().post(new UserBean());
                            // dismissAllowingStateLoss avoids the exception dismiss would throw if
                            // the host's state was saved before the reply arrived.
                            ModifyNameDialog.this.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onFailure(Response<String> response) {
                            ToastUtils.showShortResource(R.string.shibai);
                        }
                    });
        }
    }
}
