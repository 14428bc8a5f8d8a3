/*
 * Shows a list of live video entries loaded by a LiveVideoPresenter, and offers playback controls
 * for the current cast session. bindUI sets up the list in its loading state, a button to
 * DiyLiveVideoActivity for adding custom streams and a four-item floating cast menu. initData asks
 * the presenter to load, and showVideos or showEmpty later switch the state view. onResume keeps
 * the toolbar title in step with the cast device held by CastManager.
 */
package com.android.superli.iremote.ui.activity.dlna;

import ui.state.StateLayoutBinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter2.LiveVideoPresenter;
import app.remote2.CastManager;
import menu.ButtonEventListener;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.LiveVideoBean;
import com.android.superli.iremote.ui.adpter.LiveVideoAdpter;
import com.android.superli.iremote.ui.view.floatmenu.AllAngleExpandableButton;
import com.android.superli.iremote.ui.view.floatmenu.FloatMenuItem;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends XActivity<LiveVideoPresenter> implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LiveVideoAdpter adapter;
    private StateLayoutBinder loadingHelper;

    @Override
    public void initData() {
        // The list stays in the loading state until showVideos or showEmpty is called.
        getPresenter().loadLiveVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.left_menu), this);
        // The top-right button here opens the page for entering custom streams.
        TextView liveBtn = findViewById(R.id.moreButton);
        liveBtn.setText(R.string.live_diy_please);
        liveBtn.setVisibility(View.VISIBLE);
        liveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.from(LiveVideoActivity.this)
                        .setTargetClass(DiyLiveVideoActivity.class)
                        .start();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new LiveVideoAdpter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View contentView = findViewById(R.id.loading_contentView);
        loadingHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();
        loadingHelper.showLoading();
        AllAngleExpandableButton castBtn = findViewById(R.id.top_expandable_button);
        List<FloatMenuItem> buttonItems = new ArrayList<>();
        // Item i uses drawables[i] and colorIds[i]. The loop reads four entries from each, so both
        // arrays must keep that length and order.
        int[] drawables = new int[]{R.drawable.ic_cast_3, R.drawable.ic_cast_replay_6, R.drawable.ic_cast_pause_7, R.drawable.ic_cast_stop_8};
        int[] colorIds = new int[]{R.color.menu_call, R.color.menu_remove, R.color.menu_send, R.color.menu_en};
        for (int i = 0; i < 4; i++) {
            FloatMenuItem floatMenuItem;
            if (i == 0) {
                floatMenuItem = FloatMenuItem.create(this, drawables[i], 15);
            } else {
                floatMenuItem = FloatMenuItem.create(this, drawables[i], 0);
            }
            floatMenuItem.setBackgroundColorRes(this, colorIds[i]);
            buttonItems.add(floatMenuItem);
        }
        castBtn.setButtonItems(buttonItems);
        castBtn.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Menu index 1 resumes, 2 pauses and 3 stops playback through the Lelink SDK;
                // index 0 has no action here.
                if (index == 1) {
                    LelinkSourceSDK.getInstance().resume();
                } else if (index == 2) {
                    LelinkSourceSDK.getInstance().pause();
                } else if (index == 3) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    @Override
    public LiveVideoPresenter createPresenter() {
        return new LiveVideoPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The left toolbar item opens the device list for choosing a cast target.
        if (id == R.id.left_menu) {
            ActivityStarter.from(LiveVideoActivity.this)
                    .setTargetClass(DlnasActivity.class)
                    .start();
        }
    }

    /**
     * Null or an empty list shows the empty view and leaves earlier adapter items in place.
     * Otherwise the items replace the list and the content view is shown.
     */
    public void showVideos(List<LiveVideoBean> videoBeans) {
        if (videoBeans != null && videoBeans.size() > 0) {
            loadingHelper.showContent();
            adapter.setItems(videoBeans);
        } else {
            loadingHelper.showEmpty();
        }
    }

    public void showEmpty() {
        loadingHelper.showEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title names the selected cast device, or prompts for one when CastManager holds
        // none.
        LelinkServiceInfo lelinkServiceInfo = CastManager.getInstance().getServiceInfo();
        if (lelinkServiceInfo == null) {
            setToolbarTitle(getString(R.string.sel_dlna));
        } else {
            setToolbarTitle("" + lelinkServiceInfo.getName());
        }
    }
}
