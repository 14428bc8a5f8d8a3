/*
 * Lists the video, audio or image files found on the device for the category in the SEARCH_TYPE
 * intent extra, and offers playback controls for the current cast session. bindUI sets up the list
 * in its loading state, a button that opens the full folder browser and a four-item floating cast
 * menu. initData maps the category to a suffix array and hands it to MediaStoreScanner, whose
 * callback fills the list or shows the empty view. onResume keeps the toolbar title in step with
 * the cast device held by CastManager.
 */
package com.android.superli.iremote.ui.activity.dlna;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote2.CastManager;
import app.scan.FileScanner;
import app.scan.MediaStoreScanner;
import menu.ButtonEventListener;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.file.content.ZFileBean;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.adpter.FileClassAdpter;
import com.android.superli.iremote.ui.view.floatmenu.AllAngleExpandableButton;
import com.android.superli.iremote.ui.view.floatmenu.FloatMenuItem;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import app.filepicker.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassFilesActivity extends XActivity implements View.OnClickListener {

    private FileClassAdpter classAdapter;
    private RecyclerView fileRecyclerView;
    private StateLayoutBinder loadingHelper;
    private TextView leftTextView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_files;
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.left_menu), this);
        leftTextView = (TextView) findViewById(R.id.left_menu);
        fileRecyclerView = findViewById(R.id.recyclerView);
        classAdapter = new FileClassAdpter(this);
        fileRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        fileRecyclerView.setLayoutManager(manager);
        fileRecyclerView.setAdapter(classAdapter);
        View contentView = findViewById(R.id.loading_contentView);
        loadingHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();
        loadingHelper.showLoading();
        // The shared top-right button is relabelled and shown here so the user can switch to
        // browsing folders in AllFilesActivity.
        TextView allFilesButton = findViewById(R.id.moreButton);
        allFilesButton.setText(R.string.all_files);
        allFilesButton.setVisibility(View.VISIBLE);
        ViewUtil.setOnClickListener(allFilesButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.from(ClassFilesActivity.this)
                        .setTargetClass(AllFilesActivity.class)
                        .start();
            }
        });
        AllAngleExpandableButton castBtn = findViewById(R.id.top_expandable_button);
        List<FloatMenuItem> buttonItems = new ArrayList<>();
        // drawables and colorIds are parallel arrays: item i takes drawables[i] and colorIds[i].
        // Both need the same order and at least four entries for the loop below.
        int[] drawables = new int[]{R.drawable.ic_cast_3, R.drawable.ic_cast_replay_6, R.drawable.ic_cast_pause_7, R.drawable.ic_cast_stop_8};
        int[] colorIds = new int[]{R.color.menu_call, R.color.menu_remove, R.color.menu_send, R.color.menu_en};
        for (int i = 0; i < 4; i++) {
            FloatMenuItem floatMenuItem;
            if (i == 0) {
                floatMenuItem = FloatMenuItem
                        .create(this, drawables[i], 15);
            } else {
                floatMenuItem = FloatMenuItem
                        .create(this, drawables[i], 0);
            }
            floatMenuItem.setBackgroundColorRes(this, colorIds[i]);
            buttonItems.add(floatMenuItem);
        }
        castBtn.setButtonItems(buttonItems);
        castBtn.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Indexes 1, 2 and 3 map to resume, pause and stop on the Lelink SDK; index 0, the
                // first item, makes no SDK call.
                if (index == 1) {
                    LelinkSourceSDK.getInstance().resume();
                } else if (index == 2) {
                    LelinkSourceSDK.getInstance().pause();
                } else if (index == 3) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent nothing is scanned, and the list stays in its loading state.
        if (intent != null) {
            // A missing extra defaults to 0, so the screen lists videos; 1 gives audio and 2 gives
            // images.
            int searchType = intent.getIntExtra("SEARCH_TYPE", 0);
            String[] fileSuffixes = null;
            if (searchType == 0) {
                fileSuffixes = FileUtils.VIDEO_SUFFIXES;
            } else if (searchType == 1) {
                fileSuffixes = FileUtils.AUDIO_SUFFIXES;
            } else if (searchType == 2) {
                fileSuffixes = FileUtils.IMAGE_SUFFIXES;
            }
            // Any other value, for example 5, leaves no suffix list, so the screen closes at once
            // without scanning.
            if (fileSuffixes == null) {
                finish();
                return;
            }
            new MediaStoreScanner(this, new FileScanner.ScanCallback() {
                @Override
                public void onFilesFound(List<ZFileBean> files) {
                    // Only null or an empty list shows the empty view; otherwise the found files
                    // replace the adapter content.
                    if (files != null && files.size() > 0) {
                        loadingHelper.showContent();
                        classAdapter.setItems(files);
                    } else {
                        loadingHelper.showEmpty();
                    }
                }
            }).scan(fileSuffixes);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The left toolbar item opens the device list so a cast target can be picked.
        if (id == R.id.left_menu) {
            ActivityStarter.from(ClassFilesActivity.this)
                    .setTargetClass(DlnasActivity.class)
                    .start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title shows the selected device name, or the pick-a-device prompt when none is set.
        // It is re-read on each resume.
        LelinkServiceInfo lelinkServiceInfo = CastManager.getInstance().getServiceInfo();
        if (lelinkServiceInfo == null) {
            setToolbarTitle(getString(R.string.sel_dlna));
        } else {
            setToolbarTitle("" + lelinkServiceInfo.getName());
        }
    }
}
