/*
 * Fetches the app software list from the server and hands it to an AppsActivity. loadAppSoftware
 * posts a request with no parameters. On success the callback parses the body into AppSoftware
 * objects; on failure it passes the raw response to the view.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.btremote.bean.AppSoftware;
import com.android.superli.btremote.ui.activity.AppsActivity;

import java.util.List;

public class AppsPresenter extends Presenter<AppsActivity> {

	public void loadAppSoftware() {
		Http.post("http://api.remote.example:83/app/appsoftware")
			.tag(this)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<AppSoftware> appSoftwares = JsonUtils.parseList(response.body(), AppSoftware.class);
					// The view is read again when the response arrives and may be null by then, in
					// which case the parsed list is dropped.
					AppsActivity view = AppsPresenter.this.getView();
					if (view != null) {
						view.showApps(appSoftwares);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					AppsActivity view = AppsPresenter.this.getView();
					if (view != null) {
						view.onDataError(response);
					}
				}

			});
	}
}
