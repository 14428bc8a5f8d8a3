/*
 * Shows a dialog fragment half the screen width wide, with height fitted to its content. When its
 * view is torn down, it asks ImmersionBar to hide the host activity's system bars again.
 */
package com.android.superli.talvaro.ui.dialog;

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
import com.android.superli.talvaro.R;

public class SKeyboardDialog extends DialogFragment {

    @Override
    public void onDestroyView() {
        // This runs after the dialog's view is destroyed, so the bars are hidden again on the
        // activity that stays on screen.
        super.onDestroyView();
        //隐藏状态栏 和 导航栏
        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_HIDE_BAR).init();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // On a 1920-pixel-wide display, the dialog width is 960 pixels.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_skeyboard, container, false);
    }
}
