/*
 * Lets the user search and pick an icon name from a registered Iconics font, then returns it to
 * the caller. bindUI builds the views; initData collects icon names on a TaskExecutor task tagged
 * with this class's simple name and hands them to the UI thread, which fills both lists. A text
 * watcher rebuilds the displayed list from the full list on every change, and a tap finishes with
 * result code 1001 and the name under the "icon" extra. onDestroy removes the tagged task.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import ui.state.StateLayoutBinder;

import executor.TaskExecutor;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.adapter.ChooseIconAdpter;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.List;

public class ChooseIconActivity extends XActivity implements View.OnClickListener {

    private ChooseIconAdpter adapter;
    /**
     * The list the adapter shows; filtering clears and refills it in place rather than replacing
     * it.
     */
    private List<String> displayedIcons;
    /**
     * Every loaded icon name; the search always filters from this full set.
     */
    private List<String> allIcons;
    private StateLayoutBinder stateView;
    private TextView countText;
    private EditText searchEdit;

    private void initViews() {
        searchEdit = findViewById(R.id.et_text);
        countText = findViewById(R.id.tv_num);
        displayedIcons = new ArrayList<>();
        allIcons = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new ChooseIconAdpter(this);
        adapter.setItems(displayedIcons);
        recyclerView.setHasFixedSize(true);
        // Icons are laid out in a grid of four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        adapter.setOnIconClickListener(new ChooseIconAdpter.OnIconClickListener() {
            @Override
            public void onIconClick(String mIcon) {
                Intent data = new Intent();
                data.putExtra("icon", mIcon);
                setResult(1001, data);
                finish();
            }
        });

        View v_state = findViewById(R.id.v_state);
        stateView = StateLayoutBinder.with(this)
                .setTarget(v_state)
                .build();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The displayed list is rebuilt from scratch on each change rather than narrowed
                // from the previous result.
                displayedIcons.clear();
                if (TextUtils.isEmpty(s)) {
                    displayedIcons.addAll(allIcons);
                } else {
                    for (String icon : allIcons) {
                        // Matching is case-insensitive, drops "cmd_" and turns underscores into
                        // spaces. For example, "cmd_arrow_left" is compared as "arrow left", so
                        // "arrow" and "arrow left" both match.
                        String text = icon.toLowerCase().replace("cmd_", "").replace("_", " ");
                        if (text.contains(s.toString().toLowerCase())) {
                            displayedIcons.add(icon);
                        }
                    }

                }

                // With no matches the state view switches to its empty layout.
                if (displayedIcons.size() < 1) {
                    stateView.showEmpty();
                } else {
                    stateView.showContent();
                }

                adapter.notifyDataSetChanged();
                // The count shown is the size of the displayed list after filtering.
                String combishu = String.format(getString(R.string.gongji), displayedIcons.size());
                countText.setText(combishu);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the task posted in initData under the same tag, keyed by the class's simple
        // name.
        TaskExecutor.getInstance().remove(ChooseIconActivity.class.getSimpleName());
    }

    @Override
    public void initData() {
        TaskExecutor.getInstance().post(ChooseIconActivity.class.getSimpleName(), new Runnable() {
            @Override
            public void run() {
                final List<String> loaded = new ArrayList<>();
                // only the first registered font that has icons is used
                for (ITypeface iTypeface : Iconics.getRegisteredFonts(ChooseIconActivity.this)) {
                    // A font whose getIcons returns null is skipped and does not end the search
                    // for the first font with icons.
                    if (iTypeface.getIcons() == null) {
                        continue;
                    }

                    // Icons are gathered off the UI thread into a local list. Both shared lists
                    // are filled on the UI thread before setItems runs below.
                    for (String s : iTypeface.getIcons()) {
                        loaded.add(s);
                    }

                    break;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The leading empty entry goes only into the displayed list, not into
                        // allIcons, so the first count includes it: with 100 icons it shows 101.
                        // Once the search text changes, even back to empty, the list is refilled
                        // from allIcons alone and shows 100.
                        displayedIcons.add("");
                        displayedIcons.addAll(loaded);
                        allIcons.addAll(loaded);
                        // setItems is passed the same list the adapter already holds, now filled.
                        adapter.setItems(displayedIcons);

                        countText.setText(String.format(getString(R.string.gongji), displayedIcons.size()));
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_icon;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_icon;
    }
}
