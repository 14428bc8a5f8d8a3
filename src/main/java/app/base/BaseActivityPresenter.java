/*
 * Adds a loading indicator to the encrypted request flow of BaseApiPresenter, using a helper built
 * from the bound Activity: it is shown when a request is prepared and hidden when the presenter is
 * destroyed.
 */
package app.base;

import loading.ActivityHelper;

import request.RequestBuilder;

import android.app.Activity;

/**
 * 自带 Loading 提示 Presenter ( 与 Activity 绑定使用 )
 */
public abstract class BaseActivityPresenter extends BaseApiPresenter {
  private ActivityHelper helper;

  public BaseActivityPresenter(Activity activity) {
    helper = new ActivityHelper(activity);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (helper != null) {
      helper.hideLoading();
    }
  }

  @Override
  public void prepareRequest(RequestBuilder request) {
    // The parent builds the encrypted payload first, so the loading indicator appears only after
    // the request parameters are in place.
    super.prepareRequest(request);
    if (helper != null) {
      helper.showLoading();
    }
  }
}
