/*
 * Shows the update log in a list behind a loading/error/content state view. bindUI builds the list
 * and puts the state view into loading, and initData then asks UpdateLogPresenter to load.
 * showUpdateLogs switches to content and fills the adapter, while onLoadError switches to error. A
 * retry tap goes back to loading and asks the presenter again.
 */
package com.android.superli.btremote.ui.activity;

import model.Response;

import ui.state.StateLayoutBinder;
import ui.state.ViewClickListener;

import app.presenter.UpdateLogPresenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.UpdateLog;
import com.android.superli.btremote.ui.adapter.UpdateAdpter;

import java.util.List;

public class UpdateLogActivity extends XActivity<UpdateLogPresenter> {

    private UpdateAdpter adapter;
    /**
     * Wraps the v_state view; it is created in initViews, so showUpdateLogs and onLoadError rely
     * on bindUI having run first.
     */
    private StateLayoutBinder stateLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.gengxinrizhi;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new UpdateAdpter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View stateTarget = findViewById(R.id.v_state);
        stateLayout = StateLayoutBinder.with(this)
                .setTarget(stateTarget)
                .setRetryListener(new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading state is shown before the request, so the error view
                        // disappears while the retry is pending.
                        stateLayout.showLoading();
                        getPresenter().loadUpdateLogs();
                    }
                })
                .build();
        stateLayout.showLoading();
    }

    public void showUpdateLogs(List<UpdateLog> items) {
        // Content is shown before items are set; an empty list leaves an empty content view, not
        // the error view.
        stateLayout.showContent();
        adapter.setItems(items);
    }


    @Override
    public void initData() {
        getPresenter().loadUpdateLogs();
    }

    @Override
    public UpdateLogPresenter createPresenter() {
        return new UpdateLogPresenter();
    }

    public void onLoadError(Response<String> response) {
        // The response is not read; every load failure shows the same error state.
        stateLayout.showError();
    }
}
