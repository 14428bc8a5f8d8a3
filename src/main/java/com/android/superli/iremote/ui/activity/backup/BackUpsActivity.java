/*
 * Lists the remotes stored in the local LitePal database and, once the user confirms, uploads one
 * remote with its functions, actions and keys to a backup server. onResume reloads the list each
 * time the screen comes back to the front and switches the state layout between empty and content.
 * A row click goes through UploadClickListener and UploadConfirmListener, which call uploadBackup
 * here through the adapter's activity field. uploadBackup collects the rows stored under the
 * remote's id, gives all of them one fresh timestamp id, posts them as four JSON parameters, and
 * then puts the old id back on the listed bean.
 */
package com.android.superli.iremote.ui.activity.backup;

import json.JsonUtils;

import http.Http;

import model.Response;

import ui.state.StateLayoutBinder;

import app.base.BaseActivityPresenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote2.IconCatalog;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class BackUpsActivity extends XActivity {
    private RecyclerView recyclerView;
    private BackUpAdpter adapter;
    private StateLayoutBinder statusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_back_ups;
    }

    @Override
    public int getTitleRes() {
        return R.string.device_back_up;
    }

    @Override
    public void bindUI(View rootView) {
        //recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BackUpAdpter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //獲取控制器
        View targetView = findViewById(R.id.state_container);
        statusLayout = StateLayoutBinder.with(this).setTarget(targetView).build();
        // The screen starts empty, and onResume switches it to content when rows exist.
        statusLayout.showEmpty();

    }

    @Override
    public void initData() { }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows with remote_id 0 are left out, and the query runs on every resume, so the list
        // picks up changes made on other screens.
        List<RemoteBean> beans = LitePal.where("remote_id!=0").find(RemoteBean.class);
        if (beans == null || beans.size() < 1) {
            statusLayout.showEmpty();
        } else {
            statusLayout.showContent();
            Collections.sort(beans);
            adapter.setItems(beans);
        }
    }

    /**
     * Binds each row's icon, name and a subtitle that separates custom from standard remotes, and
     * attaches the upload listener to the row.
     */
    public class BackUpAdpter extends SingleAdapter<RemoteBean> {

        // Owning activity, used by the item click listeners
        final BackUpsActivity activity = BackUpsActivity.this;

        public BackUpAdpter(Context context) {
            super(context, R.layout.item_back_up);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, RemoteBean bean, int position) {
            super.bindItem(holder, bean, position);
            ImageView iconView = (ImageView) holder.getView(R.id.imageView);
            TextView nameView = (TextView) holder.getView(R.id.device_title);
            TextView stateView = (TextView) holder.getView(R.id.device_sub_title);
            iconView.setImageResource(IconCatalog.getInstance().findIcon(bean.icon_id).rid);
            nameView.setText(bean.deviceName);
            // Only state 1 reads as a custom remote; any other value, including 0, reads as
            // standard.
            if (bean.state == 1) {
                stateView.setText(R.string.device_diy);
            } else {
                stateView.setText(R.string.device_std);
            }
            // Each bind creates a new listener that captures this row's bean, so a recycled view
            // uploads the bean it currently shows.
            ViewUtil.setOnClickListener(holder.getItemView(), new UploadClickListener(this, bean));
        }
    }

    final void uploadBackup(RemoteBean remoteBean) {
        // One timestamp becomes the remote_id of every uploaded row, which ties the remote, its
        // functions, actions and keys together as one set.
        long time = System.currentTimeMillis();
        long remoteId = remoteBean.remote_id;
        List<RemoteFunBean> backupFuns = new ArrayList<>();
        List<RemoteAcBean> backupAcs = new ArrayList<>();
        List<RemoteKeyBean> backupKeys = new ArrayList<>();

        //key
        List<RemoteKeyBean> keyBeans = LitePal.where("remote_id=?", remoteBean.remote_id + "").find(RemoteKeyBean.class);
        // Keys are fetched by the original id before any id is rewritten. The loop below changes
        // remote_id only on these fetched objects, and nothing here saves them back.
        if (keyBeans != null) {
            for (RemoteKeyBean keyBean : keyBeans) {
                keyBean.remote_id = time;
            }
            backupKeys.addAll(keyBeans);
        }
        //fun
        List<RemoteFunBean> funBeans = LitePal.where("remote_id=? ", remoteBean.remote_id + "").find(RemoteFunBean.class);
        if (funBeans != null) {
            for (RemoteFunBean fun : funBeans) {
                // Actions are queried per function with remoteBean.remote_id, which still holds
                // the original id because it is overwritten only after these loops.
                List<RemoteAcBean> acBeans = LitePal.where("fun_id=? and remote_id=?", fun.fun_id + "",
                        remoteBean.remote_id + "").find(RemoteAcBean.class);
                if (acBeans != null) {
                    for (RemoteAcBean acBean : acBeans) {
                        // A key action whose vremote_id differs from its remote_id points at a key
                        // of another remote, so that key is fetched and added to the uploaded
                        // keys.
                        if (acBean.type == RemoteAcBean.TYPE_KEY) {
                            if (acBean.remote_id != acBean.vremote_id) {
                                RemoteBean bean = LitePal.where("remote_id=?", acBean.vremote_id + "")
                                        .findFirst(RemoteBean.class);
                                //外来按键
                                RemoteKeyBean vkey = LitePal.where("remote_key_id =? and remote_id=?",
                                        acBean.vremote_key_id + "", acBean.vremote_id + "").findFirst(RemoteKeyBean.class);
                                // If either the other remote or its key is missing, the action is
                                // still uploaded, but without the borrowed key.
                                if (bean != null && vkey != null) {
                                    // Both label fields get the owning device's name in front; for
                                    // example, key "Power" from device "TV" becomes "TV(Power)".
                                    vkey.key_ename = String.format("%s(%s)", bean.deviceName, vkey.key_ename);
                                    vkey.key_cname = String.format("%s(%s)",bean.deviceName,vkey.key_cname);
                                    vkey.remote_id = time;
                                    backupKeys.add(vkey);
                                }
                            }
                        }
                        // Every action moves to the new id, key type or not, and only after the
                        // borrowed-key check, which needs the original remote_id.
                        acBean.remote_id = time;
                    }
                    backupAcs.addAll(acBeans);
                }
                fun.remote_id = time;
            }
            backupFuns.addAll(funBeans);
        }

        remoteBean.remote_id =  time;
        // The toJson calls run while the request is built, before execute, so the id put back
        // below does not change what is sent. Only a toast reports the outcome.
        Http.post("http://remote-backup.example:83/app/saveRBackedData")
                .param("RemoteBean", JsonUtils.toJson(remoteBean))
                .param("RemoteFunBeans", JsonUtils.toJson(backupFuns))
                .param("RemoteAcBeans", JsonUtils.toJson(backupAcs))
                .param("RemoteKeyBeans", JsonUtils.toJson(backupKeys))
                .tag(this)
                .execute(new BaseActivityPresenter(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShortResource(R.string.operate_success);
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ToastUtils.showShortResource(R.string.failed_connect_server);
                    }
                });
        // the listed remote keeps its own id, so a second backup of it finds its keys again
        remoteBean.remote_id = remoteId;
    }
}
