/*
 * Hosts a tabbed ViewPager of code library pages, whose adapter is built from intent values and
 * three tab title strings. bindUI finds the views and colours the tabs, and initData reads the
 * intent, builds the adapter and links the tabs to the pager. When opened with state 1, a save
 * button is shown that posts an AcBean on the default EventBus.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import theme.ThemeColors;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.btremote.ui.adapter.CodeLibraryFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

public class CodeLibraryActivity extends XActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView mTvSave;

    @Override
    public void initData() {
        Intent intent = getIntent();
        mTvSave.setVisibility(View.GONE);
        // These defaults stay in place when there is no intent or state is anything but 1.
        String acID = "";
        String ckey = "";
        boolean isFromSortAc = false;
        if (intent != null) {
            int state = intent.getIntExtra("state", 0);
            // State 1 supplies the "value" and "acID" extras, marks the launch as coming from the
            // sort screen and shows the save button.
            if (state == 1) {
                ckey = intent.getStringExtra("value");
                acID = intent.getStringExtra("acID");
                isFromSortAc = true;
                mTvSave.setVisibility(View.VISIBLE);
            }
        }
        // The adapter receives both ids, the sort flag and the three translated tab titles.
        viewPager.setAdapter(new CodeLibraryFragmentAdapter(getSupportFragmentManager(),
                acID, ckey, isFromSortAc, getString(R.string.jianpan), getString(R.string.duomeiti), getString(R.string.tishi)));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void bindUI(View view) {

        mTvSave = findViewById(R.id.tv_save);
        ViewUtil.setOnClickListener(mTvSave, this);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Unselected tabs use the hint colour and the selected tab the normal text colour, which
        // the indicator shares.
        tabLayout.setTabTextColors(ThemeColors.getColor(this, R.color.theme_textcolor_hint),
                ThemeColors.getColor(this, R.color.theme_textcolor));

        tabLayout.setSelectedTabIndicatorColor(ThemeColors.getColor(this, R.color.theme_textcolor));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // Only an empty AcBean is posted; whatever saving follows happens in a subscriber on
            // the default bus.
            EventBus.getDefault().post(new AcBean());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_library;
    }

    @Override
    public int getTitleRes() {
        return R.string.code_library;
    }
}
