/*
 * Asks for the account password and posts it to the server's delAccount endpoint. On success it
 * clears every stored UserProfile field and finishes the host activity. Confirm calls
 * deleteAccount, which checks the text field wired in onViewCreated, sends the request and leaves
 * the result to the BaseActivityPresenter callbacks. Cancel only dismisses. A failed request only
 * shows a toast, so the dialog stays open for another try.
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

public class DelAccountDialog extends MDialogFragment implements View.OnClickListener {

    private EditText passEditText;

    /**
     * Reads the field set in onViewCreated, so this runs only after the view exists.
     */
    private void deleteAccount() {
        String pass = passEditText.getText().toString();
        // Blank input shows a toast and no request is sent.
        if (StringUtils.isBlank(pass)) {
            ToastUtils.showShortResource(R.string.shurumima);
            return;
        }

        // The request is tagged with this dialog, and the typed text is sent as the "pass"
        // parameter.
        Http.post("http://remote.example:83/app/delAccount")
                .tag(this)
                .param("pass", pass)
                .execute(new BaseActivityPresenter(getActivity()) {
                    @Override
                    public void onFailure(Response<String> response) {
                        // Response code 8 gets its own toast resource; every other failure shows
                        // the general one.
                        if (response.code() == 8) {
                            ToastUtils.showShortResource(R.string.mimacuowu);
                        } else {
                            ToastUtils.showShortResource(R.string.shibai);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShortResource(R.string.chenggong);

                        // Each profile field is reset to an empty string, so nothing of the
                        // deleted account stays in UserProfile.
                        UserProfile.setUserInformationId("");
                        UserProfile.setAccount("");
                        UserProfile.setName("");
                        UserProfile.setIcon("");
                        UserProfile.setEmail("");
                        UserProfile.setPhone("");
                        UserProfile.setContent("");
                        UserProfile.setRemarks("");
                        UserProfile.setGrade("");
                        UserProfile.setAddTime("");

                        // The activity is finished first. dismissAllowingStateLoss lets the dialog
                        // close even if the activity's state has already been saved.
                        DelAccountDialog.this.getActivity().finish(); // 删除成功退出Activity
                        DelAccountDialog.this.dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss here; the dialog closes only on a successful deletion.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            deleteAccount();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The width is 85% of the display width, e.g. 720 px gives 612 px. The height wraps the
        // content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);

        ViewUtil.setOnClickListener(tv_cancel, this);
        ViewUtil.setOnClickListener(tv_confirm, this);

        passEditText = view.findViewById(R.id.et_pass);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_del_account, container, false);
    }
}
