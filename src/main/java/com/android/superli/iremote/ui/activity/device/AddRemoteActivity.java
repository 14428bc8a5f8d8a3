/*
 * Lists device types in a three-column grid, with a WiFi entry placed first, and routes a tapped
 * type to the next step of adding a remote. bindUI sets up the adapter, its click listener and a
 * loading view, and initData asks the presenter for the types. showTypes fills the grid, while
 * dismissLoading switches to the empty view instead. A separate button opens manual entry in
 * AddRemoteActivity2.
 */
package com.android.superli.iremote.ui.activity.device;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.ui.adpter.TypeAdpter;

import java.util.List;

import ui.state.StateLayoutBinder;

import alert.ConfirmDialog;

import app.presenter2.AddRemotePresenter;

public class AddRemoteActivity extends XActivity<AddRemotePresenter> implements View.OnClickListener {

    private RecyclerView recycler;

    private TypeAdpter typeAdapter;

    private StateLayoutBinder statusHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remote;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_activity_add_remote;
    }

    @Override
    public AddRemotePresenter createPresenter() {
        return new AddRemotePresenter();
    }


    public void dismissLoading() {
        statusHelper.showEmpty();
    }

    public void showTypes(List<TypeBean> types) {
        // Types are marked usable only when the device reports an IR emitter; otherwise each type
        // keeps the isCanUse it arrived with. getSystemService can return null where the service
        // is absent, and the null check covers that case.
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        if (irManager != null && irManager.hasIrEmitter()) {
            for (TypeBean type : types) {
                type.isCanUse = true;
            }
        }

        // The WiFi entry is built locally and is usable with or without an IR emitter. It is
        // inserted at index 0 so it leads the grid, which means types must be non-null and
        // modifiable.
        TypeBean wifi = new TypeBean();
        wifi.etype_ename = "WiFi";
        wifi.etype_cname = "WiFi";
        wifi.etype_id = 16;//wifi
        wifi.etype_logo = "";
        wifi.isCanUse = true;

        types.add(0, wifi);

        statusHelper.showContent();
        typeAdapter.setItems(types);
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.item_add), this);

        recycler = (RecyclerView) findViewById(R.id.recycler);
        typeAdapter = new TypeAdpter(this);

        recycler.setHasFixedSize(true);

        // Manager
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);

        // Adapter
        recycler.setAdapter(typeAdapter);

        View contentView = findViewById(R.id.layout_content);

        statusHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();

        statusHelper.showLoading();

        typeAdapter.setListener(new TypeAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(final TypeBean item) {
                // Type 16 is the WiFi entry added in showTypes, and it goes to the WiFi scan
                // screen instead of brand selection.
                int etypeId = item.etype_id;
                if (etypeId == 16) {
                    ActivityStarter.from(AddRemoteActivity.this)
                            .putSerializable2("TypeBean", item)
                            .setTargetClass(WifiScanActivity.class)
                            .start();
                } else {
                    // A type not marked usable still reaches BrandsActivity, but only after the
                    // user confirms the warning dialog. Usable types go there directly.
                    if (!item.isCanUse) {
                        new ConfirmDialog(AddRemoteActivity.this)
                                .display()
                                .setTitle(getString(R.string.dialog_title_test_remote))
                                .setMessage(getString(R.string.str_can_not_use))
                                .setPositiveButton(getString(R.string.str_continue), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityStarter.from(AddRemoteActivity.this)
                                                .putSerializable2("TypeBean", item)
                                                .setTargetClass(BrandsActivity.class)
                                                .start();
                                    }
                                })
                                .show();
                    } else {
                        ActivityStarter.from(AddRemoteActivity.this)
                                .putSerializable2("TypeBean", item)
                                .setTargetClass(BrandsActivity.class)
                                .start();
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // item_add is the only view bound to this listener, in bindUI.
        if (view.getId() == R.id.item_add) {
            ActivityStarter.from(AddRemoteActivity.this)
                    .setTargetClass(AddRemoteActivity2.class)
                    .start();
        }
    }

    @Override
    public void initData() {
        // The request starts while the loading view set in bindUI is showing.
        getPresenter().loadBrandTypes();
    }

}
