/*
 * Loads the grade ranking for a ShareListActivity with a post that carries no parameters. A
 * successful body is parsed as RankingBean objects, the same type DonationPresenter uses for
 * donations. A failed response goes to onLoadFailed.
 */
package app.presenter;

import json.JsonUtils;

import http.Http;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.btremote.bean.RankingBean;
import com.android.superli.btremote.ui.activity.ShareListActivity;

import java.util.List;

public class ShareListPresenter extends Presenter<ShareListActivity> {

	public void loadGrades() {
		Http.post("http://api.remote.example:83/app/grades")
			.tag(this)
			.execute(new BaseApiPresenter() {
				@Override
				public void onSuccess(Response<String> response) {
					List<RankingBean> rankingBeans = JsonUtils.parseList(response.body(), RankingBean.class);
					// The view is fetched when the response arrives and skipped if null, so a late
					// reply is dropped.
					ShareListActivity view = ShareListPresenter.this.getView();
					if (view != null) {
						view.onRankingLoaded(rankingBeans);
					}
				}

				@Override
				public void onFailure(Response<String> response) {
					ShareListActivity view = ShareListPresenter.this.getView();
					if (view != null) {
						view.onLoadFailed(response);
					}
				}
			});
	}
}
