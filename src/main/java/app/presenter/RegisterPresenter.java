/*
 * Posts an account and password to the register endpoint for a RegisterActivity. Success hands the
 * submitted account back to the view without reading the response body. Failure passes the raw
 * response to onRegisterResult.
 */
package app.presenter;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;

import com.android.superli.btremote.ui.activity.user.RegisterActivity;

public class RegisterPresenter extends Presenter<RegisterActivity> {

	public void register(String account, String pass) {
		Http.post("http://api.remote.example:83/app/register")
			.tag(this)
			.param("account", account)
			.param("pass", pass)
			.execute(new BaseActivityPresenter(getView()) {
				@Override
				public void onSuccess(Response<String> response) {
					RegisterActivity view = RegisterPresenter.this.getView();
					if (view != null) {
						// account is the method parameter captured by the callback, not a value
						// taken from the response.
						view.onRegisterSuccess(account);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					RegisterActivity view = RegisterPresenter.this.getView();
					if (view != null) {
						view.onRegisterResult(response);
					}
				}
			});
	}
}
