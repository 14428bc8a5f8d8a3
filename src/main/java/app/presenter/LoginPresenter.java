/*
 * Sends an account and password to the login endpoint and, on success, copies the returned user
 * fields into UserProfile before telling the LoginActivity. The callback base is built with the
 * view taken at call time, while the callbacks fetch the view again when the response arrives.
 */
package app.presenter;

import com.alibaba.fastjson.JSONObject;
import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;

import app.settings.UserProfile;

import com.android.superli.btremote.ui.activity.user.LoginActivity;

public class LoginPresenter extends Presenter<LoginActivity> {
	public void login(String account, String pass) {
		Http.post("http://api.remote.example:83/app/login")
			.tag(this)
			.param("account", account)
			.param("pass", pass)
			.execute(new BaseActivityPresenter(getView()) {
				@Override
				public void onSuccess(Response<String> response) {
					// Each profile field is read by its JSON key as a string; with fastjson a
					// missing key yields null, which is then stored as is.
					JSONObject jsonObject = JsonUtils.parseObject(response.body());
					UserProfile.setUserInformationId(jsonObject.getString("userinformation_id"));
					UserProfile.setAccount(jsonObject.getString("account"));
					UserProfile.setName(jsonObject.getString("name"));
					UserProfile.setIcon(jsonObject.getString("icon"));
					UserProfile.setEmail(jsonObject.getString("email"));
					UserProfile.setPhone(jsonObject.getString("phone"));
					UserProfile.setContent(jsonObject.getString("content"));
					UserProfile.setRemarks(jsonObject.getString("remarks"));
					UserProfile.setGrade(jsonObject.getString("grade"));
					UserProfile.setAddTime(jsonObject.getString("add_time"));
					// The view is told only after every UserProfile setter has run, so
					// onLoginSuccess can read the full profile.
					LoginActivity view = LoginPresenter.this.getView();
					if (view != null) {
						view.onLoginSuccess();
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					// Failure passes the raw response on without touching UserProfile, so any
					// earlier profile stays as it was.
					LoginActivity view = LoginPresenter.this.getView();
					if (view != null) {
						view.onLoginResult(response);
					}

				}
			});
	}


}
