/*
 * Lists the saved devices so the user can reorder, edit or delete them. One shared devices list
 * backs both the adapter and the drag callback. A drag reorders that list, and onSortChanged then
 * writes each item's new position to the database as its sort value. onResume reloads every device
 * from LitePal and sorts it, so edits made in ModifyDeviceInfoActivity appear when the user
 * returns. A delete goes through PresetSeeder after the user confirms, and then the item is
 * removed from the list in memory.
 */
package com.android.superli.btremote.ui.activity;

import ui.state.StateLayoutBinder;

import app.hid.preset.PresetSeeder;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.btremote.ui.activity.hid.ModifyDeviceInfoActivity;
import com.android.superli.btremote.ui.adapter.DeviceManagementAdpter;
import com.android.superli.iremote.ui.activity.device.control.edit.FunSortHelperCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.dialog2.MessageDialog;

import org.litepal.LitePal;

public class DeviceManagementActivity extends XActivity implements View.OnClickListener{

    private StateLayoutBinder stateLayout;

    private DeviceManagementAdpter adapter;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.device_management;
    }

    /**
     * The same list instance is handed to the adapter and to FunSortHelperCallBack. It is only
     * changed in place (clear, addAll, remove) and never reassigned, so both of them keep seeing
     * the same items.
     */
    private List<Devicebean> devices;

    @Override
    public void bindUI(View rootView) {
        devices = new ArrayList<>();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new DeviceManagementAdpter(this);
        adapter.setItems(devices);
        recyclerView.setHasFixedSize(true); //使Recyclerview保持固定的大小,这样会提高Recyclerview的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnDeviceActionListener(new DeviceManagementAdpter.OnDeviceActionListener() {
            @Override
            public void onDeviceModify(Devicebean devicebean) {

                // The selected device is passed to the edit screen under the key "Devicebean".
                ActivityStarter.from(DeviceManagementActivity.this)
                        .putSerializable2("Devicebean", devicebean)
                        .setTargetClass(ModifyDeviceInfoActivity.class)
                        .start();

            }

            @Override
            public void onDeviceDelete(Devicebean devicebean) {
                showDeleteDialog(devicebean);

            }
        });
        FunSortHelperCallBack mCallBack = new FunSortHelperCallBack(devices);
        mCallBack.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Stores each item's list index as its sort value. For example, dragging the third
                // of three devices to the top saves sort 0, 1 and 2 in the new order. updateAll
                // writes the change to every row whose deviceID matches; the id is concatenated
                // with "" so it is passed as a string argument.
                for (int i = 0; i < devices.size(); i++) {
                    Devicebean devicebean = devices.get(i);
                    devicebean.sort=i;
                    devicebean.updateAll("deviceID=?",devicebean.deviceID+"");
                }
            }
        });
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mCallBack);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        View vContent = findViewById(R.id.v_state);
        stateLayout = StateLayoutBinder.with(this).setTarget(vContent)
                .build();
        // This loading state lasts only until onResume replaces it with content or empty.
        stateLayout.showLoading();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first stops the list from filling up with duplicates each time the screen
        // resumes.
        devices.clear();
        List<Devicebean> devicebeanList = LitePal.findAll(Devicebean.class);
        // A null result and an empty result both lead to the empty state.
        if(devicebeanList!=null&&devicebeanList.size()>=1) {
            stateLayout.showContent();
            // Uses Devicebean's natural ordering, which must be consistent with the sort values
            // written in onSortChanged.
            Collections.sort(devicebeanList);
            devices.addAll(devicebeanList);
        }else{
            stateLayout.showEmpty();
        }
        // The whole list may have been replaced, so the adapter is told the full data set changed
        // rather than one item.
        adapter.notifyDataSetChanged();
    }


    /**
     * Nothing is deleted unless the user confirms. On confirm, the device and its functions are
     * removed through PresetSeeder, and then the matching entry is removed from the list by
     * equals.
     */
    private void showDeleteDialog(Devicebean devicebean) {
        new MessageDialog(this)
                .setTitle(getString(R.string.shanchutixing))
                .setMessage(getString(R.string.shanchuzhilingjitip))
                .setListener(new MessageDialog.OnMessageConfirmListener() {

                    @Override
                    public void onConfirm() {
                        //删除设备
                        PresetSeeder.deleteDeviceWithFuns(devicebean);
                        devices.remove(devicebean);
                        if (devices.isEmpty()) {
                            stateLayout.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }

                }).show();
    }
}
