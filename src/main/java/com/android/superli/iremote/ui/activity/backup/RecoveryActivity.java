/*
 * Fetches the list of cloud backups from the server, shows it, and lets the user delete one backup
 * or restore it into the local LitePal database. initData sends the list request while the screen
 * shows loading, and the response switches it to empty, content or error. Clicks on a row or its
 * delete button go through the click and confirm listener pairs, which call restoreBackup or
 * deleteBackup here. A restore downloads one backup and writes its remote, functions, actions and
 * keys on a worker thread, all under one new timestamp id and tagged with the signed-in account
 * id.
 */
package com.android.superli.iremote.ui.activity.backup;

import com.alibaba.fastjson.JSONObject;
import json.JsonUtils;

import http.Http;

import model.Response;

import ui.state.StateLayoutBinder;

import app.base.BaseActivityPresenter;
import app.base.BaseApiPresenter;

import app.settings.UserProfile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote2.IconCatalog;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.List;

import org.litepal.LitePal;

public class RecoveryActivity extends XActivity {
    private RecyclerView recyclerView;
    private RecoveryAdpter adapter;
    private StateLayoutBinder statusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_back_ups;
    }

    @Override
    public int getTitleRes() {
        return R.string.device_restore;
    }

    @Override
    public void bindUI(View rootView) {

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new RecoveryAdpter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //獲取控制器
        View targetView = findViewById(R.id.state_container);
        statusLayout = StateLayoutBinder.with(this).setTarget(targetView).build();
        // Loading stays on screen until the request in initData returns.
        statusLayout.showLoading();

    }

    @Override
    public void initData() {
        // The request sends no parameters, and the body is parsed as a list of RemoteBean; both
        // null and an empty list show the empty state.
        Http.post("http://remote-backup.example:83/app/getRBackedDatas")
                .tag(this)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<RemoteBean> beans = JsonUtils.parseList(response.body(), RemoteBean.class);
                        if (beans == null || beans.size() < 1) {
                            statusLayout.showEmpty();
                        } else {
                            statusLayout.showContent();
                            adapter.setItems(beans);
                        }
                    }
                    @Override
                    public void onFailure(Response<String> response) {
                        statusLayout.showError();
                    }
                });
    }

    /**
     * Returns the signed-in account id. When that id is null or empty, it shows a toast and opens
     * login, but still returns the empty value to the caller.
     */
    private String getAccountId() {
        String accountId =  UserProfile.getUserInformationId();
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils.showShortResource(R.string.enter_max_remote_err);
            //跳轉登陸頁面
            ActivityStarter.from(this).setTargetClass(LoginActivity.class).start();
        }
        return accountId;
    }

    /**
     * Binds each row's icon, name and backup time. The row itself restores and its delete button
     * deletes, and each listener captures this row's bean.
     */
    public class RecoveryAdpter extends SingleAdapter<RemoteBean> {

        // Owning activity, used by the item click listeners
        final RecoveryActivity activity = RecoveryActivity.this;

        public RecoveryAdpter(Context context) {
            super(context, R.layout.item_recovery);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, RemoteBean bean, int position) {
            super.bindItem(holder, bean, position);
            ImageView iconView = (ImageView) holder.getView(R.id.imageView);
            TextView nameView = (TextView) holder.getView(R.id.device_title);
            TextView stateView = (TextView) holder.getView(R.id.device_sub_title);
            iconView.setImageResource(IconCatalog.getInstance().findIcon(bean.icon_id).rid);
            nameView.setText(bean.deviceName);
            // add_time is filled into the cloud_time format string.
            stateView.setText(String.format(getString(R.string.cloud_time), bean.add_time));

            ViewUtil.setOnClickListener(holder.getItemView(), new RestoreClickListener(this, bean));
            ViewUtil.setOnClickListener(holder.getView(R.id.delete_btn), new DeleteClickListener(this, bean));
        }
    }


    /**
     * 删除备份
     */
    final void deleteBackup(RemoteBean remoteBean) {
        // Sends only the backup's remote_id, and the list changes only after the server reports
        // success.
        Http.post("http://remote-backup.example:83/app/delRBackedData")
                .param("remote_id", remoteBean.remote_id)
                .tag(this)
                .execute(new BaseActivityPresenter(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShortResource(R.string.operate_success);

                        // Removes the row locally instead of reloading, then chooses the state
                        // from what is left; deleting the only row shows the empty state.
                        adapter.removeItem(remoteBean);
                        if (adapter.isEmpty()) {
                            statusLayout.showEmpty();
                        } else {
                            statusLayout.showContent();
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ToastUtils.showShortResource(R.string.failed_connect_server);
                    }
                });
    }

    /**
     * Downloads one backup by its remote_id and imports it. The success toast appears only after
     * the import has finished.
     */
    final void restoreBackup(RemoteBean remoteBean) {
        Http.post("http://remote-backup.example:83/app/getRBackedData")
                .param("remote_id", remoteBean.remote_id)
                .tag(this)
                .execute(new BaseActivityPresenter(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The database writes run on a new thread, and the toast is posted back
                        // with runOnUiThread because UI work belongs on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                importBackupData(response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortResource(R.string.operate_success);
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ToastUtils.showShortResource(R.string.failed_connect_server);
                    }
                });
    }

    private void importBackupData(Response<String> response) {
        // The body is an object with four string fields under the same names uploadBackup sends,
        // each holding JSON for the remote, its functions, its actions or its keys.
        JSONObject parseObject = JsonUtils.parseObject(response.body());
        String remoteJson = parseObject.getString("RemoteBean");
        String funsJson = parseObject.getString("RemoteFunBeans");
        String acsJson = parseObject.getString("RemoteAcBeans");
        String keysJson = parseObject.getString("RemoteKeyBeans");
        RemoteBean remoteBean = JsonUtils.parseObject(remoteJson, RemoteBean.class);
        List<RemoteFunBean> remoteFuns = JsonUtils.parseList(funsJson, RemoteFunBean.class);
        List<RemoteAcBean> remoteAcs = JsonUtils.parseList(acsJson, RemoteAcBean.class);
        List<RemoteKeyBean> remoteKeys = JsonUtils.parseList(keysJson, RemoteKeyBean.class);
        // A new timestamp becomes the remote_id of every imported row, linking them as one local
        // remote whose id differs from the one stored in the backup.
        long time = System.currentTimeMillis();
        String id = getAccountId();
        // Each section is skipped when it is null, so a backup that lacks a section still imports
        // the rest. The remote's state is set to STATE_SHOW whatever the backup held.
        if (remoteBean != null) {
            remoteBean.accountID = id;
            remoteBean.time = time;
            remoteBean.state = RemoteBean.STATE_SHOW;
            remoteBean.remote_id = time;
            remoteBean.save();
        }
        if (remoteFuns != null) {
            for (RemoteFunBean fun : remoteFuns) {
                fun.time = time;
                fun.remote_id = time;
            }
            LitePal.saveAll(remoteFuns);
        }
        if (remoteAcs != null) {
            for (RemoteAcBean ac : remoteAcs) {
                ac.time = time;
                // vremote_id is set to the new id as well, so each key action now looks up its key
                // inside the restored remote; uploadBackup put the borrowed keys into this same
                // key list.
                ac.vremote_id = time;
                ac.remote_id = time;
            }
            LitePal.saveAll(remoteAcs);
        }
        if (remoteKeys != null) {
            for (RemoteKeyBean key : remoteKeys) {
                key.time = time;
                key.remote_id = time;
            }
            LitePal.saveAll(remoteKeys);
        }
    }

}
