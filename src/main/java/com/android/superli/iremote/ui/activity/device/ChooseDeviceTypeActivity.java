/*
 * Starts from a remote whose brand is already chosen, passed as "DeviceBean", and lists that
 * brand's device types in a three-column grid. initData asks the presenter for types by brand_id
 * and puts the brand name into the header text, and showTypes fills the grid. Tapping a type asks
 * the presenter for test ids. navigateToNext then copies the type onto the remote and picks the
 * next screen with the same rule as BrandsActivity.navigateToRemote.
 */
package com.android.superli.iremote.ui.activity.device;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.adpter.TypeAdpter;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ChooseDeviceTypePresenter;

/**
 * 选择设备类型
 */
public class ChooseDeviceTypeActivity extends XActivity<ChooseDeviceTypePresenter> implements View.OnClickListener {


    private RemoteBean remote;

    private RecyclerView recyclerView;
    private TypeAdpter typeAdapter;
    private StateLayoutBinder stateView;
    private TextView titleText;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        remote = (RemoteBean) intent.getSerializableExtra("DeviceBean");
        // Without a remote nothing is loaded and the state view stays on loading.
        if (remote == null) return;
        this.getPresenter().loadTypesByBrand(remote.brand_id);
        String s = String.format(getString(R.string.choose_device_type_msg), remote.getInterBrandName());
        titleText.setText(s);
    }

    public void navigateToNext(RemoteBean remoteBean, TypeBean typeBean, ArrayList<String> ids) {
        // An empty id list means there is no key to test, so only a toast is shown.
        if (ids == null || ids.size() < 1) {
            showError();
            return;
        }
        remoteBean.etype_cname = typeBean.etype_cname;
        remoteBean.etype_ename = typeBean.etype_ename;
        remoteBean.etype_id = typeBean.etype_id;
        remoteBean.etype_logo = typeBean.etype_logo;
        // One id becomes the remote's code and opens RemoteMsgActivity. Several ids open a test
        // screen, which is TestAcKeyActivity for etype_id 5.
        if (ids.size() == 1) {
            remoteBean.ecode_id = ids.get(0);
            ActivityStarter.from(this).putSerializable2("DeviceBean",remoteBean).
                    setTargetClass(RemoteMsgActivity.class).start();
        } else {
            Class targetClass = TestAllKeyActivity.class;
            if(remoteBean.etype_id==5)
                targetClass = TestAcKeyActivity.class;
            ActivityStarter.from(this).putSerializable2("DeviceBean",remoteBean).
                    putSerializable2("ids", ids).setTargetClass(targetClass).start();
        }
    }

    public void showTypes(List<TypeBean> types) {
        // A missing or empty type list shows the error state here, not the empty state used in
        // BrandsActivity.
        if (types == null || types.size() < 1) {
            stateView.showError();
            return;
        }
        stateView.showContent();
        typeAdapter.setItems(types);
    }


    @Override
    public void bindUI(View rootView) {
        titleText = findViewById(R.id.choose_type_msg);
        recyclerView = findViewById(R.id.recycler_view);
        typeAdapter = new TypeAdpter(this);
        typeAdapter.setListener(new TypeAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean bean) {
                getPresenter().loadTestIds(ChooseDeviceTypeActivity.this, remote, bean);
            }
        });

        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(typeAdapter);

        View view = findViewById(R.id.stateLayout);
        stateView = StateLayoutBinder.with(this).setTarget(view).build();
        // Loading stays until showTypes or showEmpty changes the state.
        stateView.showLoading();
    }

    @Override

    public int getLayoutId() {
        return R.layout.ac_choose_device_type;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_device_type;
    }

    @Override
    public ChooseDeviceTypePresenter createPresenter() {
        return new ChooseDeviceTypePresenter();
    }

    public void showEmpty() {
        // The empty case also uses the error view.
        stateView.showError();
    }

    public void showError() {
        ToastUtils.showShortResource(R.string.ac_no_test_key);
    }

    @Override
    public void onClick(View v) {
    }
}
