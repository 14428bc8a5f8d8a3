/*
 * Shows every stored function of one remote, across all types, in a three-column grid. initData
 * takes the RemoteBean from the launching intent and titles the screen with its device name.
 * bindUI builds the edit button, the grid and the state view. onResume reloads the rows each time
 * the screen returns, so keys changed in KeyEditActivity appear on return. Tapping a cell posts
 * that bean through EventBus. In onCreate, the window flags depend on two AppSettings switches.
 */
package com.android.superli.iremote.ui.activity.device.control;

import theme.ThemeColors;

import ui.state.StateLayoutBinder;

import app.settings.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.ui.activity.device.control.edit.KeyEditActivity;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

public class OtherControlActivity extends XActivity {

    /**
     * This stays null when there is no intent, and onResume then skips loading.
     */
    protected RemoteBean remoteBean;

    private RecyclerView recyclerView;
    private RemoteFunAdpter adapter;
    private List<RemoteFunBean> funBeans;
    private StateLayoutBinder stateLayout;

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key must match the "RemoteBean" key used when this screen is started; the
            // same key is passed on to KeyEditActivity below.
            remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            setToolbarTitle(remoteBean.deviceName);
        }

    }

    @Override
    public void bindUI(View rootView) {

        // The toolbar's right-hand text view is reused as the key-edit button.
        TextView tvEdit = (TextView) findViewById(R.id.tv_right_name);
        tvEdit.setText(R.string.key_edit);
        tvEdit.setVisibility(View.VISIBLE);
        ViewUtil.setOnClickListener(tvEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same RemoteBean is forwarded, so the editor works on the remote shown here.
                ActivityStarter.from(OtherControlActivity.this)
                        .putSerializable2("RemoteBean", remoteBean)
                        .setTargetClass(KeyEditActivity.class).start();

            }
        });


        // funBeans, adapter and stateLayout must exist before onResume runs, because onResume
        // calls clear(), showContent/showEmpty and notifyDataSetChanged on them.
        funBeans = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RemoteFunAdpter(this);
        adapter.setItems(funBeans);
        //优化RecyclerView
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        View stateView = findViewById(R.id.swipeRefreshLayout);
        stateLayout = StateLayoutBinder.with(this).setTarget(stateView).build();
        // Loading stays visible until onResume swaps in the content or empty state.
        stateLayout.showLoading();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (AppSettings.isBright()) {
            // With the bright setting on, the screen stays awake while this activity is in front;
            // onDestroy clears the same flag under the same check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (AppSettings.isLockShow()) {
            // Below API 27 (O_MR1), lock-screen display uses the four window flags. From API 27
            // on, setShowWhenLocked(true) is used instead, and only that single behaviour is
            // requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            } else {
                setShowWhenLocked(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (remoteBean != null) {
            // Clearing first keeps rows from duplicating on every return to this screen.
            funBeans.clear();
            // Unlike the dialog's query, this filters on remote_id only, so functions of every
            // type are listed; remote_id 12 becomes the string argument "12".
            List<RemoteFunBean> allDatas = LitePal
                    .where("remote_id=?", remoteBean.remote_id + "")
                    .find(RemoteFunBean.class);

            // A null or empty result shows the empty state and leaves the list empty before the
            // sort.
            if (allDatas != null && allDatas.size() >= 1) {
                stateLayout.showContent();
                funBeans.addAll(allDatas);
            } else {
                stateLayout.showEmpty();
            }
            // Sorting uses RemoteFunBean's compareTo ordering, and notifyDataSetChanged then
            // redraws all cells.
            Collections.sort(funBeans);
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_other;
    }


    /**
     * This adapter binds cells the same way as the one in FunsDialog: an icon when an icon name is
     * set, the name text otherwise.
     */
    public class RemoteFunAdpter extends SingleAdapter<RemoteFunBean> {


        public RemoteFunAdpter(Context context) {
            super(context, R.layout.item_remote_fun);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, final RemoteFunBean funBean, int position) {

            TextView tvName = (TextView) holder.getView(R.id.tv_key_name);
            tvName.setText(funBean.getInterKeyName());

            IconicsImageView ivIcon = (IconicsImageView) holder.getView(R.id.iv_icon);

            String iconName = funBean.icon;
            // An empty or null icon name shows the text label. Otherwise the Iconics drawable is
            // tinted textMain, with the contour and background set to transparent 0.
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
                    // Tapping posts the bean to EventBus subscribers. This screen does not handle
                    // the tap itself.
                    EventBus.getDefault().post(funBean);
                }
            });

        }

    }

}
