/*
 * Runs three independent requests for MainActivity: a use-log report, a config download, and a
 * fetch of system messages newer than a stored time. The config and message calls share state
 * through PreferenceHelper and AppSettings. The message call reads the stored time before its
 * request and writes the current time after a success.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import app.settings.PreferenceHelper;
import app.settings.AppSettings;

import com.android.superli.btremote.bean.AppConfigBean;
import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.btremote.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainPresenter extends Presenter<MainActivity> {

	/**
	 * The result is ignored both ways; the request only records a use, with empty remarks.
	 */
	public void reportUseLog() {
		Http.post("http://api.remote.example:83/app/useLog")
			.tag(this)
			.param("remarks", "")
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {

				}

				@Override
				public void onFailure(Response<String> response) {

				}
			});
	}

	public void loadAppConfigs() {
		Http.post("http://api.remote.example:83/app/appconfigs")
			.tag(this)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					// Stored preferences are cleared before the new pairs are written, so keys
					// missing from this response do not survive, and an empty list leaves nothing
					// stored.
					PreferenceHelper.clear();
					List<AppConfigBean> appConfigs = JsonUtils.parseList(response.body(), AppConfigBean.class);
					for (AppConfigBean appConfig : appConfigs) {
						PreferenceHelper.put(appConfig.key, appConfig.values);
					}
					// The view is notified only after all pairs have been stored.
					MainActivity view = MainPresenter.this.getView();
					if (view != null) {
						view.showUsingTipIfNeeded();
					}
				}

				@Override
				public void onFailure(Response<String> response) {
				}
			});
	}

	/**
	 * The cutoff is the stored message time formatted in the device's default time zone; with a
	 * stored 0 and a UTC zone it is 1970-01-01 00:00:00.
	 */
	public void loadSystemMessages() {
		//  格式化时间为yyyy-MM-dd HH:mm:ss
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(AppSettings.getMessageTime()));
		Http.post("http://api.remote.example:83/app/systemmessage")
			.tag(this)
			.param("add_time", date)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<SystemMessage> messages = JsonUtils.parseList(response.body(), SystemMessage.class);
					MainActivity view = MainPresenter.this.getView();
					if (view != null) {
						view.showSystemMessages(messages);
					}
					// The time is stored even when the view is gone, so the next call sends a
					// later cutoff; a failure leaves it unchanged, and the next call resends the
					// old one.
					AppSettings.setMessageTime(System.currentTimeMillis());
				}
				@Override
				public void onFailure(Response<String> response) {
				}
			});
	}
}
