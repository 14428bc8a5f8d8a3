/*
 * Fetches code data for a fixed key on ModifyKeyDataActivity in two requests. loadFixKeyCodes
 * sends the key id plus the remote's brand and type ids, and hands the returned RemoteKeyBean list
 * to setKeyList. loadFixKeyCodesData sends a key id and a code id, reads the keys array out of a
 * JSON object body and passes it to saveLearnedCode. Failed requests end in showEmptyState or
 * showLoadFailed.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.device.ModifyKeyDataActivity;

import org.json.JSONException;
import org.json.JSONObject;

import http.Http;

import java.util.List;

public class ModifyKeyDataPresenter extends Presenter<ModifyKeyDataActivity> {

    /**
     * 获取固定按键的所有码数据
     * @param remoteInfo 遥控信息
     * @param currentKey 当前按键
     */
    public void loadFixKeyCodes(RemoteBean remoteInfo, RemoteKeyBean currentKey) {
        // The key's key_id is sent as fid, while brand_id and etype_id come from remoteInfo.
        // loadFixKeyCodesData below uses the same fid parameter name.
        Http.request("http://api.example:83/app/getFixKeyCodes")
                .tag(this)
                .param("fid", currentKey.key_id)
                .param("brand_id", remoteInfo.brand_id)
                .param("etype_id", remoteInfo.etype_id)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ModifyKeyDataActivity activity = getView();
                        if (activity != null) {
                            String jsonString = response.body();
                            // 解析List<RemoteKeyBean>
                            List<RemoteKeyBean> keyList = JsonUtils.parseList(jsonString, RemoteKeyBean.class);
                            // 调用Activity方法处理UI
                            activity.setKeyList(keyList);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ModifyKeyDataActivity activity = getView();
                        if (activity != null) {
                            // 调用Activity方法显示空数据
                            activity.showEmptyState();
                        }
                    }
                });
    }

    /**
     * 获取固定按键的码数据
     * @param fid 按键ID
     * @param ecodeId 码库ID
     */
    public void loadFixKeyCodesData(String fid, String ecodeId) {
        // Unlike loadFixKeyCodes, the body here is a JSON object rather than a bare array, and its
        // keys entry holds the list.
        Http.request("http://api.example:83/app/getFixKeyCodesData")
                .tag(this)
                .param("fid", fid)
                .param("ecode_id", ecodeId)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The try also covers getView and the save call. A non-object body
                        // prints the JSONException, and the view is then told the load failed.
                        try {
                            ModifyKeyDataActivity activity = getView();
                            if (activity != null) {
                                String jsonString = response.body();
                                // A body that is not a JSON object throws JSONException here.
                                // optString below does not throw when keys is absent, so a missing
                                // keys entry does not reach the catch through it.
                                JSONObject json = new JSONObject(jsonString);

                                // 解析按键列表
                                List<RemoteKeyBean> keys = JsonUtils.parseList("" + json.optString("keys"), RemoteKeyBean.class);
                                // 调用Activity方法处理数据
                                activity.saveLearnedCode(keys);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ModifyKeyDataActivity activity = getView();
                            if (activity != null) {
                                // Parse failure and network failure end the same way, with
                                // showLoadFailed.
                                activity.showLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ModifyKeyDataActivity activity = getView();
                        if (activity != null) {
                            // 调用Activity方法处理加载失败
                            activity.showLoadFailed();
                        }
                    }
                });
    }
}
