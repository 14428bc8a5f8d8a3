/*
 * Shows a paged, pull-to-refresh list of shared HID devices fetched over HTTP, and opens a share
 * dialog for a tapped device. bindUI creates the refresh header and footer, the adapter and the
 * devices list, and initData relies on both devices and stateView existing when it resets to page
 * 0 and requests it. Each loadPage call reports back through showDevices on success or
 * showLoadError on failure. The page field is shared by the refresh listener, which sets it to 0
 * or increments it, and by the failure callback, which can step it back.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import json.JsonUtils;

import theme.ThemeColors;

import http.Http;

import model.Response;

import ui.state.StateLayoutBinder;

import app.base.BaseApiPresenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class BtShareActivity extends XActivity implements View.OnClickListener {

    /**
     * Zero-based index of the most recently requested page; load-more raises it before the request
     * is sent.
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout;
    private MBezierRadarHeader header;
    private BallPulseFooter footer;
    private HidShareAdpter adapter;
    private List<ShareHidDevice> devices;
    private StateLayoutBinder stateView;

    @Override
    public void initData() {
        page = 0;
        devices.clear();
        loadPage(page);
        stateView.showEmpty();
    }

    @Override
    public void refreshView() {
        // Reapplies the theme colours to the header and footer that bindUI created, so a theme
        // change reaches them.
        header.setPrimaryColor(ThemeColors.getColor(this, R.color.theme_primary));
        footer.setAnimatingColor(ThemeColors.getColor(this, R.color.theme_textcolor_url));
    }

    /**
     * The callbacks capture requestedPage, so each reply is judged by the page it asked for rather
     * than by the current value of page.
     */
    public void loadPage(int requestedPage) {

        Http.get("http://share-server.example:83/app/getHidDevices")
                .tag(this)

                .param("page", "" + requestedPage)

                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is parsed as a JSON list of ShareHidDevice items,
                        // which showDevices then appends.
                        List<ShareHidDevice> list = JsonUtils.parseList(response.body(), ShareHidDevice.class);
                        // A page 0 reply empties the list first, so a refresh replaces old items
                        // while later pages add to them.
                        if (requestedPage == 0) {
                            devices.clear();
                        }
                        showDevices(list);
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        // Rolls back a failed load-more only while page still names that request:
                        // if page is 3 and page 3 fails, page becomes 2, so the next load-more
                        // asks for 3 again. If a refresh has meanwhile reset page to 0, it is left
                        // alone, and a failed page 0 never decrements.
                        if (requestedPage > 0 && page == requestedPage) {
                            page--;
                        }
                        showLoadError(response);
                    }
                });
    }

    /**
     * Appends rather than replaces; loadPage clears devices when page 0 arrives, so items do
     * not appear twice.
     */
    public void showDevices(List<ShareHidDevice> list) {
        // Both finish calls are made because this method handles replies to both refresh and
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stateView.showContent();
        devices.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void showLoadError(Response<String> result) {

        // The adapter is refreshed even on failure, so the view matches whatever the list holds
        // now.
        adapter.notifyDataSetChanged();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // The empty state shows only when nothing is loaded; after a failed load-more the items
        // already shown stay visible.
        if (devices.size() < 1) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
    }

    @Override
    public void bindUI(View rootView) {
        // 初始化下拉刷新布局
        refreshLayout = findViewById(R.id.smartrefreshlayout);

        header = new MBezierRadarHeader(this);
        footer = new BallPulseFooter(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        // refreshView repeats these two calls, so keep both places in step when changing
        // colours.
        header.setPrimaryColor(ThemeColors.getColor(this, R.color.theme_primary));
        footer.setAnimatingColor(ThemeColors.getColor(this, R.color.theme_textcolor_url));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset comes before the request; the page 0 reply replaces the loaded items.
                page = 0;
                loadPage(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment comes before the request; a failure in onFailure undoes it.
                page++;
                loadPage(page);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new HidShareAdpter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter is given this same list, which initData and loadPage later clear
        // and refill.
        devices = new ArrayList<>();
        adapter.setItems(devices);
        adapter.setOnHidShareClickListener(new HidShareAdpter.OnHidShareClickListener() {
            @Override
            public void onHidShareClick(ShareHidDevice mShareHidDevice) {
                // Each tap builds a fresh dialog that carries the tapped device.
                BtShareDialog mBtShareDialog = new BtShareDialog();
                mBtShareDialog.setDevice(mShareHidDevice).show(getSupportFragmentManager(), "BtShareDialog");
            }
        });

        // The iv_bandan view is routed to onClick, which opens ShareListActivity.
        ViewUtil.setOnClickListener(findViewById(R.id.iv_bandan), this);
        View v_state = findViewById(R.id.v_state);
        stateView = StateLayoutBinder.with(this)
                .setTarget(v_state)
                .build();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_bandan) {
            ActivityStarter.from(this).setTargetClass(ShareListActivity.class).start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sshare;
    }
}
