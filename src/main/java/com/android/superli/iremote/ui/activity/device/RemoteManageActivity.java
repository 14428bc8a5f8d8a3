/*
 * Lists stored remotes, lets the user open or delete each one, reorder them by dragging, and add
 * one through key editing. remoteList is one list shared by the adapter and the drag callback;
 * every change is made to it in place and followed by a notify, because replacing it would leave
 * those two holding a stale list. The list is reloaded from the database on every onResume, so
 * changes made in the screens opened from here show up on return.
 */
package com.android.superli.iremote.ui.activity.device;

import ui.state.StateLayoutBinder;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.btremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.activity.device.control.edit.KeyEditActivity;
import com.android.superli.iremote.ui.adpter.RemoteManageAdpter;
import com.android.superli.iremote.ui.activity.device.control.edit.FunSortHelperCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.dialog2.MessageDialog;

import org.litepal.LitePal;

import app.remote2.RemoteRepository;

public class RemoteManageActivity extends XActivity implements OnClickListener {
    private RemoteManageAdpter adapter;
    /**
     * Created once in bindUI and only ever cleared or refilled afterwards.
     */
    private List<RemoteBean> remoteList;
    private StateLayoutBinder statusView;

    private void confirmDelete(final RemoteBean remote){
        new MessageDialog(this)
                .setTitle(getString(R.string.dialog_delete_msg_title))
                .setMessage(getString(R.string.dialog_delete_msg_tips))
                .setListener(new MessageDialog.OnMessageConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes the stored remote first, then removes the same object from the
                        // list; when the last one goes, the empty state is shown.
                        RemoteRepository.deleteRemote(remote);
                        remoteList.remove(remote);
                        if (remoteList.isEmpty()) {
                            statusView.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }
    @Override
    public void initData() {

    }

    @Override
    public void bindUI(View rootView) {
        remoteList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.fab_recyclerview);
        adapter = new RemoteManageAdpter(this);
        adapter.setItems(remoteList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RemoteManageAdpter.OnManageClickListener() {
            @Override
            public void onEditClick(RemoteBean remoteBean) {//跳转到信息
                ActivityStarter.from(RemoteManageActivity.this)
                        .putSerializable2("RemoteBean",remoteBean)
                        .setTargetClass(RemoteInfoActivity.class).start();
            }
            @Override
            public void onRemoveClick(RemoteBean remoteBean) {//删除
                confirmDelete(remoteBean);
            }
        });
        //拖动排序
        FunSortHelperCallBack callBack = new FunSortHelperCallBack(remoteList);
        callBack.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Sort values run downward from the list size, so the top item gets the highest
                // value; with 3 items they are 3, 2, 1. Every row is written on each reorder.
                int index=remoteList.size();
                for (int i=0;i<remoteList.size();i++){
                    RemoteBean remoteBean=remoteList.get(i);
                    remoteBean.sort=index;
                    index--;
                    remoteBean.updateAll("remote_id=?",""+remoteBean.remote_id);
                }
            }
        });
        ItemTouchHelper itemHelper = new ItemTouchHelper(callBack);
        itemHelper.attachToRecyclerView(recyclerView);
        View view = findViewById(R.id.normal_view);
        statusView = StateLayoutBinder.with(this).setTarget(view).build();
        statusView.showLoading();
        ViewUtil.setOnClickListener(findViewById(R.id.fab_add_icon), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_add_icon) {
            // New keys are edited against the repository's default remote rather than a listed
            // one.
            ActivityStarter.from(this).putSerializable2("RemoteBean", RemoteRepository.getDefaultRemote())
                    .setTargetClass(KeyEditActivity.class).start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_manage;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_remote_manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before the reload so returning to this screen does not duplicate
        // entries.
        remoteList.clear();
        //初始化已添加的设备
        List<RemoteBean> results = LitePal.where("remote_id!=0").find(RemoteBean.class);
        if (results!=null && results.size()>=1){
            //update
            statusView.showContent();
            // Orders by RemoteBean's natural ordering before filling the shared list.
            Collections.sort(results);
            remoteList.addAll(results);
        }else {
            //empty
            statusView.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }
}
