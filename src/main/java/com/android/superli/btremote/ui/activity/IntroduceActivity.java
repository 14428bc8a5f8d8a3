/*
 * A product introduction screen with two sections, bt and ir. Each section has a title, a message
 * and a tip taken from string resources, plus a download button. A button is shown only when its
 * URL preference holds a non-empty value. The app's package name decides which section is visible:
 * the exact btremote package shows bt, and any other package shows ir. onClick reads the URL again
 * at click time and opens it with a view intent.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.PreferenceHelper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

public class IntroduceActivity extends XActivity implements View.OnClickListener {


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    public int getTitleRes() {
        return R.string.chanpinjieshao;
    }

    @Override
    public void bindUI(View rootView) {
        TextView btTitle = (TextView) findViewById(R.id.bt_title);
        TextView btMsg = (TextView) findViewById(R.id.bt_msg);
        TextView btTip = (TextView) findViewById(R.id.bt_tip);
        View btLook = findViewById(R.id.bt_download);
        ViewUtil.setOnClickListener(btLook, this);

        // String.format is called with no arguments, but it still processes format syntax, so an
        // escaped %% in the resource is shown as a single %.
        String btTitleStr = String.format(getString(R.string.bt_title));
        String btMsgStr = String.format(getString(R.string.bt_msg));
        btTitle.setText(btTitleStr);
        btMsg.setText(btMsgStr);
        // The bt tip is set straight from its resource id, so unlike the ir tip it gets no format
        // processing.
        btTip.setText(R.string.bt_tip);


        TextView irTitle = (TextView) findViewById(R.id.ir_title);
        TextView irMsg = (TextView) findViewById(R.id.ir_msg);
        TextView irTip = (TextView) findViewById(R.id.ir_tip);
        View irLook = findViewById(R.id.ir_download);
        ViewUtil.setOnClickListener(irLook, this);

        String irTitleStr = String.format(getString(R.string.ir_title));
        String irMsgStr = String.format(getString(R.string.ir_msg));
        String irTipStr = String.format(getString(R.string.ir_tip));

        irTitle.setText(irTitleStr);
        irMsg.setText(irMsgStr);
        irTip.setText(irTipStr);


        // Both URLs are read as Strings with an empty default. TextUtils.isEmpty below treats a
        // null or empty value as "no URL", and the matching button is then hidden.
        String bt_remote_url = (String) PreferenceHelper.get("bt_remote_url", "");
        String ir_remote_url = (String) PreferenceHelper.get("ir_remote_url", "");

        if (TextUtils.isEmpty(bt_remote_url)) {
            btLook.setVisibility(View.GONE);
        } else {
            btLook.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(ir_remote_url)) {
            irLook.setVisibility(View.GONE);
        } else {
            irLook.setVisibility(View.VISIBLE);
        }

        View vBt = findViewById(R.id.v_bt);
        View vIr = findViewById(R.id.v_ir);

        // The match is exact, so a build under any other package name, including a suffixed one,
        // shows the ir section instead.
        if (getPackageName().equals("com.android.superli.btremote")) {
            vBt.setVisibility(View.VISIBLE);
            vIr.setVisibility(View.GONE);

        } else {
            vBt.setVisibility(View.GONE);
            vIr.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_download) {
            // The URL is read again here rather than kept from bindUI, so a value stored after the
            // screen opened is the one used.
            String bt_remote_url = (String) PreferenceHelper.get("bt_remote_url", "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(bt_remote_url);
            intent.setData(content_url);
            startActivity(intent);

        } else if (id == R.id.ir_download) {
            String ir_remote_url = (String) PreferenceHelper.get("ir_remote_url", "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(ir_remote_url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

}
