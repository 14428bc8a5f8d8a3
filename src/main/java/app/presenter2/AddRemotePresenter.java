/*
 * Loads the list of device types for the add-remote page and passes it to
 * AddRemoteActivity.showTypes, or calls dismissLoading on failure. The request carries no
 * parameters and uses a cache-first mode, so a cached copy of the list may be used for up to 30
 * days.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.ui.activity.device.AddRemoteActivity;

import http.Http;

import cache.CacheMode;

import java.util.List;

/**
 * 添加遥控器Activity的Presenter（加载设备类型列表）
 */
public class AddRemotePresenter extends Presenter<AddRemoteActivity> {

    public void loadBrandTypes() {
        // The cache time below is 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 =
        // 2,592,000,000. That is larger than the int maximum of 2,147,483,647, so the leading 30L
        // keeps the product in long arithmetic.
        Http.request("http://api.example:83/app/getBTypes")
                .tag(this)
                // 设置缓存模式（优先读缓存，后台请求后更新）
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                // 设置缓存有效期
                .cacheTime(30L * 24 * 60 * 60 * 1000)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // When getView returns null, nothing is parsed or shown.
                        AddRemoteActivity activity = getView();
                        if (activity != null) {
                            String jsonString = response.body();
                            List<TypeBean> types = JsonUtils.parseList(jsonString, TypeBean.class);
                            activity.showTypes(types);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        AddRemoteActivity activity = getView();
                        if (activity != null) {
                            // Failure hides the loading indicator; the empty view shows instead of
                            // types.
                            activity.dismissLoading();
                        }
                    }
                });
    }
}
