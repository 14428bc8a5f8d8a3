/*
 * Fetches the keys for one code-set id and passes them to TestAllKeyActivity. The body must be a
 * JSON object, and its "keys" field is parsed as a list of RemoteKeyBean. When the request fails
 * or the JSON cannot be parsed, the view's loading state is hidden.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import http.Http;

import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.device.TestAllKeyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TestKeyPresenter extends Presenter<TestAllKeyActivity> {

    public void loadTestCodeMessage(String ecode_id) {
        String url = "http://remote-api.example:83/app/getTestCodeMsg";

        Http.post(url).tag(this).
                param("ecode_id", ecode_id)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onFailure(Response<String> response) {
                        TestAllKeyActivity view = TestKeyPresenter.this.getView();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            TestAllKeyActivity view = TestKeyPresenter.this.getView();
                            if (view != null) {
                                String data = response.body();
                                JSONObject jsonObject = new JSONObject(data);
                                // optString returns an empty string when "keys" is absent, so
                                // parsing goes on instead of throwing.
                                String keys = jsonObject.optString("keys");
                                List<RemoteKeyBean> messages = JsonUtils.parseList("" + keys, RemoteKeyBean.class);
                                // This path does not call hideLoading; only onFailure and the
                                // catch block below do.
                                view.populateKeys(messages);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TestAllKeyActivity view = TestKeyPresenter.this.getView();
                            if (view != null) {
                                view.hideLoading();
                            }
                        }
                    }
                });
    }
}
