/*
 * Shows a two-button prompt at 85% of the screen width, with its message taken from a string
 * resource. Cancel only closes it. Confirm opens the app through WeixinUtils when that reports it
 * installed, otherwise shows a short toast, and closes the prompt either way.
 */
package com.android.superli.talvaro.ui.dialog;

import weixin.WeixinUtils;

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

import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.btremote.ui.dialog.MDialogFragment;

public class WeixinDialog extends MDialogFragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The install check comes first, so openWeixin is called only when the app is present.
            if (WeixinUtils.isInstalled(getActivity())) {
                WeixinUtils.openWeixin(getActivity());
            } else {

                ToastUtils.showShortResource(R.string.weianzhuangweixin);
            }

            dismiss();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width is 0.85 times the display width, truncated to int, so a 720-pixel-wide display
        // gives 612 pixels.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        View cancel = view.findViewById(R.id.tv_cancel);
        View confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(cancel, this);
        ViewUtil.setOnClickListener(confirm, this);


        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        // String.format with no arguments returns the resource text, with any %% escapes turned
        // into single percent signs.
        String msg = String.format(getString(R.string.weixinliucheng));
        tv_msg.setText(msg);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_weixin, container, false);
    }
}
