/*
 * Fetches the update history for an UpdateLogActivity, with loadUpdateLogs posting no parameters.
 * Success parses the body into UpdateLog objects for showUpdateLogs. Failure passes the unparsed
 * response to onLoadError.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.btremote.bean.UpdateLog;
import com.android.superli.btremote.ui.activity.UpdateLogActivity;

import java.util.List;

public class UpdateLogPresenter extends Presenter<UpdateLogActivity> {

	public void loadUpdateLogs() {
		Http.post("http://api.remote.example:83/app/updatelog")
			.tag(this)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<UpdateLog> updateLogs = JsonUtils.parseList(response.body(), UpdateLog.class);
					// Each callback reads the view afresh and does nothing when it is null, so no
					// result reaches a view that has gone.
					UpdateLogActivity view = UpdateLogPresenter.this.getView();
					if (view != null) {
						view.showUpdateLogs(updateLogs);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					UpdateLogActivity view = UpdateLogPresenter.this.getView();
					if (view != null) {
						view.onLoadError(response);
					}
				}
			});

	}

}
