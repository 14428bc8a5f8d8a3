/*
 * Shows the key editing screen for one remote. The remote arrives as a serialized RemoteBean
 * extra, and its etype_id picks one of two layouts: a four-page pager with visible tabs, or a
 * single-page pager with the tab strip hidden. bindUI finds the pager and tab strip and wires the
 * custom-key button. initData then attaches the adapter, so it depends on bindUI having run first,
 * or viewPager is null. The custom-key button and the edit action in KeyFragment both open
 * FunInfoActivity with request code 1001.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import theme.ThemeColors;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.google.android.material.tabs.TabLayout;

import ui.dialog2.MessageDialog;

public class KeyEditActivity extends XActivity implements View.OnClickListener {

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Remote being edited. If the intent or this extra is missing, initData returns early and no
     * adapter is attached, so the pager stays empty.
     */
    private RemoteBean remoteBean;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(null == intent) {
            return;
        }
        remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
        if(null == remoteBean) {
            return;
        }
        Integer type = remoteBean.etype_id;
        // Types 1, 2, 3, 4, 6, 7 and 16 get the remote page plus three key lists. Any other type,
        // for example 5, gets only the all-keys list under the single title main_myself.
        if(type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4 ||
                type == 6 ||
                type == 7||
                type == 16) {
            KfsAdapter adapter = new KfsAdapter(getSupportFragmentManager(),remoteBean,
                    getString(R.string.title_remote),
                    getString(R.string.title_simple),
                    getString(R.string.title_complex),
                    getString(R.string.main_myself)
            );
            viewPager.setAdapter(adapter);
            // setupWithViewPager rebuilds the tab strip from the adapter's page titles, so the two
            // blank tabs added in bindUI are replaced by the four titled ones.
            tabLayout.setupWithViewPager(viewPager);
            //设置tab的显示
            tabLayout.setVisibility(View.VISIBLE);
        }else {
            KfAdapter adapter = new KfAdapter(getSupportFragmentManager(),remoteBean,
                    getString(R.string.main_myself)
            );
            viewPager.setAdapter(adapter);
            // The strip is still linked to the pager but hidden, since there is only one title to
            // show.
            tabLayout.setupWithViewPager(viewPager);
            //设置tab的显示
            tabLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindUI(View rootView) {
        TextView addbtn = findViewById(R.id.key_add_btn);
        addbtn.setText(R.string.title_custom_key);
        addbtn.setVisibility(View.VISIBLE);
        ViewUtil.setOnClickListener(addbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the remote is passed, with no RemoteFunBean, unlike the edit action in
                // KeyFragment, which sends both.
                ActivityStarter.from(KeyEditActivity.this)
                        .setTargetClass(FunInfoActivity.class)
                        .setRequestCode(1001)
                        .putSerializable2("RemoteBean", remoteBean)
                        .start();
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.key_viewpager);

        // Placeholder tabs let the strip be styled before an adapter exists. The text and
        // indicator colors set below stay on the TabLayout after setupWithViewPager rebuilds its
        // tabs.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabTextColors(ThemeColors.getColor(this,R.color.text_black_54),ThemeColors.getColor(this,R.color.text_black_color));
        tabLayout.setSelectedTabIndicatorColor(ThemeColors.getColor(this,R.color.text_black_color));
    }

    @Override
    public int getTitleRes() {
        return R.string.title_key_edit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_edit;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only clicks on btn_back are handled, by showing a message dialog.
        if(i == R.id.btn_back) {
            new MessageDialog(this)
                    .setTitle(getString(R.string.import_title))
                    .setMessage(getString(R.string.import_message))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    }).show();
        }

    }
}
