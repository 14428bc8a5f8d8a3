/*
 * Shows the media tools as a two-column grid of tiles and opens the matching screen when the
 * adapter reports a tile click. Each ToolBean holds a label, an icon and an integer route code.
 * initView builds the RecyclerView and the adapter and installs a click handler that switches on
 * that code. initData then fills the adapter with five tiles. Codes 99 and 999 open the live video
 * and sniffer screens directly, while codes 0 to 2 first request external storage management
 * permission and then hand the code to the file browser as its search type.
 */
package com.android.superli.iremote.ui.fragment;

import theme.ThemeColors;

import permission.OnPermissionCallback;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.permissions.PermissionHelper;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.ToolBean;
import com.android.superli.iremote.ui.activity.dlna.ClassFilesActivity;
import com.android.superli.iremote.ui.activity.dlna.LiveVideoActivity;
import com.android.superli.iremote.ui.activity.dlna.SniffActivity;
import com.android.superli.iremote.ui.adpter.ToolAdpter;

import java.util.ArrayList;
import java.util.List;

public class ToolFragmen extends XFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ToolAdpter adapter;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads arguments
     * back.
     */
    public static ToolFragmen newInstance() {
        ToolFragmen fragment = new ToolFragmen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * adapter is only assigned in initView, so this must run after it or setItems has no adapter
     * to fill.
     */
    @Override
    public void initData() {
        // The third argument is the route code that the click handler in initView switches on, so
        // it must match one of the cases there or the tile does nothing when tapped.
        ToolBean liveTool = new ToolBean(getString(R.string.public_live), R.drawable.tool_livevideo, 99);
        ToolBean snifferTool = new ToolBean(getString(R.string.public_sniffer), R.drawable.tool_zsq, 999);
        ToolBean videoTool = new ToolBean(getString(R.string.public_local), R.drawable.tool_local5, 0);
        ToolBean photoTool = new ToolBean(getString(R.string.public_photo), R.drawable.tool_aplist, 2);
        ToolBean musicTool = new ToolBean(getString(R.string.public_music), R.drawable.tool_server1, 1);
        // The list order is the order handed to setItems, and it differs from the code order:
        // photo carries 2 and music carries 1, so a tile's position never stands in for its code.
        List<ToolBean> tools = new ArrayList<>();
        tools.add(liveTool);
        tools.add(snifferTool);
        tools.add(videoTool);
        tools.add(photoTool);
        tools.add(musicTool);
        adapter.setItems(tools);

    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_tool_view);
        // Declares that adapter changes do not resize the RecyclerView itself, which lets it skip
        // a full relayout when items change.
        recyclerView.setHasFixedSize(true);

        // A span count of 2 gives two tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new ToolAdpter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ToolAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(ToolBean item) {
                // Read into a local that is never reassigned, so the anonymous permission callback
                // below can capture it and use it after the permission result arrives.
                int type = item.to;
                switch (type) {
                    // Live video and the sniffer need no storage access, so they launch straight
                    // away.
                    case 99:
                        ActivityStarter.from(getActivity())
                                .setTargetClass(LiveVideoActivity.class)
                                .start();
                        break;
                    case 999:
                        ActivityStarter.from(getActivity())
                                .setTargetClass(SniffActivity.class)
                                .start();
                        break;
                    // The three file categories share one path, and the code passes through
                    // unchanged as SEARCH_TYPE; for example the photo tile sends 2. Any code not
                    // listed falls out of the switch without effect.
                    case 0:
                    case 1:
                    case 2:
                        // file categories need storage access before listing
                        PermissionHelper.with(getActivity())
                                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        ActivityStarter.from(getActivity())
                                                .putInt2("SEARCH_TYPE", type)
                                                .setTargetClass(ClassFilesActivity.class)
                                                .start();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                        ToastUtils.showShortResource(R.string.tip_sdcard_write_permission);
                                    }
                                });
                        break;
                }

            }
        });
    }

    /**
     * With a title bar id above 0, the title bar is padded below the status bar and status icons
     * stay light. Either branch colours the navigation bar by night mode: colorPrimary with light
     * icons at night, white with dark icons by day.
     */
    @Override
    protected void initImmersionBar() {
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(ThemeColors.isNightMode() ? R.color.colorPrimary : R.color.white)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this).navigationBarColor(ThemeColors.isNightMode() ? R.color.colorPrimary : R.color.white).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tool_fragment;
    }

    /**
     * Every view id lands in the default branch, so clicks routed here have no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
