/*
 * Shows the infrared remote home tab: a horizontal row of shortcut functions and a two-column grid
 * of saved remotes, both loaded from LitePal and each ending with an add entry. initView creates
 * both adapters and their lists. initData clears and refills those lists and notifies the
 * adapters, so it depends on initView having run. onFragmentVisible reruns initData each time the
 * tab is shown. Tapping an add entry opens a creation screen, tapping a shortcut posts it on
 * EventBus, and tapping a remote opens a control screen chosen from its etype_id.
 */
package com.android.superli.iremote.ui.fragment;

import theme.ThemeColors;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.ui.activity.device.AddRemoteActivity;
import com.android.superli.iremote.ui.activity.device.RemoteManageActivity;
import com.android.superli.iremote.ui.activity.device.control.AcControlActivity;
import com.android.superli.iremote.ui.activity.device.control.OtherControlActivity;
import com.android.superli.iremote.ui.activity.device.control.RemoteControlActivity;
import com.android.superli.iremote.ui.activity.device.control.edit.FunInfoActivity;
import com.android.superli.iremote.ui.adpter.HRemoteFunAdpter;
import com.android.superli.iremote.ui.adpter.RemoteAdpter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.remote2.RemoteRepository;

import org.litepal.LitePal;

public class RemoteFragmen extends XFragment implements View.OnClickListener {



    public static RemoteFragmen newInstance() {
        RemoteFragmen fragment = new RemoteFragmen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remote_home;
    }


    /**
     * Each adapter is given its list once in initView; initData then edits those same lists and
     * calls notifyDataSetChanged instead of setting new items.
     */
    private HRemoteFunAdpter funAdapter;
    private List<RemoteFunBean> funs;

    private RemoteAdpter remoteAdapter;
    private List<RemoteBean> remotes;

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps repeated reloads from duplicating rows.
        remotes.clear();
        // Only remotes with a non-zero remote_id and state "1" are listed, sorted by RemoteBean's
        // own ordering; a null result leaves just the add entry.
        List<RemoteBean> devices = LitePal.where("remote_id!=0 and state=?", "1").find(RemoteBean.class);
        if (devices != null) {
            remotes.addAll(devices);
            Collections.sort(remotes);
        }
        // The click handler recognises this add cell by remote_id 9999, and because it is appended
        // after sorting, it is always the last grid cell.
        RemoteBean addRemote = new RemoteBean();
        addRemote.deviceName = getString(R.string.ir_add);
        addRemote.icon_id = 9999;
        addRemote.remote_id = 9999;
        remotes.add(addRemote);
        remoteAdapter.notifyDataSetChanged();


        // Refilled in the same way as the remotes, so a reload never duplicates shortcuts.
        funs.clear();
        // Functions stored with remote_id 0 form the shortcut row; they are sorted, and a null
        // result leaves only the add item.
        List<RemoteFunBean> items = LitePal.where("remote_id=0").find(RemoteFunBean.class);
        if (items != null) {
            funs.addAll(items);
            Collections.sort(funs);
        }
        // The click handler tells this add item apart by fun_id 0; its other fields are set to
        // empty or zero values plus the current time.
        RemoteFunBean item = new RemoteFunBean();
        item.remote_id = 0;
        item.fun_id = 0;
        item.ename = getString(R.string.ir_add);
        item.cname = getString(R.string.ir_add);
        item.icon = "";
        item.content = "";
        item.sort = 0;
        item.type = 0;
        item.time = System.currentTimeMillis();
        funs.add(item);
        funAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View rootView) {

        View manageView = rootView.findViewById(R.id.iv_fun_icon_8b);
        ViewUtil.setOnClickListener(manageView, this);


        RecyclerView funRecyclerView = (RecyclerView) rootView.findViewById(R.id.fun_recycler);
        funAdapter = new HRemoteFunAdpter(getActivity());
        funs = new ArrayList<>();
        funAdapter.setItems(funs);
        funRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        funRecyclerView.setLayoutManager(llm);
        funRecyclerView.setAdapter(funAdapter);
        funAdapter.setListener(new HRemoteFunAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(RemoteFunBean remoteFunBean) {
                // fun_id 0 opens FunInfoActivity for the default remote from RemoteRepository with
                // request code 1001; any other item is posted unchanged on the default EventBus
                // for whichever subscriber handles it.
                boolean isAdd = remoteFunBean.fun_id == 0;
                if (isAdd) {
                    ActivityStarter.from(getActivity()).setTargetClass(FunInfoActivity.class).setRequestCode(1001).putSerializable2("RemoteBean", RemoteRepository.getDefaultRemote()).start();
                } else {
                    EventBus.getDefault().post(remoteFunBean);
                }
            }
        });


        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_grid);
        recyclerView.setHasFixedSize(true);
        remoteAdapter = new RemoteAdpter(getActivity());
        remotes = new ArrayList<>();
        remoteAdapter.setItems(remotes);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(remoteAdapter);

        remoteAdapter.setListener(new RemoteAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(RemoteBean bean) {
                // OtherControlActivity is the fallback for every etype_id the chain below does not
                // match.
                Class clazz = OtherControlActivity.class;
                boolean is_add = bean.remote_id == 9999;
                // The add cell returns early, so its etype_id is never read.
                if (is_add) {
                    ActivityStarter.from(getActivity()).setTargetClass(AddRemoteActivity.class).start();
                    return;
                }

                int etype_id = bean.etype_id;

                // etype 5 opens the AC screen, and 1, 2, 3, 4, 6 and 7 open RemoteControlActivity.
                // 16 does so only when codeType is 99 or 103, otherwise it stays on
                // OtherControlActivity.
                if (etype_id == 5) {
                    clazz = AcControlActivity.class;
                } else if (etype_id == 3) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 4) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 7) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 6) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 1) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 2) {

                    clazz = RemoteControlActivity.class;
                } else if (etype_id == 16) {
                    int codeType = bean.codeType;
                    if (codeType == 99) {
                        clazz = RemoteControlActivity.class;
                    } else if (codeType == 103) {
                        clazz = RemoteControlActivity.class;
                    }

                }


                // The chosen screen receives the whole bean as a Serializable under the key
                // RemoteBean, the same key used for FunInfoActivity above.
                ActivityStarter.from(getActivity()).setTargetClass(clazz).putSerializable2("RemoteBean", bean).start();
            }
        });

    }


    /**
     * Reloads both lists each time the tab comes back into view, e.g. after a remote was added.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        // With a title bar id, the bar is padded for the status bar and gets light status text and
        // keyboard handling. In both branches the navigation bar takes the night or day color,
        // with dark icons only in day mode.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false, 0.2f).navigationBarColor(ThemeColors.isNightMode() ? R.color.ir_nav_night : R.color.ir_nav_day).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        } else {
            ImmersionBar.with(this).navigationBarColor(ThemeColors.isNightMode() ? R.color.ir_nav_night : R.color.ir_nav_day).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the manage icon is wired to this listener; tapping it opens RemoteManageActivity.
        if (id == R.id.iv_fun_icon_8b) {
            ActivityStarter.from(getActivity()).setTargetClass(RemoteManageActivity.class).start();
        }
    }
}
