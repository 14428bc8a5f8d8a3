/*
 * Reports a donation amount for a ReportDonationActivity in a single post. The callback base is
 * given the view at call time, and each callback fetches it again, skipping the call if the view
 * is null by then.
 */
package app.presenter;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseActivityPresenter;

import com.android.superli.btremote.ui.activity.donation.ReportDonationActivity;

public class ReportDonationPresenter extends Presenter<ReportDonationActivity> {
	/**
	 * pricenum is sent as given, with no parsing or check here, and success reads nothing from the
	 * response.
	 */
	public void reportDonation(String pricenum) {
		Http.post("http://api.remote.example:83/app/donation")
			.tag(this)
			.param("pricenum", pricenum)
			.execute(new BaseActivityPresenter(getView()) {
				@Override
				public void onSuccess(Response<String> response) {
					ReportDonationActivity view = ReportDonationPresenter.this.getView();
					if (view != null) {
						view.onReportSuccess();
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					ReportDonationActivity view = ReportDonationPresenter.this.getView();
					if (view != null) {
						view.onReportError(response);
					}
				}
			});
	}
}
