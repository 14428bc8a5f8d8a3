/*
 * Lists the saved functions of one device, in their stored order, and lets the user edit, delete
 * or drag-reorder them. Editing opens KeyInfoActivity with request 1001, and result 1001 from its
 * save triggers a full reload from LitePal. Deleting removes the function and its actions through
 * PresetSeeder. A drag writes every function's new position back as its sort value.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import ui.state.StateLayoutBinder;

import app.hid.preset.PresetSeeder;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.btremote.ui.adapter.KeyManagementAdpter;
import com.android.superli.iremote.ui.activity.device.control.edit.FunSortHelperCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class KeyManagementActivity extends XActivity {
    private KeyManagementAdpter adapter;

    private List<FunBean> funs;
    private StateLayoutBinder stateLayout;

    /**
     * Stays 0 when the intent has no deviceID extra, and loadFuns then queries deviceID 0.
     */
    private long deviceId = 0;

    /**
     * 加载所需方法
     */
    private void loadFuns() {
        // Reloads the device's functions from storage, sorts them with FunBean's own ordering, and
        // switches between content and empty states; it needs funs, adapter and stateLayout from
        // bindUI.
        funs.clear();
        List<FunBean> list = LitePal.where("deviceID=?", deviceId + "").find(FunBean.class);
        if (list != null) {
            funs.addAll(list);
            Collections.sort(funs); //排序
        }
        if (funs.size() > 0) {
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getLongExtra("deviceID", 0);
            loadFuns();
        }
    }

    @Override
    public void bindUI(View rootView) {
        funs = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new KeyManagementAdpter(this);
        adapter.setItems(funs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnKeyActionListener(new KeyManagementAdpter.OnKeyActionListener() {
            @Override
            public void onKeyModify(FunBean funBean) {
                ActivityStarter.from(KeyManagementActivity.this).putLong2("funID", funBean.funID).putLong2("deviceID", funBean.deviceID)
                        .setRequestCode(1001).setTargetClass(KeyInfoActivity.class).start();
            }

            @Override
            public void onKeyDelete(FunBean funBean) {
                // Removes the function from storage and from the list; only the empty state is set
                // here, since the list was showing content before.
                PresetSeeder.deleteFunWithAcs(funBean);
                funs.remove(funBean);
                if (funs.isEmpty()) {
                    stateLayout.showEmpty();
                }
                adapter.notifyDataSetChanged();
            }
        });

        FunSortHelperCallBack funsCallBack = new FunSortHelperCallBack(funs);
        funsCallBack.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Every function gets its list index as sort, with one update per row matched by
                // funID, so a drag rewrites the whole list's order.
                for (int i = 0; i < funs.size(); i++) {
                    FunBean bean = funs.get(i);
                    bean.sort = i;
                    bean.updateAll("funID=?", bean.funID + "");
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(funsCallBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        View stateView = findViewById(R.id.v_state);
        stateLayout = StateLayoutBinder.with(this).setTarget(stateView).build();
        // The loading state stays until initData's loadFuns replaces it with content or empty.
        stateLayout.showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save in KeyInfoActivity sets result 1001, so leaving the editor without saving
        // does not reload.
        if (requestCode == 1001 && resultCode == 1001) {
            loadFuns();
        }
    }
}
