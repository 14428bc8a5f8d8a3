/*
 * Fetches the full code data for one remote and hands it to RemoteMsgActivity for saving.
 * loadCodeMsg puts identifying fields from the RemoteBean and the device's Android id into the
 * request, then reads the JSON object reply. The reply's fre, code_type and exts values are
 * written back onto the same RemoteBean instance, so the caller's object changes. The keys entry
 * becomes a RemoteKeyBean list, which is passed with that bean to saveRemoteWithKeys.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;

import android.app.Activity;

import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.device.RemoteMsgActivity;

import java.util.List;

import app.device.DeviceInfo;

import http.Http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 遥控器消息Presenter
 * 处理遥控器码信息的获取和解析逻辑
 */
public class RemoteMsgPresenter extends Presenter<RemoteMsgActivity> {

    /**
     * 加载遥控器码信息
     * @param activity 当前Activity实例
     * @param remoteInfo 遥控器基本信息
     */
    public void loadCodeMsg(Activity activity, final RemoteBean remoteInfo) {
        // The values sent are those that remoteInfo holds when loadCodeMsg is called. The success
        // callback later overwrites three other fields of that same object.
        String deviceId = DeviceInfo.getAndroidId();
        int etypeId = remoteInfo.etype_id;
        String brandId = remoteInfo.brand_id;
        String emodelId = remoteInfo.emodel_id;
        String ecodeId = remoteInfo.ecode_id;
        String modelName = remoteInfo.model_name;
        String brandName = remoteInfo.getInterBrandName();
        Http.request("http://api.example:83/app/getCodeMsg")
                .tag(this)
                .param("device_id", deviceId)
                .param("etype_id", etypeId)
                .param("brand_id", brandId)
                .param("emodel_id", emodelId)
                .param("ecode_id", ecodeId)
                .param("model_name", modelName)
                .param("brand_name", brandName)
                .execute(new BaseActivityPresenter(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RemoteMsgActivity mActivity = getView();
                        if (null != mActivity) {
                            // 解析返回的JSON数据
                            String apiRsp = response.body();
                            try {
                                // A body that is not a JSON object throws here and goes to the
                                // catch, which only prints the trace. Neither remoteInfo nor the
                                // view is changed in that case.
                                JSONObject remote = new JSONObject(apiRsp);
                                // 提取并赋值基础属性
                                int codeFre = remote.optInt("fre");
                                int codeType = remote.optInt("code_type");
                                String codeExts = remote.optString("exts");

                                remoteInfo.codeFre = codeFre;
                                remoteInfo.codeType = codeType;
                                remoteInfo.codeExts = codeExts;

                                // 解析按键列表
                                String keysData = "" + remote.optString("keys");
                                List<RemoteKeyBean> remoteKeyBeanList = JsonUtils.parseList(keysData, RemoteKeyBean.class);

                                // 回调View层保存数据
                                mActivity.saveRemoteWithKeys(remoteInfo, remoteKeyBeanList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        RemoteMsgActivity mActivity = getView();
                        if (null != mActivity) {
                            // Failure calls doNothing on the view and leaves remoteInfo untouched.
                            mActivity.doNothing();
                        }
                    }
                });
    }
}
