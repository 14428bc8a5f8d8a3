/*
 * Drives the AddRemoteActivity2 page in two steps: loadBrands fetches the brand list, and
 * searchRemote looks up a remote by brand and model code. Brand entries arrive as TmpBrandBean
 * objects and are copied field by field into BrandBean before setBrands receives them. The search
 * answer is read from both callbacks. A success body is one RemoteBean, which is opened with
 * openRemoteMsg. The failure callback branches on the response code to show similar models or to
 * move on to choosing a device type. Every callback reads the view again and does nothing when it
 * is null.
 */
package app.presenter2;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;
import app.base.BaseApiPresenter;

import android.app.Activity;

import com.android.superli.iremote.bean.TmpBrandBean;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.activity.device.AddRemoteActivity2;

import java.util.ArrayList;
import java.util.List;

import cache.CacheMode;

public class AddRemotePresenter2 extends Presenter<AddRemoteActivity2> {  // 关联AddRemoteActivity2
    /**
     * 加载品牌列表
     */
    public void loadBrands() {
        Http.request("http://api.example:83/app/getIBrandsMsg")
                .tag(this)  // 绑定当前Presenter
                // 设置同时启用缓存+网络（优先读缓存，后台请求后更新缓存）
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                // 设置缓存有效期为7天（604800000毫秒 = 7 * 24 * 60 * 60 * 1000）
                .cacheTime(604800000L)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AddRemoteActivity2 activity = getView();
                        if (activity != null) {
                            String jsonString = response.body();
                            // 解析JSON到临时品牌列表
                            List<TmpBrandBean> tmpBrands = JsonUtils.parseList(jsonString, TmpBrandBean.class);
                            // 转换为目标BrandBean列表
                            List<BrandBean> brands = new ArrayList<>();
                            // Each TmpBrandBean becomes one new BrandBean in the same order, so an
                            // empty parsed list gives setBrands an empty list. Only i, cn and en
                            // are copied; add_num is not copied here, unlike in BrandsPresenter.
                            for (TmpBrandBean tmpBrand : tmpBrands) {
                                BrandBean brandBean = new BrandBean();
                                brandBean.brand_id = tmpBrand.i;
                                brandBean.brand_cname = tmpBrand.cn;
                                brandBean.brand_ename = tmpBrand.en;
                                brands.add(brandBean);
                            }
                            // 通过接口赋值品牌列表
                            activity.setBrands(brands);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        AddRemoteActivity2 activity = getView();
                        if (activity != null) {
                            activity.dismissLoading();  // 隐藏加载框
                        }
                    }
                });
    }

    /**
     * 通过品牌和型号搜索遥控器信息
     * @param activity 活动实例
     * @param brandInfo 品牌信息
     * @param modelCode 型号代码
     */
    public void searchRemote(final Activity activity, final RemoteBean brandInfo, String modelCode) {
        // Only brand_id is read from brandInfo for the request. The whole object is kept final so
        // that the failure callback can hand the same instance to openDeviceType.
        Http.request("http://api.example:83/app/aiSearch")
                .tag(this)
                .param("brand_id", brandInfo.brand_id)
                .param("model", modelCode)
                .execute(new BaseActivityPresenter(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A success body is parsed as a single RemoteBean object, not a list.
                        AddRemoteActivity2 view = getView();
                        if (view != null) {
                            String jsonString = response.body();
                            // 解析JSON到RemoteBean
                            RemoteBean remoteBean = JsonUtils.parseObject(jsonString, RemoteBean.class);
                            // 通过接口回调结果
                            view.openRemoteMsg(remoteBean);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        // Failure responses are split by code. Code 2 parses the body as a
                        // RemoteBean list for showSimilarModels, and code 1 opens the device-type
                        // step with the original brandInfo. Any other code, for example 0 or 500,
                        // leaves the view untouched.
                        AddRemoteActivity2 view = getView();
                        if (view != null) {
                            if (response.code() == 2) {  // 2表示返回相似型号列表
                                // 解析相似遥控器列表
                                List<RemoteBean> similarRemotes = JsonUtils.parseList(response.body(), RemoteBean.class);
                                view.showSimilarModels(similarRemotes);
                            } else if (response.code() == 1) {  // 1表示无匹配型号，跳转设备类型页
                                view.openDeviceType(brandInfo);
                            }
                        }
                    }
                });
    }
}
