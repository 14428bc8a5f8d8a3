/*
 * Shows one FAQ answer. The question text comes straight from the FqsBean passed by FqsActivity,
 * and the answer is fetched by its commonproblem_id. bindUI must run before initData, since
 * initData writes into questionView, answerView and stateLayout. The screen stays in the loading
 * state set by bindUI until the request succeeds or fails.
 */
package com.android.superli.iremote.ui.activity.fqs;

import json.JsonUtils;

import http.Http;

import cache.CacheMode;

import model.Response;

import ui.state.StateLayoutBinder;

import app.base.BaseApiPresenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.FqsBean;

public class FqsMsgActivity extends XActivity {
    private StateLayoutBinder stateLayout;
    private TextView answerView;
    private TextView questionView;
    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent or no "FqsBean" extra, nothing is requested and the screen stays in its
        // loading state.
        if (intent != null) {
            FqsBean fqsBean = (FqsBean) intent.getSerializableExtra("FqsBean");
            if (fqsBean != null) {
                questionView.setText(fqsBean.question);
                String q_id = fqsBean.commonproblem_id;
                String url = "http://remote.example:83/app/getFqs";
                // Sets the cache time to 30 days, 2592000000 ms. The 30L keeps the product in long
                // arithmetic, because it exceeds the int maximum of 2147483647.
                Http.get(url).param("commonproblem_id", q_id).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(30L * 24 * 60 * 60 * 1000).tag(this).execute(new BaseApiPresenter() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the response into a fresh bean, and only its answer is used. The
                        // question shown comes from the passed bean.
                        FqsBean beanData = JsonUtils.parseObject(response.body(), FqsBean.class);
                        stateLayout.showContent();
                        // 接口中用 "&&" 表示换行
                        String msg = beanData.answer.replace("&&", "\n");
                        answerView.setText(msg);
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        // The question text set earlier stays visible behind the error state.
                        stateLayout.showError();
                    }
                });
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        questionView = findViewById(R.id.question);
        View viewById = findViewById(R.id.stateView);
        answerView = findViewById(R.id.answer);
        stateLayout = StateLayoutBinder.with(this).setTarget(viewById).build();
        stateLayout.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fqs_msg;
    }

    @Override
    public int getTitleRes() {
        return R.string.label_android;
    }
}
