/*
 * Shows the dialog_mouse layout at half the display width, with no click handling of its own. Once
 * its view is destroyed, it hides the host activity's status and navigation bars again through
 * ImmersionBar.
 */
package com.android.superli.btremote.ui.dialog;

import com.gyf.immersionbar.BarHide;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.android.superli.btremote.R;

/**
 * 鼠标的弹窗
 */
public class MouseDialog extends DialogFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mouse, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Half the display width, e.g. 540 px on a 1080 px display. Height wraps the content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs however the dialog closes, because the view is destroyed each time.
        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
