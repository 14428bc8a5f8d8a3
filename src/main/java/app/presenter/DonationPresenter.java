/*
 * Loads the donation ranking for a DonationActivity with one parameterless post per loadDonations
 * call. A successful body is parsed as a list of RankingBean and shown, while a failed response
 * goes unparsed to the view's onLoadError.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.btremote.bean.RankingBean;
import com.android.superli.btremote.ui.activity.donation.DonationActivity;

import java.util.List;

public class DonationPresenter extends Presenter<DonationActivity> {

	public void loadDonations() {
		Http.post("http://api.remote.example:83/app/getDonations")
			.tag(this)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<RankingBean> rankingBeans = JsonUtils.parseList(response.body(), RankingBean.class);
					// The view is looked up only when the callback runs, because it may have gone
					// since the request started; a null view means the result is discarded.
					DonationActivity view = DonationPresenter.this.getView();
					if (view != null) {
						view.showRanking(rankingBeans);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					DonationActivity view = DonationPresenter.this.getView();
					if (view != null) {
						view.onLoadError(response);
					}
				}

			});
	}
}
