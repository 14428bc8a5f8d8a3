/*
 * Asks the server for the keys that can be added to a remote of one brand and device type, and
 * hands the parsed key list to AddKeysActivity. loadAddKeys sends the two ids as brand_id and
 * etype_id. Each response callback then fetches the view again and either calls showKeys or
 * dismissLoading.
 */
package app.presenter2;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.device.AddKeysActivity;

import java.util.List;

/**
 * 添加按键Presenter（MVP架构P层）
 * 功能：获取添加按键数据
 */
public class AddKeysPresenter extends Presenter<AddKeysActivity> {

    /**
     * 根据品牌ID和设备类型ID加载添加按键数据
     * @param brandId 品牌ID
     * @param deviceTypeId 设备类型ID
     */
    public void loadAddKeys(String brandId, String deviceTypeId) {
        // The reply body is read in onSuccess as a JSON array of RemoteKeyBean objects.
        Http.request("http://api.example:83/app/getAddKeysMsg")
                .tag(this)  // 绑定当前Presenter
                .param("brand_id", brandId)
                .param("etype_id", deviceTypeId)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The try also covers parsing and showKeys; any exception there is printed
                        // and the loading indicator is dismissed without showing keys.
                        try {
                            AddKeysActivity activity = getView();
                            // When getView returns null, the body is not parsed and no view method
                            // runs.
                            if (activity != null) {
                                String jsonString = response.body();
                                // 解析JSON到按键列表
                                List<RemoteKeyBean> addKeyList = JsonUtils.parseList(jsonString, RemoteKeyBean.class);
                                activity.showKeys(addKeyList);  // 通过视图接口回调结果
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AddKeysActivity view = getView();
                            if (view != null) {
                                view.dismissLoading();
                            }
                        }
                    }

                    // On failure only dismissLoading is called; showKeys is not reached.
                    @Override
                    public void onFailure(Response<String> response) {
                        // 网络失败时通过视图接口处理（如隐藏加载框）
                        AddKeysActivity activity = getView();
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                    }
                });
    }
}
