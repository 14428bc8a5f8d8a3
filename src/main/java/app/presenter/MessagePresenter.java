/*
 * Loads system messages for a MessageActivity. A successful body is parsed as a SystemMessage
 * list; a failed response goes to onLoadFailed. Unlike MainPresenter, it does not read the stored
 * message time, but it does update it after a success.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import app.settings.AppSettings;

import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.btremote.ui.activity.MessageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessagePresenter extends Presenter<MessageActivity> {

	/**
	 * The cutoff is the epoch instant formatted in the default time zone, so it reads 1970-01-01
	 * 00:00:00 in UTC and 1970-01-01 08:00:00 in UTC+8.
	 */
	public void loadSystemMessages() {
		//  格式化时间为yyyy-MM-dd HH:mm:ss
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0));
		Http.post("http://api.remote.example:83/app/systemmessage")
			.tag(this)
			.param("add_time", date)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<SystemMessage> messages = JsonUtils.parseList(response.body(), SystemMessage.class);
					MessageActivity view = MessagePresenter.this.getView();
					if (view != null) {
						view.onMessagesLoaded(messages);
					}
					// Recording the current time after success moves the cutoff that MainPresenter
					// will send next.
					AppSettings.setMessageTime(System.currentTimeMillis());
				}

				@Override
				public void onFailure(Response<String> response) {
					MessageActivity view = MessagePresenter.this.getView();
					if (view != null) {
						view.onLoadFailed(response);
					}
				}

			});
	}
}
