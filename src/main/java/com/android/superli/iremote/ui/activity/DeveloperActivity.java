package com.android.superli.iremote.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;

/**
 * The Me tab's developer page: who makes the app and how to reach them.
 */
public class DeveloperActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public int getTitleRes() {
        return R.string.developer;
    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.iv_msg).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_msg)).setText(R.string.developer_msg);
    }
}
