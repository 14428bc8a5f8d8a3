/*
 * Browses device storage one folder at a time and lists the entries of the current folder. bindUI
 * builds a horizontal breadcrumb list and a vertical entry list. initData then opens the SD card
 * root through loadPath, which needs both adapters and loadingHelper to exist already. loadPath
 * adds a breadcrumb, writes the folder and listing options into the shared file-picker config and
 * calls loadFileList, whose callback switches the state view and fills the entry list. Breadcrumb
 * taps, folder taps and back presses that pop a crumb all go through loadPath again.
 */
package com.android.superli.iremote.ui.activity.dlna;

import ui.state.StateLayoutBinder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filepicker.FilePathBean;
import app.filepicker.FileUtils;
import app.remote2.CastManager;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.file.content.ZFileBean;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.adpter.FileClassAdpter;
import com.android.superli.iremote.ui.adpter.FilePathAdpter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import fileutil.FileListLoader;

import java.io.File;
import java.util.List;

import app.scan.FileScanner;

public class AllFilesActivity extends XActivity implements View.OnClickListener {
    private RecyclerView pathRecyclerView;
    private RecyclerView classRecyclerView;
    private FilePathAdpter pathAdapter;
    private FileClassAdpter classAdapter;
    private StateLayoutBinder loadingHelper;


    @Override
    public void initData() {
        loadPath(null);
    }

    /**
     * Opens a folder. A null or empty path, or the SD card root itself, resets to the root; any
     * other path gets a breadcrumb built from its File. Example: loadPath(null) sets path to the
     * SD card path and adds a crumb labelled "root" for it.
     */
    private void loadPath(String path) {
        if (!TextUtils.isEmpty(path) && !path.equals(FileUtils.getSdCardPath())) {
            FilePathBean filePathBean = FileUtils.toFilePathBean(new File(path));
            pathAdapter.addItem(filePathBean);
        } else {
            path = FileUtils.getSdCardPath();
            pathAdapter.addItem(new FilePathBean("root", path));
        }
        // Keeps the newest crumb in view; with three crumbs this scrolls to index 2.
        pathRecyclerView.scrollToPosition(pathAdapter.getItemCount() - 1);
        // loadFileList passes no folder of its own, so the root path and listing options are
        // written to the shared config before it is called.
        FileUtils.getFilePickerConfig().setRootPath(path);
        FileUtils.getFilePickerConfig().setShowHidden(false);
        FileUtils.getFilePickerConfig().setFilterType(8194);
        FileUtils.getFilePickerConfig().setSortType(4100);
        loadFileList();
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.left_menu), this);
        pathRecyclerView = findViewById(R.id.path_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathRecyclerView.setLayoutManager(layoutManager);
        pathAdapter = new FilePathAdpter(this);
        pathRecyclerView.setHasFixedSize(true);
        pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.setOnPathClickListener(new FilePathAdpter.OnPathClickListener() {
            @Override
            public void onPathClick(FilePathBean filePathBean) {
                loadPath(filePathBean.getFilePath());
            }
        });
        classRecyclerView = findViewById(R.id.recyclerView);
        classAdapter = new FileClassAdpter(this);
        classRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        classRecyclerView.setLayoutManager(manager);
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setOnFileClickListener(new FileClassAdpter.OnFileClickListener() {
            @Override
            public void onFileClick(View itemView, ZFileBean zFileBean) {
                // Only folders are opened; taps on files do nothing on this screen.
                if (!zFileBean.isFile()) {
                    loadPath(zFileBean.getFilePath());
                }
            }
        });
        View contentView = findViewById(R.id.loading_contentView);
        loadingHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();
        // The entry list stays in the loading state until the first listing result arrives.
        loadingHelper.showLoading();
    }




    @Override
    public void onBackPressed() {
        // A non-null bean from removeLast is reopened with loadPath. Null means no crumb was left,
        // so the default back handling runs and finishes the screen.
        FilePathBean filePathBean = pathAdapter.removeLast();
        if (filePathBean != null) {
            loadPath(filePathBean.getFilePath());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_files;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_menu) {
            ActivityStarter.from(AllFilesActivity.this)
                    .setTargetClass(DlnasActivity.class)
                    .start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LelinkServiceInfo lelinkServiceInfo = CastManager.getInstance().getServiceInfo();
        // With no cast device selected, the title asks the user to pick one; otherwise it shows
        // the device name. It is re-read each time the screen resumes.
        if (lelinkServiceInfo == null) {
            setToolbarTitle(getString(R.string.sel_dlna));
        } else {
            setToolbarTitle("" + lelinkServiceInfo.getName());
        }
    }

    private void loadFileList() {
        FileListLoader.loadFiles(this, new FileScanner.ScanCallback() {
            @Override
            public void onFilesFound(List<ZFileBean> files) {
                // Null or empty results show the empty view and clear the adapter, so entries from
                // the previous folder do not stay on screen.
                if (files != null && files.size() != 0) {
                    loadingHelper.showContent();
                    classAdapter.setItems(files);
                    // A new folder's listing starts at its first entry instead of keeping the old
                    // scroll offset.
                    classRecyclerView.scrollToPosition(0);
                } else {
                    loadingHelper.showEmpty();
                    classAdapter.clearItems();
                }
            }
        });
    }
}
