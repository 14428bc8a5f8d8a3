/*
 * Shows a bottom sheet grid of the functions stored for one remote, limited to a single type. The
 * constructor does all the work: it inflates the layout, builds the grid, runs the query and fills
 * the list. The caller then only needs show() and dismiss(). Each cell shows either an icon or a
 * name, and tapping it hands the bean to EventBus subscribers. Tapping does not close the sheet.
 */
package com.android.superli.iremote.ui.activity.device.control;

import theme.ThemeColors;

import ui.state.StateLayoutBinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

/**
 * Bottom sheet with the stored functions of one remote, filtered by type, in a three-column grid.
 * Tapping an item posts that bean through EventBus.
 */
public class FunsDialog {


    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private List<RemoteFunBean> funBeans;
    private RemoteFunAdpter adapter;
    private StateLayoutBinder stateLayout;

    public FunsDialog(Context context, RemoteBean bean, int type) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_key_edit_funs, null);
        dialog = new BottomSheetDialog(context);
        // With cancel disabled, back presses and outside taps are ignored, so the close button's
        // call to dismiss() is the normal way out.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // The sheet is pinned to the bottom-left corner, and the zero x/y offsets keep it flush
        // against those edges.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);


        contentView.findViewById(R.id.iv_back_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });


        // The list is created empty and handed to the adapter before the query runs. It is filled
        // afterwards, and notifyDataSetChanged then redraws the grid.
        funBeans = new ArrayList<>();

        recyclerView = contentView.findViewById(R.id.recyclerView);
        adapter = new RemoteFunAdpter(context);
        adapter.setItems(funBeans);
        //优化RecyclerView
        recyclerView.setHasFixedSize(true);
        // Three columns, so for example 7 functions lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View stateView = contentView.findViewById(R.id.swipeRefreshLayout);
        stateLayout = StateLayoutBinder.with(context).setTarget(stateView).build();
        // The query below runs on the calling thread, so the loading state is replaced before the
        // constructor returns.
        stateLayout.showLoading();

        // LitePal binds placeholders as strings, hence the + "" conversions; remote_id 12 and type
        // 2 become "12" and "2", and a row must match both.
        List<RemoteFunBean> allDatas = LitePal
                .where("remote_id=? and type=?", bean.remote_id + "", type + "")
                .find(RemoteFunBean.class);

        // A null or empty result shows the empty state and leaves funBeans empty, so the sort
        // below does nothing.
        if (allDatas != null && allDatas.size() >= 1) {
            stateLayout.showContent();
            funBeans.addAll(allDatas);
        } else {
            stateLayout.showEmpty();
        }
        // Sorting uses RemoteFunBean's own compareTo ordering.
        Collections.sort(funBeans);
        adapter.notifyDataSetChanged();

    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Binds each function bean to one item_remote_fun cell.
     */
    public class RemoteFunAdpter extends SingleAdapter<RemoteFunBean> {


        public RemoteFunAdpter(Context context) {
            super(context, R.layout.item_remote_fun);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, final RemoteFunBean funBean, int position) {

            TextView tvName = (TextView) holder.getView(R.id.tv_key_name);
            // The name is always set, even when the icon branch below then hides it.
            tvName.setText(funBean.getInterKeyName());

            IconicsImageView ivIcon = (IconicsImageView) holder.getView(R.id.iv_icon);

            String iconName = funBean.icon;
            // A null or empty icon name falls back to the text label. Otherwise the named Iconics
            // icon is tinted with the theme's textMain colour, and its contour and background are
            // set to 0, which is fully transparent.
            if (TextUtils.isEmpty(iconName)) {
                ivIcon.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                ivIcon.setIcon(new IconicsDrawable(context, iconName));
                ivIcon.getIcon().color(ThemeColors.getColor(context, R.color.textMain));
                ivIcon.getIcon().contourColor(0);
                ivIcon.setBackgroundColor(0);
            }

            ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean itself is the event, so only subscribers that accept RemoteFunBean
                    // receive it.
                    EventBus.getDefault().post(funBean);
                }
            });

        }

    }


}
