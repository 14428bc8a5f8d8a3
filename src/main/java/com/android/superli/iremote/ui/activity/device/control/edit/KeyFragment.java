/*
 * Lists the stored keys (RemoteFunBean rows) of one remote, filtered by a type read from the
 * fragment arguments, and lets the user reorder them by dragging, edit them or delete them.
 * initView builds the list, adapter, drag helper and loading state. loadData fills them from
 * LitePal each time the fragment becomes visible, so initView must run before the first visibility
 * call. funList is the single list object passed to the adapter and to the sort callback; it is
 * cleared and refilled in place and never replaced. Reorders and deletions are written to the
 * database straight away.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import ui.state.StateLayoutBinder;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import ui.dialog2.MessageDialog;

public class KeyFragment extends XFragment {

    /**
     * Key type to query, where 0 means all types. It stays 3 when no arguments are set.
     */
    private int type = 3;

    private RecyclerView recyclerView;

    private RemoteFunAdpter funAdapter;

    private List<RemoteFunBean> funList;

    private StateLayoutBinder statusLayout;

    private RemoteBean remoteBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key;
    }

    /**
     * Values go through the arguments bundle, so onCreate can read them back when the system
     * recreates the fragment.
     */
    public static KeyFragment newInstance(int type,RemoteBean remoteBean) {
        KeyFragment fragment = new KeyFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putSerializable("RemoteBean",remoteBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads from scratch on each call, so the list reflects the database at that moment rather
     * than an earlier load.
     */
    private void loadData() {
        if(remoteBean == null) {
            return;
        }
        funList.clear();
        List<RemoteFunBean> storedFuns = null;
        // type 0 lists all keys of the remote
        if(type == 0) {
            // LitePal where takes its arguments as strings, hence the + "" on each id. With
            // remote_id 7 and type 2, the second query matches rows whose remote_id is 7 and whose
            // type is 2.
            storedFuns = LitePal.where("remote_id=? ", remoteBean.remote_id + "")
                    .find(RemoteFunBean.class);
        }else {
            storedFuns = LitePal.where("remote_id=? and type=?", remoteBean.remote_id + "",type + "")
                    .find(RemoteFunBean.class);
        }

        // A null or empty result shows the empty state. funList was already cleared above, so no
        // rows from an earlier load remain.
        if(storedFuns == null || storedFuns.size() < 1) {
            statusLayout.showEmpty();
        }else {
            statusLayout.showContent();
            funList.addAll(storedFuns);
        }
        // Sorting relies on RemoteFunBean's own ordering, and the adapter is refreshed in both
        // branches.
        Collections.sort(funList);
        funAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        //做延迟加载用户数据,先加载 界面,再加载数据
        loadData();
    }

    @Override
    public void initView(View view) {
        // Created here and filled by loadData, which needs this list, the adapter and statusLayout
        // to exist.
        funList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.dev_key_rv);
        funAdapter = new RemoteFunAdpter(getActivity());
        funAdapter.setItems(funList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(funAdapter);

        funAdapter.setListener(new RemoteFunAdpter.OnFunActionListener() {
            @Override
            public void onItemDelete(RemoteFunBean fun) {
                confirmDelete(fun);
            }

            @Override
            public void onItemEdit(RemoteFunBean fun) {
                // Sends both the key and its remote, so FunInfoActivity opens with an existing
                // key. Request code 1001 is the same one the add button in KeyEditActivity uses.
                ActivityStarter.from(getActivity())
                        .setTargetClass(FunInfoActivity.class)
                        .setRequestCode(1001)
                        .putSerializable2("RemoteFunBean", fun)
                        .putSerializable2("RemoteBean", remoteBean)
                        .start();
            }

            @Override
            public void onItemClick(RemoteFunBean fun) {

            }
        });

        // The callback receives funList itself, and onSortChanged reads the order back from that
        // list, so the saved sort values follow the list's current order.
        FunSortHelperCallBack oneSortCallback = new FunSortHelperCallBack(funList);
        oneSortCallback.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Sort values are written in descending order from the top. For example, with 3
                // keys the rows get 3, 2, 1. Each row is updated by fun_id and remote_id, one database
                // write per key.
                int i = funList.size();
                for (int j = 0; j < funList.size(); j++) {
                    RemoteFunBean bean = funList.get(j);
                    bean.sort = i;
                    bean.updateAll("fun_id=? and remote_id=?",bean.fun_id + "",bean.remote_id + "");
                    i--;
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(oneSortCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        View deviceEmpty = view.findViewById(R.id.device_empty);
        statusLayout = StateLayoutBinder.with(getActivity())
                .setTarget(deviceEmpty)
                .build();
        // The loading state shows until loadData runs.
        statusLayout.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            // Missing keys fall back to type 3 and a null remote. On a null remote, loadData
            // returns early, so the loading state set in initView stays on screen.
            type = arguments.getInt("type",3);
            remoteBean =  (RemoteBean) arguments.getSerializable("RemoteBean");
        }
    }

    private void confirmDelete(RemoteFunBean fun) {
        new MessageDialog(getActivity())
                .setTitle(getString(R.string.key_delete_title))
                .setMessage(getString(R.string.key_delete_message))
                .setListener(new MessageDialog.OnMessageConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The key's RemoteAcBean rows on this remote are deleted together with the key.
                        // It is then removed from the shared list and the adapter is redrawn.
                        fun.delete();
                        LitePal.deleteAll(RemoteAcBean.class,"fun_id=? and remote_id=?",fun.fun_id+"",fun.remote_id+"");
                        funList.remove(fun);
                        // If rows remain, the content state stays as it was.
                        if (funList.isEmpty()) {
                            statusLayout.showEmpty();
                        }
                        funAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AcBean eventFrom){
    }
}
