/*
 * Sends three HTTP POST requests for the main screen and passes the results to XMainActivity
 * through getView. Each callback checks the view for null, because the view can be gone by the
 * time a response arrives. App configs are stored in PreferenceHelper. The message query uses a
 * time kept in AppSettings, which moves forward after each successful fetch.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import app.settings.PreferenceHelper;
import app.settings.AppSettings;

import http.Http;

import com.android.superli.btremote.bean.AppConfigBean;
import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.iremote.ui.activity.XMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainPresenter extends Presenter<XMainActivity> {

    public void loadAppConfigs() {
        String url = "http://remote-api.example:83/app/appconfigs";
        Http.post(url).tag(this)
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Preferences are cleared only once a successful response arrives, so a
                        // failed request keeps the configs stored earlier; each config is then
                        // stored under its key.
                        PreferenceHelper.clear();
                        List<AppConfigBean> configs = JsonUtils.parseList(response.body(), AppConfigBean.class);
                        for (AppConfigBean config : configs) {
                            PreferenceHelper.put(config.key, config.values);
                        }
                        XMainActivity view = MainPresenter.this.getView();
                        if (view != null) {
                            // Shown after every successful config load, whatever the configs
                            // contain.
                            view.showStopUsingDialog();
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {

                    }
                });
    }


    public void uploadUseLog() {
        String url = "http://remote-api.example:83/app/useLog";
        // Sends an empty remarks parameter; both callbacks are empty, so the result of the upload
        // is ignored.
        Http.post(url).tag(this).param("remarks", "")
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onFailure(Response<String> response) {

                    }
                });
    }

    public void loadSystemMessages() {
        String url = "http://remote-api.example:83/app/systemmessage";
        long lastTime = AppSettings.getMessageTime();
        // SimpleDateFormat uses the device's default time zone, so the same stored milliseconds
        // are sent as different wall-clock text in different zones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String addTime = df.format(new Date(lastTime));
        Http.post(url).tag(this).
                param("add_time",addTime).execute(new BaseApiPresenter() {
            @Override
            public void onSuccess(Response<String> response) {
                List<SystemMessage> messages = JsonUtils.parseList(response.body(), SystemMessage.class);
                XMainActivity view = MainPresenter.this.getView();
                if (view != null) {
                    view.showUnreadMessages(messages);
                }
                // Stores the client clock at the moment the response is handled, not the time of
                // the newest message. On failure the time is not advanced, so the next call asks
                // for the same range again.
                AppSettings.setMessageTime(System.currentTimeMillis());
            }

            @Override
            public void onFailure(Response<String> response) {
            }
        });
    }
}
