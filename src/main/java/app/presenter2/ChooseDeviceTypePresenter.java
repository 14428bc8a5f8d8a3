/*
 * Backs ChooseDeviceTypeActivity with two independent requests. loadTypesByBrand lists the device
 * types offered for a brand. loadTestIds fetches test ids for the chosen brand and type.
 * loadTestIds forwards the RemoteBean and TypeBean it was given, plus the parsed ids, to
 * navigateToNext; loadTypesByBrand passes the parsed TypeBean list to showTypes. Failures call
 * showError or showEmpty respectively.
 */
package app.presenter2;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;
import app.base.BaseApiPresenter;

import android.app.Activity;

import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.activity.device.ChooseDeviceTypeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备类型页面P层
 */
public class ChooseDeviceTypePresenter extends Presenter<ChooseDeviceTypeActivity> {

    /**
     * 加载测试遥控器的标识ID并回调View层
     * @param activity 当前Activity实例
     * @param remoteBean 遥控器实体
     * @param deviceType 设备类型
     */
    public void loadTestIds(Activity activity, final RemoteBean remoteBean, final TypeBean deviceType) {
        // Builds the same request as BrandsPresenter.loadTestIds, reading only brand_id and
        // etype_id from the two beans. The beans stay final so the success callback can pass them
        // on.
        Http.request("http://api.example:83/app/getTestIds")
                .tag(this)
                .param("brand_id", remoteBean.brand_id)
                .param("etype_id", deviceType.etype_id)
                .execute(new BaseActivityPresenter(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ChooseDeviceTypeActivity mActivity = getView();
                        if (mActivity != null) {
                            String result = response.body();
                            // 解析JSON为字符串列表
                            List<String> testIds = JsonUtils.parseList(result, String.class);
                            // 回调View层处理跳转（携带遥控器和测试ID）
                            mActivity.navigateToNext(remoteBean, deviceType, (ArrayList<String>) testIds);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ChooseDeviceTypeActivity mActivity = getView();
                        if (mActivity != null) {
                            mActivity.showError();
                        }
                    }
                });
    }

    /**
     * 根据品牌ID加载设备类型列表
     * @param brandId 品牌ID
     */
    public void loadTypesByBrand(String brandId) {
        // Unlike the cached list loaders in this package, no cache mode or cache time is set on
        // this request.
        Http.request("http://api.example:83/app/getTypesByBrandID")
                .tag(this)
                .param("brand_id", brandId)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ChooseDeviceTypeActivity activity = getView();
                        if (activity != null) {
                            String jsonString = response.body();
                            List<TypeBean> types = JsonUtils.parseList(jsonString, TypeBean.class);
                            activity.showTypes(types);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ChooseDeviceTypeActivity activity = getView();
                        if (activity != null) {
                            // A failed request leads to showEmpty rather than an error message.
                            activity.showEmpty();
                        }
                    }
                });
    }
}
