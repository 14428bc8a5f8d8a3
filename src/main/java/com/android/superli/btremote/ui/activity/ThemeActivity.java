/*
 * Lists the available themes in a vertical RecyclerView. Items come from ThemeColors.getThemeBeans
 * and are bound by ThemeAdpter; everything is set up once in bindUI, and initData and onClick do
 * nothing.
 */
package com.android.superli.btremote.ui.activity;

import theme.ThemeBean;
import theme.ThemeColors;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.adapter.ThemeAdpter;

public class ThemeActivity extends XActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.zhutifengge;
    }

    @Override
    public void bindUI(View rootView) {
        setupRecyclerView();
    }

    @Override
    public void initData() {

    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        SingleAdapter<ThemeBean> adpter = new ThemeAdpter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adpter);
        // Items are set after the adapter is attached, so the list fills in one step.
        adpter.setItems(ThemeColors.getThemeBeans());
    }

    @Override
    public void onClick(View v) {
    }
}
