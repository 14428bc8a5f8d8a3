/*
 * An about screen in which each row opens a different destination. bindUI hands eight views to
 * setListeners, which registers the activity itself as their one click listener. onClick then
 * dispatches on the clicked view's id: two rows call into AppSettings, two launch activities
 * through ActivityStarter, two show dialog fragments, one opens a share chooser and one opens a
 * web address. No state is kept between clicks, so each tap acts on its own.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.AppSettings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.dialog.EmailTipDialog;
import com.android.superli.talvaro.ui.dialog.PraiseDialog;

public class AboutUsActivity extends XActivity  implements View.OnClickListener{

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public int getTitleRes() {
        return R.string.about_us;
    }

    @Override
    public void bindUI(View rootView) {
        setListeners();

    }


        /**
         * Looks the rows up in the inflated layout, so it has to run after the content view
         * exists; bindUI is where it is called. A view registered here does nothing unless onClick
         * has a branch for its id.
         */
        private void setListeners() {
        View tvYinSi = findViewById(R.id.tv_yinsi);
        View tvXieyi = findViewById(R.id.tv_xieyi);
        View tvGengxin = findViewById(R.id.tv_gengxin);

        View tvHaoping = findViewById(R.id.tv_haoping);

        View tvFenxiang = findViewById(R.id.tv_fenxiang);
        View rltWangzhan = findViewById(R.id.rlt_wangzhan);
        View rltLianxiwomen = findViewById(R.id.rlt_lianxiwomen);
        //软件推荐
        View tvRuanjiantuijian = findViewById(R.id.tv_ruanjiantuijian);

        ViewUtil.setOnClickListener(tvYinSi, this);
        ViewUtil.setOnClickListener(tvXieyi, this);
        ViewUtil.setOnClickListener(tvGengxin, this);
        ViewUtil.setOnClickListener(tvHaoping, this);
        ViewUtil.setOnClickListener(tvFenxiang, this);
        ViewUtil.setOnClickListener(rltWangzhan, this);
        ViewUtil.setOnClickListener(rltLianxiwomen, this);
        ViewUtil.setOnClickListener(tvRuanjiantuijian, this);
    }


    @Override
    public void onClick(View view) {

        // One if/else chain keyed on the view id; a click from a view whose id matches no branch
        // is ignored.
        int id = view.getId();
        if (id == R.id.tv_yinsi) {
            //隐私条款
            AppSettings.openPrivacyPolicy(this);

        } else if (id == R.id.tv_xieyi) {
            //用户协议
            AppSettings.openUserPolicy(this);

        } else if (id == R.id.tv_gengxin) {
            //更新日志
            ActivityStarter.from(this)
                    .setTargetClass(UpdateLogActivity.class)
                    .start();

        } else if (id == R.id.tv_haoping) {
            //好评
            new PraiseDialog().show(getSupportFragmentManager(), "PraiseDialog");

        } else if (id == R.id.tv_fenxiang) {
            //分享
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            // The text/plain type lists the apps that accept shared text. The chooser is titled
            // with the app name, so the user picks a target each time instead of a saved default.
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, "https://www.coolapk.com/apk/APP_ID");
            startActivity(Intent.createChooser(textIntent, getString(R.string.app_name)));

        } else if (id == R.id.rlt_wangzhan) {
            //官方网站
            Intent intent = new Intent();
            // An ACTION_VIEW intent carrying an http URI is resolved by the system to an app that
            // can show web pages, usually a browser.
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://www.remote-site.example");
            intent.setData(content_url);
            startActivity(intent);

        } else if (id == R.id.rlt_lianxiwomen) {
            //联系我们
            new EmailTipDialog().show(getSupportFragmentManager(), "EmailTipDialog");

        }else if (id ==R.id.tv_ruanjiantuijian){
            //软件推荐
            ActivityStarter.from(this)
                    .setTargetClass(AppsActivity.class)
                    .start();

        }
    }
}
