/*
 * Lets the user pick one key of a stored remote and returns it as the activity result. bindUI
 * builds two lists: remotes, shown by ChooseDeviceAdpter, and the keys of the current remote,
 * shown by ChooseKeyAdpter. initData then reads the incoming extras, loads every remote with a
 * nonzero remote_id through LitePal, picks the current one and fills the key list with loadKeys.
 * Tapping a remote reloads the keys. Tapping a key finishes with result code 1002. initData uses
 * keyAdapter and statusLayout, so it needs bindUI to have run first.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class ChooseKeyActivity extends XActivity {

    private List<RemoteBean> deviceList;
    private ChooseDeviceAdpter deviceAdapter;
    private RecyclerView deviceRecycler;

    private List<RemoteKeyBean> keyList;
    private ChooseKeyAdpter keyAdapter;
    private RecyclerView keyRecycler;

    /**
     * Only passed through: read from the intent and put back into the result unchanged.
     */
    private long acId;
    private long remoteId = 0;
    /**
     * The key to show as checked and to scroll to when keys are loaded.
     */
    private long remoteKeyId = 0;

    private StateLayoutBinder statusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_key;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_activity_choose_key;
    }

    @Override
    public void initData() {
        RemoteBean remote = null;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing long extras fall back to 0, which later means no preselected remote or key.
            remote = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            remoteKeyId = intent.getLongExtra("remote_key_id", 0);
            remoteId = intent.getLongExtra("remote_id", 0);
            acId = intent.getLongExtra("ac_id", 0);

            keyAdapter.setSelectedKeyId(remoteKeyId);
        }

        // Rows whose remote_id is 0 are left out of the device list.
        String where = "remote_id!=0";
        List<RemoteBean> tempList = LitePal.where(where).find(RemoteBean.class);
        if (tempList != null && tempList.size() > 0) {
            // 排序
            Collections.sort(tempList);
            // Without an incoming remote, or with one whose id is 0, the first remote after
            // sorting becomes current; an intent with no RemoteBean therefore opens on the first
            // sorted remote.
            if (remote == null || remote.remote_id == 0) {
                remote = tempList.get(0);
            }

            // Keeps remoteId equal to the remote whose keys are shown and highlights that remote
            // in the device list.
            remoteId = remote.remote_id;
            deviceAdapter.setSelectedRemoteId(remoteId);
            deviceAdapter.setItems(tempList);
            statusLayout.showContent();
        } else {
            statusLayout.showEmpty();
        }

        // Keys are loaded even when the device list is empty, as long as a remote came in through
        // the intent.
        if (remote != null) {
            loadKeys(remote);
        }

    }

    /**
     * Clears keyList and refills it with the given remote's keys, then refreshes the key adapter
     * and scrolls to the selected key.
     */
    private void loadKeys(RemoteBean remote) {
        keyList.clear();

        String keyCon = "remote_id=?";
        // The remote_id is bound as a string argument for the placeholder.
        List<RemoteKeyBean> tempList = LitePal.where(keyCon, remote.remote_id + "").find(RemoteKeyBean.class);
        // Stays 0 when no key matches, so the list scrolls to the top; for key ids 5, 8, 12 and
        // remoteKeyId 12 it becomes 2.
        int keyIndex = 0;
        if (tempList != null || tempList.size() > 0) {

            // remember the position of the currently selected key
            for (int i = 0; i < tempList.size(); i++) {
                RemoteKeyBean temp = tempList.get(i);

                // If ids repeat, the last match wins.
                if (temp.remote_key_id == remoteKeyId) {
                    keyIndex = i;
                }
            }

            keyList.addAll(tempList);
        }

        keyAdapter.notifyDataSetChanged();

        keyRecycler.scrollToPosition(keyIndex);
    }

    @Override
    public void bindUI(View rootView) {
        deviceList = new ArrayList<>();
        deviceRecycler = (RecyclerView) findViewById(R.id.device_recycler);
        deviceRecycler.setHasFixedSize(true);
        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this);
        deviceRecycler.setLayoutManager(deviceLayoutManager);

        deviceAdapter = new ChooseDeviceAdpter(this);
        deviceAdapter.setItems(deviceList);
        // Switching remotes only reloads the keys; the key adapter keeps its selected key id.
        deviceAdapter.setOnDeviceSelectListener(new ChooseDeviceAdpter.OnDeviceSelectListener() {
            @Override
            public void onDeviceSelected(RemoteBean bean) {
                loadKeys(bean);
            }
        });

        deviceRecycler.setAdapter(deviceAdapter);


        keyList = new ArrayList<>();
        keyRecycler = (RecyclerView) findViewById(R.id.key_recycler);
        keyRecycler.setHasFixedSize(true);
        LinearLayoutManager keyLayoutManager = new LinearLayoutManager(this);
        keyRecycler.setLayoutManager(keyLayoutManager);

        keyAdapter = new ChooseKeyAdpter(this);
        keyAdapter.setItems(keyList);

        keyAdapter.setOnKeySelectListener(new ChooseKeyAdpter.OnKeySelectListener() {
            @Override
            public void onKeySelected(RemoteKeyBean bean) {
                Intent intent = new Intent();
                intent.putExtra("RemoteKeyBean", bean);
                intent.putExtra("ac_id", acId);
                // The caller receives the chosen key bean and the acId it passed in.
                setResult(1002, intent);
                finish();
            }
        });

        keyRecycler.setAdapter(keyAdapter);


        View containView = findViewById(R.id.status_layout);
        // Wraps the status_layout view so initData can switch between showing the content and the
        // empty state.
        statusLayout = StateLayoutBinder.with(this)
                .setTarget(containView)
                .build();
    }
}
