/*
 * Shows a list of recommended software that AppsPresenter loads. initRecyclerView builds the list
 * and a state layout and starts it in the loading state. initData asks the presenter to load the
 * data. The presenter answers through showApps, which switches to content, or onDataError, which
 * switches to the error view. The retry action on the error view shows loading again and repeats
 * the same request, so each failure can be retried without leaving the screen.
 */
package com.android.superli.btremote.ui.activity;

import model.Response;

import ui.state.ViewClickListener;
import ui.state.StateLayoutBinder;

import app.presenter.AppsPresenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.AppSoftware;
import com.android.superli.btremote.ui.adapter.AppAdpter;

import java.util.List;

public class AppsActivity extends XActivity<AppsPresenter> implements View.OnClickListener {

    /**
     * Both fields are created in initRecyclerView, and the presenter callbacks rely on them, so
     * those callbacks must not arrive before bindUI has run.
     */
    private AppAdpter adapter;
    private StateLayoutBinder stateLayout;

    @Override
    public void initData() {
        getPresenter().loadAppSoftware();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.ruanjiantuijian;
    }

    @Override
    public AppsPresenter createPresenter() {
        return new AppsPresenter();
    }

    /**
     * The response is not inspected; any failure shows the same error view with its retry action.
     */
    public void onDataError(Response<String> response) {
        stateLayout.showError();
    }

    @Override
    public void bindUI(View rootView) {
        initRecyclerView();
    }

    @Override
    public void onClick(View view) {
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new AppAdpter(this);
        recyclerView.setHasFixedSize(true); //使Recyclerview保持固定的大小,这样会提高Recyclerview的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        View vContent = findViewById(R.id.v_state);
        // The retry listener goes back to loading first, so the error view does not stay on screen
        // while the new request runs.
        stateLayout = StateLayoutBinder.with(this).setTarget(vContent)
                .setRetryListener(new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        stateLayout.showLoading();
                        getPresenter().loadAppSoftware();
                    }
                }).build();
        stateLayout.showLoading();
    }

    /**
     * Switches to the content view and then replaces the adapter's items with the loaded list. An
     * empty list still shows the content view, not an empty state.
     */
    public void showApps(List<AppSoftware> apps) {
        stateLayout.showContent();

        adapter.setItems(apps);
    }
}
