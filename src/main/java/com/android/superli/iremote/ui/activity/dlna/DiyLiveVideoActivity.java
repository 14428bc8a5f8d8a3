/*
 * Lets the user save custom stream entries, each a title plus URL and a live flag, and play one
 * either on the cast device or in the local player. Saved entries are stored with LitePal and
 * listed, and tapping one copies its title and URL back into the input fields. The save button
 * validates the fields, stores a new row and reloads the list. It then casts or opens
 * LocalVideoActivity, depending on the cast checkbox, and closes this screen afterwards.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote2.CastManager;
import connect.ConnectChecker;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.LiveVideoBean;
import com.android.superli.iremote.ui.adpter.DiyLiveVideoAdpter;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import org.litepal.LitePal;

public class DiyLiveVideoActivity extends XActivity implements View.OnClickListener {
    private EditText titleEdit;
    private EditText urlEdit;
    private CheckBox liveCheckBox;
    private RecyclerView recyclerView;
    private DiyLiveVideoAdpter adapter;
    private CheckBox castCheckBox;

    @Override
    public void initData() {
        loadVideos();
    }

    /**
     * Reads every stored entry; with an empty table the adapter is left as it was.
     */
    private void loadVideos() {
        List<LiveVideoBean> all = LitePal.findAll(LiveVideoBean.class);
        if (all != null && all.size() > 0) {
            adapter.setItems(all);
        }
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.left_menu), this);
        titleEdit = findViewById(R.id.title);
        urlEdit = findViewById(R.id.url);
        liveCheckBox = findViewById(androidx.appcompat.R.id.checkbox);
        castCheckBox = findViewById(R.id.castcheck);
        findViewById(R.id.save).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DiyLiveVideoAdpter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DiyLiveVideoAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveVideoBean bean) {
                // Only fills the inputs. Pressing save afterwards stores a new row rather than
                // updating the tapped one.
                titleEdit.setText(bean.title);
                urlEdit.setText(bean.url);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy_live_video;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            String title = titleEdit.getText().toString();
            String url = urlEdit.getText().toString();
            // The title is checked before the URL, so with both empty only the title hint appears
            // and nothing is saved.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShortResource(R.string.title_hint);
                return;
            }
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShortResource(R.string.url_hint);
                return;
            }
            boolean islive = liveCheckBox.isChecked();
            LiveVideoBean liveVideoBean = new LiveVideoBean();
            liveVideoBean.title = title;
            liveVideoBean.url = url;
            liveVideoBean.islive = islive;
            // Marks the row as user-made; islive comes from the live checkbox.
            liveVideoBean.isDiy = true;
            // The row is stored and the list reloaded before any playback step, so the entry is
            // kept even if casting stops early below.
            liveVideoBean.save();
            loadVideos();
            if (castCheckBox.isChecked()) {
                boolean connected = ConnectChecker.isConnected(this);
                // Without a connection the handler returns before finish, leaving the screen open
                // with the entry already saved.
                if (!connected) {
                    return;
                }
                LelinkServiceInfo serviceInfo = CastManager.getInstance().getServiceInfo();
                // Casts the URL straight to the device chosen in CastManager.
                LelinkSourceSDK.getInstance().startPlayMediaImmed(
                        serviceInfo,
                        url,
                        102,
                        false);
                ToastUtils.showShortResource(R.string.cast_loading);
            } else {
                // Without casting, the URL and live flag go to LocalVideoActivity as the filePath
                // and islive extras.
                ActivityStarter.from(DiyLiveVideoActivity.this)
                        .putString2("filePath", url)
                        .putBoolean2("islive", islive)
                        .setTargetClass(LocalVideoActivity.class)
                        .start();
            }
            // Reached after either playback branch, so a completed save closes the editor.
            finish();
        } else if (id == R.id.left_menu) {
            ActivityStarter.from(DiyLiveVideoActivity.this)
                    .setTargetClass(DlnasActivity.class)
                    .start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LelinkServiceInfo lelinkServiceInfo = CastManager.getInstance().getServiceInfo();
        if (lelinkServiceInfo == null) {
            setToolbarTitle(getString(R.string.sel_dlna));
        } else {
            setToolbarTitle("" + lelinkServiceInfo.getName());
        }
    }
}
