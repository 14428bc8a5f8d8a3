/*
 * Lists system messages in a vertical RecyclerView behind a loading, content and error state view.
 * bindUI builds the list and puts the state view into loading, and initData asks the presenter to
 * load. The public callbacks onMessagesLoaded and onLoadFailed switch to content or error. The
 * retry listener goes back to loading and repeats the request.
 */
package com.android.superli.btremote.ui.activity;

import model.Response;

import ui.state.ViewClickListener;
import ui.state.StateLayoutBinder;

import app.presenter.MessagePresenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.btremote.ui.adapter.MessageAdpter;

import java.util.List;

public class MessageActivity extends XActivity<MessagePresenter> implements  View.OnClickListener {

    private StateLayoutBinder stateLayout;
    private MessageAdpter messageAdapter;


    @Override
    public void bindUI(View rootView) {
        initView();
    }

    @Override
    public void initData() {
        getPresenter().loadSystemMessages();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }
    @Override
    public int getTitleRes() {
        return R.string.message;
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        messageAdapter = new MessageAdpter(this);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter content changes.
        recyclerView.setHasFixedSize (true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);


        View v_state = findViewById(R.id.v_state);
        stateLayout = StateLayoutBinder .with(this) .setTarget(v_state) .setRetryListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back to loading first replaces the error view while the new request
                // runs.
                stateLayout.showLoading();
                getPresenter().loadSystemMessages();
            }
        }).build();
        stateLayout.showLoading();
    }

    /**
     * Switches to content even when the list is empty, then passes the list to the adapter.
     */
    public void onMessagesLoaded(List<SystemMessage> result) {
        stateLayout.showContent();
        messageAdapter.setItems(result);
    }

    public void onLoadFailed(Response<String> response) {
        stateLayout.showError();
    }

}
