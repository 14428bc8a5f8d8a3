/*
 * Asks for confirmation and, on confirm, logs out locally. Each UserProfile field set here is
 * cleared to an empty string, then the host activity is finished and the dialog is dismissed. No
 * request is sent, and cancel only closes the dialog.
 */
package com.android.superli.btremote.ui.dialog;

import app.settings.UserProfile;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

/**
 * 退出登录的弹窗
 */
public class LogoutDialog extends MDialogFragment implements View.OnClickListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_logout, container, false);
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The success toast is shown first, and the clearing that follows runs synchronously
            // in this same click.
            ToastUtils.showShortResource(R.string.chenggong);
            // Ten fields are reset here. Any UserProfile field not listed keeps its value after
            // logout.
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
            // The host activity is finished before dismiss is called, and the dialog is still
            // dismissed explicitly.
            getActivity().finish();
            dismiss();
        }
    }
}
