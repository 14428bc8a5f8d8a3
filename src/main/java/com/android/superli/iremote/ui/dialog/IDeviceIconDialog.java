/*
 * Shows a dialog fragment with a four-column grid of icons from IconCatalog, using HeadIconAdpter,
 * and passes the tapped icon to an IconSelectListener. onCreateView inflates the same grid layout
 * the room picker uses. onViewCreated sizes it, wires the close button and loads the icons. Unlike
 * the room picker, this dialog calls the listener before it dismisses itself.
 */
package com.android.superli.iremote.ui.dialog;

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
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.btremote.ui.adapter.HeadIconAdpter;
import com.android.superli.btremote.ui.dialog.MDialogFragment;
import com.android.superli.iremote.R;

import java.util.List;

import app.remote2.IconCatalog;

public class IDeviceIconDialog extends MDialogFragment implements View.OnClickListener {

    /**
     * Null until setListener is called; while it is null, tapping an icon only dismisses the
     * dialog.
     */
    private IconSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_grid_choose, container, false);
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; clicks from other view ids are ignored.
        int id = view.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Width is 85% of the display width, so a 720 px display gives (int) 612.0 = 612 px;
        // height wraps the grid.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        View closeView = view.findViewById(R.id.dialog_close);
        ViewUtil.setOnClickListener(closeView, this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_grid);
        HeadIconAdpter adpter = new HeadIconAdpter(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adpter);

        List<IconBean> icons = IconCatalog.getInstance().getIcons();
        adpter.setItems(icons);
        // The listener is notified first and dismiss is requested afterwards, so the caller
        // handles the choice before the dialog starts closing.
        adpter.setOnHeadIconClickListener(new HeadIconAdpter.OnHeadIconClickListener() {
            @Override
            public void onHeadIconClick(IconBean icon) {
                if (listener != null) {
                    listener.onIconSelected(icon);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog.
     */
    public IDeviceIconDialog setListener(IconSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface IconSelectListener {
        void onIconSelected(IconBean icon);
    }
}
