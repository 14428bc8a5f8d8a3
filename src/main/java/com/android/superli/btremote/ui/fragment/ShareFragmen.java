/*
 * Shows a paged list of shared HID devices, with pull-to-refresh and load-more, backed by one list
 * that the adapter also holds. Refresh and load-more set pageIndex and ask the presenter for that
 * page. Results come back through addDevices, which replaces the rows for page 0 and appends for
 * later pages, or through onLoadFailed, which steps pageIndex back. Tapping a row opens a
 * BtShareDialog for that device; the iv_bandan icon opens ShareListActivity.
 */
package com.android.superli.btremote.ui.fragment;

import theme.ThemeColors;

import model.Response;

import ui.state.StateLayoutBinder;

import app.presenter.ShareFragmentPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.MBezierRadarHeader;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.ShareHidDevice;
import com.android.superli.btremote.ui.activity.ShareListActivity;
import com.android.superli.btremote.ui.adapter.HidShareAdpter;
import com.android.superli.btremote.ui.dialog.BtShareDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of shared HID devices with pull-to-refresh and load-more. Its presenter comes from
 * createPresenter.
 */
public class ShareFragmen extends XFragment<ShareFragmentPresenter> implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private MBezierRadarHeader radarHeader;
    private BallPulseFooter footer;
    private HidShareAdpter adapter;
    /**
     * The page most recently requested. addDevices reads it when a result arrives to decide
     * between replacing and appending, and onLoadFailed lowers it.
     */
    private int pageIndex = 0;
    /**
     * Assigned only in initView and then only changed in place. This is the same list handed to
     * adapter.setItems.
     */
    private List<ShareHidDevice> devices;
    /**
     * Switches the v_state view between loading, empty and content states.
     */
    private StateLayoutBinder statusLayout;

    /**
     * devices and statusLayout are created in initView, so this must run after it. Clearing first
     * means page 0 results start from an empty list.
     */
    @Override
    public void initData() {
        super.initData();
        pageIndex = 0;
        devices.clear();
        getPresenter().loadHidDevices(pageIndex);
        statusLayout.showLoading();
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smartrefreshlayout);
        radarHeader = new MBezierRadarHeader(getActivity());
        footer = new BallPulseFooter(getActivity());
        refreshLayout.setRefreshHeader(radarHeader);
        refreshLayout.setRefreshFooter(footer);
        // The same two colors are set again in refreshView, so a theme change recolors the header
        // and footer.
        radarHeader.setPrimaryColor(ThemeColors.getColor(getActivity(), R.color.theme_primary));
        footer.setAnimatingColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next addDevices clear the old rows before adding the
                // new ones.
                pageIndex = 0;
                getPresenter().loadHidDevices(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request. For example, going from page 2 to 3 asks for page
                // 3; if it fails, onLoadFailed puts the index back to 2.
                pageIndex++;
                getPresenter().loadHidDevices(pageIndex);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new HidShareAdpter(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        devices = new ArrayList<>();
        // The adapter keeps this same list object, so later clear and addAll calls reach it once
        // notifyDataSetChanged runs.
        adapter.setItems(devices);
        adapter.setOnHidShareClickListener(new HidShareAdpter.OnHidShareClickListener() {
            @Override
            public void onHidShareClick(ShareHidDevice device) {
                // The dialog is given the tapped device and shown on the parent fragment manager
                // under the tag BtShareDialog.
                new BtShareDialog().setDevice(device).show(getParentFragmentManager(), "BtShareDialog");
            }
        });
        ViewUtil.setOnClickListener(view.findViewById(R.id.iv_bandan), this);
        View stateView = view.findViewById(R.id.v_state);
        statusLayout = StateLayoutBinder.with(getActivity())
                .setTarget(stateView)
                .build();
    }

    @Override
    protected void initImmersionBar() {
        // a title bar view id is given: lay the status bar over it
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        }
    }

    @Override
    public void refreshView() {
        // Reads the current theme colors again, so the header and footer follow a night-mode
        // switch.
        radarHeader.setPrimaryColor(ThemeColors.getColor(getActivity(), R.color.theme_primary));
        footer.setAnimatingColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url));
    }

    public void onLoadFailed(Response<String> data) {
        // Undoes the load-more increment so the failed page is asked for again. For example, a
        // failed page 3 sets the index to 2, and the next load-more requests 3. A failed page 0
        // stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // Both finish calls run whichever gesture started the load, so neither spinner is left
        // running.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty state appears only when nothing was loaded before; earlier rows stay visible
        // after a failure.
        if (devices.size() < 1) {
            statusLayout.showEmpty();
        } else {
            statusLayout.showContent();
        }
    }

    /**
     * Always switches to content, even for an empty list. Only onLoadFailed shows the empty state.
     * A null list throws from addAll. Page 0 replaces the rows already shown.
     */
    public void addDevices(List<ShareHidDevice> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        statusLayout.showContent();

        // The choice depends on pageIndex when the result arrives, not when it was requested.
        if (pageIndex == 0) {
            devices.clear();
        }
        devices.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // iv_bandan is the only view registered with this listener.
        if (id == R.id.iv_bandan) {
            ActivityStarter.from(getActivity()).setTargetClass(ShareListActivity.class).start();
        }
    }

    public static ShareFragmen newInstance() {
        ShareFragmen fragment = new ShareFragmen();
        // An empty Bundle is set so getArguments returns a Bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public ShareFragmentPresenter createPresenter() {
        // A new presenter is created here; getPresenter in initData and in the refresh callbacks
        // returns it.
        return new ShareFragmentPresenter();
    }
}
