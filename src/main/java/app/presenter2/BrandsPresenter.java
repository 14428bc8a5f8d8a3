/*
 * Serves BrandsActivity with two requests. loadBrandsByType fetches the brands for one device
 * type. loadTestIds fetches the test ids for a chosen brand and type before a remote is opened.
 * Brand data arrives as TmpBrandBean and is copied into BrandBean, including add_num from n.
 * loadTestIds passes its RemoteBean and TypeBean arguments unchanged to navigateToRemote, together
 * with the parsed id list; failures end in showLoadFailed or showError.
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
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.activity.device.BrandsActivity;

import java.util.ArrayList;
import java.util.List;

import cache.CacheMode;

public class BrandsPresenter extends Presenter<BrandsActivity> {
    /**
     * 根据设备类型ID加载品牌列表
     * @param etypeId 设备类型ID
     */
    public void loadBrandsByType(final int etypeId) {
        // etypeId is an int and is sent as etype_id. The parsed brands are mapped below before
        // showBrands runs.
        Http.request("http://api.example:83/app/getIBrandByType")
                .tag(this)
                .param("etype_id", etypeId)
                // 关键配置：同时启用缓存+网络（优先读缓存，后台请求后更新缓存）
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                // 设置缓存有效期为7天（604800000毫秒 = 7 * 24 * 60 * 60 * 1000）
                .cacheTime(604800000L)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BrandsActivity activity = getView();
                        if (activity != null) {
                            String jsonString = response.body();
                            // 解析JSON到TmpBrandBean列表
                            List<TmpBrandBean> tmpBrands = JsonUtils.parseList(jsonString, TmpBrandBean.class);
                            // 转换为目标BrandBeans（TmpBrandBean的字段名与接口返回的JSON键对应）
                            List<BrandBean> result = new ArrayList<>();
                            // The loop keeps server order and copies four fields. An empty parsed
                            // list still reaches showBrands as an empty list; showLoadFailed runs
                            // only from onFailure.
                            for (TmpBrandBean tmpBrand : tmpBrands) {
                                BrandBean brandBean = new BrandBean();
                                brandBean.brand_id = tmpBrand.i;
                                brandBean.brand_cname = tmpBrand.cn;
                                brandBean.brand_ename = tmpBrand.en;
                                brandBean.add_num = tmpBrand.n;
                                result.add(brandBean);
                            }
                            // 通过View接口回调结果
                            activity.showBrands(result);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        BrandsActivity activity = getView();
                        if (activity != null) {
                            activity.showLoadFailed();
                        }
                    }
                });
    }

    /**
     * 加载测试按键ID列表
     * @param activity 上下文
     * @param brandBean 品牌信息
     * @param deviceType 设备类型
     */
    public void loadTestIds(Activity activity, final RemoteBean brandBean, final TypeBean deviceType) {
        // Only brand_id and etype_id are read from the two beans. Both beans are final so that
        // onSuccess can pass the same instances to navigateToRemote.
        Http.request("http://api.example:83/app/getTestIds")
                .tag(this)
                .param("brand_id", brandBean.brand_id)
                .param("etype_id", deviceType.etype_id)
                .execute(new BaseActivityPresenter(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BrandsActivity view = getView();
                        if (view != null) {
                            // The body is expected to be a JSON array of strings.
                            String jsonString = response.body();
                            // 解析JSON到字符串列表
                            List<String> testIds = JsonUtils.parseList(jsonString, String.class);
                            // 通过View接口通知页面跳转
                            view.navigateToRemote(brandBean, deviceType, (ArrayList<String>) testIds);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        BrandsActivity view = getView();
                        if (view != null) {
                            view.showError();  // 通过View接口显示错误
                        }
                    }
                });
    }
}
