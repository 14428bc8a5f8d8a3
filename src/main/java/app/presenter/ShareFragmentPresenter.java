/*
 * Loads one page of shared HID devices for a ShareFragmen, with each loadHidDevices call posting
 * the page number. A successful body becomes a ShareHidDevice list passed to addDevices. A failure
 * passes the raw response to onLoadFailed.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.btremote.bean.ShareHidDevice;
import com.android.superli.btremote.ui.fragment.ShareFragmen;

import java.util.List;

public class ShareFragmentPresenter extends Presenter<ShareFragmen> {

	/**
	 * page is sent as its decimal text, so 2 becomes "2"; no range is checked here, so zero or
	 * negative values go out unchanged.
	 */
	public void loadHidDevices(int page) {
		Http.post("http://api.remote.example:83/app/getHidDevices")
			.tag(this)
			.param("page", page + "")
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<ShareHidDevice> hidDevices = JsonUtils.parseList(response.body(), ShareHidDevice.class);
					// Each page's list goes to addDevices as it arrives, and it is dropped if the
					// view is null.
					ShareFragmen view = ShareFragmentPresenter.this.getView();
					if (view != null) {
						view.addDevices(hidDevices);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					ShareFragmen view = ShareFragmentPresenter.this.getView();
					if (view != null) {
						view.onLoadFailed(response);
					}
				}
			});
	}
}
