/*
 * Offers three languages as CodeName entries. Selecting one applies its code through LocaleUtils,
 * updates LanguageState for this context, and posts a RestartEvent on the default EventBus so the
 * interface is rebuilt.
 */
package com.android.superli.btremote.ui.activity;

import locale.CodeName;
import locale.LanguageState;
import locale.LocaleUtils;
import locale.RestartEvent;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.adapter.LanguageAdpter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends XActivity implements View.OnClickListener {

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.xuanzeyuyan;//选择语言
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LanguageAdpter adapter = new LanguageAdpter(this);
        recyclerView.setHasFixedSize(true); //使Recyclerview保持固定的大小,这样会提高Recyclerview的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The codes given are 0, 1 and 3, and each is passed unchanged to LocaleUtils.setLanguage.
        List<CodeName> codeNames = new ArrayList<>();
        // Only the first entry's label comes from resources. The other two are fixed strings, so
        // they read the same whatever the current locale.
        codeNames.add(new CodeName(0, getString(R.string.gensuixitong)));//跟随系统
        codeNames.add(new CodeName(1, "简体中文"));
        codeNames.add(new CodeName(3, "English"));
        adapter.setItems(codeNames);


        adapter.setOnLanguageSelectListener(new LanguageAdpter.OnLanguageSelectListener() {
            @Override
            public void onLanguageSelected(CodeName codeName) {
                // The code is applied before the UI restarts, so the rebuilt screens use the new
                // language.
                LocaleUtils.setLanguage(LanguageActivity.this, codeName.code);
                LanguageState.updateEnglishFlag(LanguageActivity.this);
                EventBus.getDefault().post(new RestartEvent());
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
}
