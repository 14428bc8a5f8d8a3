/*
 * Shows the device icons from IconRepository.getDeviceIcons in a four-column grid, inside a dialog
 * sized to 85% of the display in each direction. Tapping an icon passes its IconBean to the
 * OnIconSelectedListener, if one is set, and closes the dialog. The cancel button only closes it.
 */
package com.android.superli.btremote.ui.dialog;

import app.settings.IconRepository;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.btremote.ui.adapter.HeadIconAdpter;

public class DeviceIconDialog extends MDialogFragment implements View.OnClickListener {

    private OnIconSelectedListener listener;

    /**
     * Only the cancel view is registered with this handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Both sizes are fixed fractions of the display, e.g. a 1080x2340 display gives 918x1989
        // px.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                (int) (display.getHeight() * 0.85)));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        ViewUtil.setOnClickListener(tv_cancel, this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        HeadIconAdpter adpter = new HeadIconAdpter(getActivity()); // 初始化适配器

        recyclerView.setHasFixedSize(true); // 固定列表尺寸
        // 设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adpter); // 绑定适配器

        adpter.setItems(IconRepository.getDeviceIcons());

        // The listener is optional, but any icon tap dismisses the dialog.
        adpter.setOnHeadIconClickListener(new HeadIconAdpter.OnHeadIconClickListener() {
            @Override
            public void onHeadIconClick(IconBean headIcon) {
                if (listener != null) {
                    listener.onSelected(headIcon);
                }
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_device_icon, container, false);
    }

    /**
     * Returns this for chaining; it must be set before an icon is tapped to receive the choice.
     */
    public DeviceIconDialog setListener(OnIconSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnIconSelectedListener {
        void onSelected(IconBean icon);
    }


}
