/*
 * Fetches test code data for one code id and gives it to TestAcKeyActivity. The reply is a JSON
 * object, and its exts string and keys list are passed together to saveKeys. A network failure and
 * a reply that is not a JSON object both end in hideLoading.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.device.TestAcKeyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import http.Http;

import java.util.List;

public class TestAcKeyPresenter extends Presenter<TestAcKeyActivity> {

    /**
     * 获取测试码信息（扩展数据和按键码列表）
     */
    public void loadTestCodeMsg(String ecodeId) {
        // ecodeId is the only parameter sent.
        Http.request("http://api.example:83/app/getTestCodeMsg")
                .tag(this)
                .param("ecode_id", ecodeId)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body that is not a JSON object ends here: the exception is printed,
                        // saveKeys is skipped and the loading indicator is hidden.
                        try {
                            TestAcKeyActivity activity = getView();
                            if (activity != null) {
                                String jsonString = response.body();
                                JSONObject json = new JSONObject(jsonString);

                                // exts is passed on as a raw string and is not parsed here.
                                // optString yields a value rather than throwing when exts is
                                // absent.
                                String exts = json.optString("exts");

                                String keysJson = "" + json.optString("keys");
                                // keys is first read as a string and then parsed into
                                // RemoteKeyBean objects. ModifyKeyDataPresenter and
                                // RemoteMsgPresenter read their keys entry the same way.
                                List<RemoteKeyBean> tmpKeyList = JsonUtils.parseList(keysJson, RemoteKeyBean.class);
                                // 调用Activity方法处理数据
                                activity.saveKeys(exts, tmpKeyList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TestAcKeyActivity activity = getView();
                            if (activity != null) {
                                activity.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        TestAcKeyActivity activity = getView();
                        if (activity != null) {
                            // 调用Activity方法隐藏加载框
                            activity.hideLoading();
                        }
                    }
                });
    }
}
