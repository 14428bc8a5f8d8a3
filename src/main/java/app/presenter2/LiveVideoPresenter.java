/*
 * Loads the live video list for LiveVideoActivity with a cache-first request kept for 7 days, and
 * parses the body into LiveVideoBean objects for showVideos. A failed request calls showEmpty
 * instead. Both callbacks do nothing once getView returns null.
 */
package app.presenter2;

import json.JsonUtils;

import mvp.Presenter;

import model.Response;

import app.base.BaseApiPresenter;

import com.android.superli.iremote.bean.LiveVideoBean;
import com.android.superli.iremote.ui.activity.dlna.LiveVideoActivity;

import http.Http;

import cache.CacheMode;

import java.util.List;

/**
 * 直播视频页面Presenter
 * 对接LiveVideoActivity
 */
public class LiveVideoPresenter extends Presenter<LiveVideoActivity> {
    /**
     * 加载直播视频列表：优先读缓存，再请求网络
     */
    public void loadLiveVideos() {
        Http.request("http://api.example:83/app/getLiveVideos")
                .tag(this)  // 绑定当前Presenter
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)  // 先读缓存再请求
                .cacheTime(604800000L)  // 缓存7天
                .execute(new BaseApiPresenter() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LiveVideoActivity activity = getView();
                        if (activity != null) {
                            // The whole body is read as a JSON array of LiveVideoBean. The parsed
                            // list goes straight to showVideos with no filtering or copying.
                            List<LiveVideoBean> videos = JsonUtils.parseList(response.body(), LiveVideoBean.class);
                            // 调用Activity方法更新UI
                            activity.showVideos(videos);
                        }
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        LiveVideoActivity activity = getView();
                        if (activity != null) {
                            // 调用Activity方法显示空视图
                            activity.showEmpty();
                        }
                    }
                });
    }
}
