/*
 * Lets the user pick a brand for the device type passed in the intent under "TypeBean". bindUI
 * builds the brand list, the state view and a search filter, and initData asks the presenter to
 * load brands for the type's etype_id. The presenter's result comes back through showBrands or
 * showLoadFailed, so those need bindUI's views to exist already. Tapping a brand builds a
 * RemoteBean and asks the presenter for test ids, and navigateToRemote turns an id list into the
 * next screen. The brands field is shared by the result methods and the search watcher, which
 * filters it locally.
 */
package com.android.superli.iremote.ui.activity.device;

import logging.LogFacade;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.adpter.BrandsAdpter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.presenter2.BrandsPresenter;

/**
 * 选择品牌
 */
public class BrandsActivity extends XActivity<BrandsPresenter> {
    /**
     * Device type from the intent; it stays null when there is no intent, and then brand taps do
     * nothing.
     */
    private TypeBean typeBean;
    private RecyclerView recyclerView;
    private BrandsAdpter adapter;
    private EditText searchInput;
    private StateLayoutBinder stateView;
    private TextView countText;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
        // The intent must carry a TypeBean under "TypeBean"; its etype_id picks which brands are
        // loaded.
        getPresenter().loadBrandsByType(typeBean.etype_id);
        setToolbarTitle(typeBean.getInterTypeName());

    }

    /**
     * Full list from the last showBrands call. The search filter always starts from this list,
     * never from what the adapter shows, so clearing the search brings every brand back.
     */
    private List<BrandBean> brands;

    /**
     * Throughout this class the list shows when there are items and the empty view when there
     * are none. The count is reset to 0 either way.
     */
    public void showLoadFailed() {
        countText.setText(String.format(getString(R.string.type_brands), 0));
        // A failure after an earlier successful load leaves the old brands on screen instead of
        // switching to the empty view.
        if (brands != null && brands.size() >= 1) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
    }

    public void showBrands(List<BrandBean> brands) {
        this.brands = brands;
        // Null and empty results are handled the same way, with the count text showing 0.
        if (this.brands == null || this.brands.size() < 1) {
            stateView.showEmpty();
            countText.setText(String.format(getString(R.string.type_brands), 0));
            return;
        }
        // The number is put into the type_brands format string, so 12 brands gives that text with
        // 12 in it.
        countText.setText(String.format(getString(R.string.type_brands), this.brands.size()));
        //排序
        Collections.sort(brands);
        // The sort above reorders the same list object held in the field, so later searches also
        // walk brands in sorted order. It needs BrandBean to be Comparable.
        stateView.showContent();
        adapter.setItems(this.brands);
    }


    public void navigateToRemote(RemoteBean remoteBean, TypeBean typeBean, ArrayList<String> ids) {
        // With no ids there is nothing to test, so a toast is shown and the screen stays.
        if (ids == null || ids.size() < 1) {
            showError();
            return;
        }
        // The RemoteBean from a brand tap carries only brand fields; the type fields are added
        // here before it is passed on.
        remoteBean.etype_cname = typeBean.etype_cname;
        remoteBean.etype_ename = typeBean.etype_ename;
        remoteBean.etype_id = typeBean.etype_id;
        remoteBean.etype_logo = typeBean.etype_logo;
        LogFacade.log(remoteBean.toString());
        // One id is taken as the remote's code and goes straight to RemoteMsgActivity. Several ids
        // go to a test screen with the whole list, and that screen is TestAcKeyActivity when
        // etype_id is 5.
        if (ids.size() == 1) {
            remoteBean.ecode_id = ids.get(0);
            ActivityStarter.from(this).putSerializable2("DeviceBean", remoteBean).
                    setTargetClass(RemoteMsgActivity.class).start();
        } else {
            Class targetClass = TestAllKeyActivity.class;
            if(remoteBean.etype_id==5)
                targetClass = TestAcKeyActivity.class;
            ActivityStarter.from(this).putSerializable2("DeviceBean", remoteBean).
                    putSerializable2("ids", ids).setTargetClass(targetClass).start();
        }


    }

    @Override
    public void bindUI(View rootView) {
        countText = findViewById(R.id.type_count);
        searchInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BrandsAdpter(this);
        adapter.setOnBrandClickListener(new BrandsAdpter.OnBrandClickListener() {
            @Override
            public void onBrandClick(BrandBean bean) {
                RemoteBean remoteBean = new RemoteBean();
                remoteBean.brand_id = bean.brand_id;
                remoteBean.brand_ename = bean.brand_ename;
                remoteBean.brand_cname = bean.brand_cname;
                // Without a type from the intent the tap is ignored.
                if (typeBean != null) {
                    getPresenter().loadTestIds(BrandsActivity.this, remoteBean, typeBean);
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        View view = findViewById(R.id.stateLayout);
        stateView = StateLayoutBinder.with(this).setTarget(view).build();
        // Loading stays visible until showBrands or showLoadFailed changes the state.
        stateView.showLoading();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any brands have loaded, typing only shows the empty view.
                if (brands == null || brands.size() < 1) {
                    stateView.showEmpty();
                    return;
                }
                // An empty query restores the full list and its count.
                if (TextUtils.isEmpty(s)) {
                    stateView.showContent();
                    countText.setText(String.format(getString(R.string.type_brands), brands.size()));
                    adapter.setItems(brands);
                } else {
                    List<BrandBean> items = new ArrayList<>();
                    for (BrandBean item : brands) {
                        // Matching is a case-insensitive substring test on either the Chinese or
                        // English name after trimming, so "son" matches "Sony". The key is rebuilt
                        // on each pass but always has the same value.
                        String key = s.toString().toLowerCase().trim();
                        String ename = item.brand_ename.toLowerCase().trim();
                        String cname = item.brand_cname.toLowerCase().trim();

                        if (cname.contains(key) || ename.contains(key)) {
                            items.add(item);
                        }

                    }
                    // The count and the adapter follow the filtered list, and the empty view
                    // appears when nothing matches.
                    if (items.size() < 1) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                    }
                    countText.setText(String.format(getString(R.string.type_brands), items.size()));
                    adapter.setItems(items);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override

    public int getLayoutId() {
        return R.layout.ac_brands;
    }

    @Override
    public int getTitleRes() {
        return R.string.ac_choose_brand;
    }

    public void showError() {
        ToastUtils.showShortResource(R.string.ac_no_test_key);
    }

    @Override
    public BrandsPresenter createPresenter() {
        return new BrandsPresenter();
    }
}
