/*
 * Shows the current key sound and key vibration settings and opens the screen for changing either
 * one. Tapping a row starts KeyToneActivity or KeyVibrationActivity and then closes the dialog, so
 * any change is made in that activity, not here. Whenever the dialog's view is destroyed,
 * ImmersionBar hides the host activity's system bars again.
 */
package com.android.superli.btremote.ui.dialog;

import com.gyf.immersionbar.BarHide;

import app.settings.AppSettings;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.KeyToneActivity;
import com.android.superli.btremote.ui.activity.KeyVibrationActivity;

/**
 * 软键盘设置的弹窗
 */
public class KeyboardSetDialog extends DialogFragment implements View.OnClickListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_keyboard_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Half the display width, e.g. 540 px on a 1080 px display. Height wraps the content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        TextView tvSound = view.findViewById(R.id.tv_sound);
        TextView tvVi = view.findViewById(R.id.tv_vi);
        // Values are read once here, so a setting changed while the dialog is open is not shown
        // until the dialog is created again.
        tvSound.setText(AppSettings.getKeySound());
        // Concatenating with "" converts the vibration value to a String, so the CharSequence
        // overload of setText is used.
        tvVi.setText("" + AppSettings.getKeyVibration());
        View rltAnjianyin = view.findViewById(R.id.rlt_anjianyin);
        View rltAnjianzhendong = view.findViewById(R.id.rlt_anjianzhendong);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        ViewUtil.setOnClickListener(rltAnjianyin, this);
        ViewUtil.setOnClickListener(rltAnjianzhendong, this);
        ViewUtil.setOnClickListener(tvCancel, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after every dismissal path, including the two that start another activity. It
        // reapplies FLAG_HIDE_BAR, which hides both the status and navigation bars of the host
        // activity.
        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlt_anjianyin) {
            // The target activity is started before dismissing, and the dialog closes either way.
            ActivityStarter.from(getActivity()).setTargetClass(KeyToneActivity.class).start();
            dismiss();
        } else if (id == R.id.rlt_anjianzhendong) {
            ActivityStarter.from(getActivity()).setTargetClass(KeyVibrationActivity.class).start();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
