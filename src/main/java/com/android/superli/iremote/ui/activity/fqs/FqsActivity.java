/*
 * Shows a searchable list of FAQ entries and opens a detail screen for the tapped one. bindUI
 * wires the views, the adapter and the search watcher, and starts in the loading state. initData
 * fetches the list and replaces fqsList. The text watcher filters that shared fqsList into a new
 * list for the adapter, so the full set is never overwritten by a search. Typing before data
 * arrives, or after an empty result, shows the empty state.
 */
package com.android.superli.iremote.ui.activity.fqs;

import json.JsonUtils;

import http.Http;

import cache.CacheMode;

import model.Response;

import ui.state.StateLayoutBinder;

import app.base.BaseApiPresenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.FqsBean;
import com.android.superli.iremote.ui.adpter.FqsAdpter;

import java.util.ArrayList;
import java.util.List;

public class FqsActivity extends XActivity implements View.OnClickListener {

    private FqsAdpter adapter;
    private RecyclerView recyclerView;
    private EditText searchInput;
    private StateLayoutBinder stateLayout;
    private List<FqsBean> fqsList;
    @Override
    public void initData() {
        String url = "http://remote.example:83/app/getFqss";
        // Uses the FIRST_CACHE_THEN_REQUEST mode with a cache time of 86400000 ms, which is 24
        // hours.
        Http.get(url).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(86400000L).tag(this).execute(new BaseApiPresenter() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stores the full parsed list. Every later search filters against this list, not
                // against what the adapter shows.
                fqsList = JsonUtils.parseList(response.body(), FqsBean.class);
                // A null or empty parse result shows the same empty state that the search
                // uses for no matches.
                if (fqsList == null || fqsList.size() < 1) {
                    stateLayout.showEmpty();
                    return;
                }
                stateLayout.showContent();
                adapter.setItems(fqsList);
            }

            @Override
            public void onFailure(Response<String> response) {
                // On failure fqsList keeps its previous value, so a search can still run over
                // earlier data.
                stateLayout.showError();
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        searchInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new FqsAdpter(this);
        adapter.setListener(new FqsAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(FqsBean bean) {
                // Passes the tapped bean as a Serializable extra under "FqsBean". FqsMsgActivity
                // reads it back under that exact key.
                ActivityStarter.from(FqsActivity.this).setTargetClass(FqsMsgActivity.class).putSerializable2("FqsBean", bean).start();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        View viewById = findViewById(R.id.stateView);
        stateLayout = StateLayoutBinder.with(this).setTarget(viewById).build();
        // Shows loading until initData reports back.
        stateLayout.showLoading();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Covers typing before the request returns, while fqsList is still null.
                if (fqsList == null || fqsList.size() < 1) {
                    stateLayout.showEmpty();
                    return;
                }
                // Clearing the box restores the full list and the content view.
                if (TextUtils.isEmpty(charSequence)) {
                    stateLayout.showContent();
                    adapter.setItems(fqsList);
                    return;
                }
                // 按问题标题过滤（忽略大小写和首尾空白）
                List<FqsBean> newItems = new ArrayList<>();
                for (FqsBean fqsBean : fqsList) {
                    // Lowercases and trims both sides. A query of " WiFi " therefore matches a
                    // question "How to set wifi".
                    if (fqsBean.question.toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        newItems.add(fqsBean);
                    }
                }
                if (newItems.size() < 1) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
                // Only the adapter gets the filtered list. fqsList stays whole, so widening the
                // query finds entries again.
                adapter.setItems(newItems);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fqs;
    }

    @Override
    public int getTitleRes() {
        return R.string.action_help_fapian;
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{searchInput};
    }

    @Override
    public void onClick(View view) {

    }
}
