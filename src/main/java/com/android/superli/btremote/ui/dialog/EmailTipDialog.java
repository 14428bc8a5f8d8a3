/*
 * Shows a prompt whose confirm button opens a chooser of mail apps with a fixed recipient and an
 * empty body, then closes the dialog; cancel only closes it.
 */
package com.android.superli.btremote.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class EmailTipDialog extends MDialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto, and
            // EXTRA_EMAIL supplies the recipient as a one-element array.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:"));
            data.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            data.putExtra(Intent.EXTRA_TEXT, "");
            // Any exception from starting the chooser is caught, logged and reported with a toast
            // instead of crashing the dialog.
            try {
                startActivity(Intent.createChooser(data, ""));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortResource(R.string.weianzhuangyouxiang);
            }
            // Runs after both the normal and the caught-exception paths, so confirm always closes
            // the dialog.
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The width is 85% of the display width, e.g. 1080 px gives 918 px. The height wraps the
        // content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);

        ViewUtil.setOnClickListener(tv_cancel, this);
        ViewUtil.setOnClickListener(tv_confirm, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_email, container, false);
    }
}
