/*
 * Lists the stored key codes of one remote, read from LitePal by remote_id, and lets the user add,
 * edit, delete or send them. bindUI creates the keys list that the adapter shows directly, and
 * loadKeys and deletes change that same list and then notify the adapter, so the list object must
 * not be replaced. The add and edit screens are opened with request code 1001, and a result code
 * of 1002 reloads from the database. Tapping a key posts it on EventBus, and deletes need
 * confirmation in a dialog.
 */
package com.android.superli.iremote.ui.activity.device;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.adpter.RemoteKeyAdpter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.dialog2.MessageDialog;

import org.litepal.LitePal;

/**
 * 编码库
 */
public class CodeLibraryActivity extends XActivity {
    private RemoteBean remote;
    private TextView addButton;
    private RecyclerView recyclerView;
    private RemoteKeyAdpter keyAdapter;
    private List<RemoteKeyBean> keys;
    private StateLayoutBinder stateView;


    /**
     * On confirm the row is deleted from the database and the same bean is removed from the shown
     * list. The empty view appears once the last key is gone.
     */
    private void confirmDelete(final RemoteKeyBean bean) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.ac_dele_data))
                .setMessage(getString(R.string.ac_will_delete_item)).setListener(new MessageDialog.OnMessageConfirmListener() {
            @Override
            public void onConfirm() {
                //删除逻辑
                bean.delete();
                keys.remove(bean);
                if (keys.isEmpty()) {
                    stateView.showEmpty();
                }
                keyAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result 1002 triggers a reload; other results leave the list as it
        // is.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                loadKeys();
            }
        }
    }

    private void loadKeys() {
        // Without a remote the list is not loaded and the loading view stays.
        if (remote == null) return;
        // Clearing first stops a reload from adding duplicates.
        keys.clear();
        // Key rows are matched by the remote's remote_id, passed as a string argument.
        List<RemoteKeyBean> list = LitePal.where("remote_id=?", "" + remote.remote_id).find(RemoteKeyBean.class);
        if (list != null && list.size() >= 1) {
            stateView.showContent();
            keys.addAll(list);
        } else {
            stateView.showEmpty();
        }
        keyAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remote = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            // The remote must come from the "RemoteBean" extra. For etype_id 16 both adding and
            // deleting keys are hidden.
            int typeId = remote.etype_id;
            if (typeId == 16) {
                addButton.setVisibility(View.GONE);
                keyAdapter.setShowDelete(false);
            } else {
                addButton.setVisibility(View.VISIBLE);
                keyAdapter.setShowDelete(true);
            }

        }
        loadKeys();
    }

    @Override
    public void bindUI(View rootView) {
        addButton = findViewById(R.id.right_text);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.ac_add_keys);
        ViewUtil.setOnClickListener(addButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.from(CodeLibraryActivity.this).
                        putSerializable2("RemoteBean", remote).
                        setRequestCode(1001).
                        setTargetClass(AddKeysActivity.class).start();
            }
        });
        // This list instance is handed to the adapter and is only ever changed in place
        // afterwards.
        keys = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        keyAdapter = new RemoteKeyAdpter(this);
        keyAdapter.setItems(keys);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(keyAdapter);
        keyAdapter.setListener(new RemoteKeyAdpter.OnKeyActionListener() {
            @Override
            public void onItemClick(RemoteKeyBean bean) {
                // The tapped key is posted on EventBus for whatever subscriber sends it.
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onEditClick(RemoteKeyBean bean) {
                // Editing uses the same request code as adding, so a 1002 result from either
                // reloads the list; isAdd 0 marks this as an edit.
                ActivityStarter.from(CodeLibraryActivity.this).
                        setTargetClass(ModifyKeyDataActivity.class).
                        setRequestCode(1001).
                        putSerializable2("RemoteKeyBean", bean).
                        putSerializable2("RemoteBean", remote).
                        putInt2("isAdd", 0).start();
            }

            @Override
            public void onDeleteClick(RemoteKeyBean bean) {
                confirmDelete(bean);
            }
        });
        View view = findViewById(R.id.stateLayout);
        stateView = StateLayoutBinder.with(this).setTarget(view).build();
        // Loading stays until loadKeys shows content or the empty view.
        stateView.showLoading();
    }

    @Override

    public int getLayoutId() {
        return R.layout.ac_code_library;
    }

    @Override
    public int getTitleRes() {
        return R.string.ac_code_libray;
    }
}
