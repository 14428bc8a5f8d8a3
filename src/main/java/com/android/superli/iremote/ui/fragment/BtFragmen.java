/*
 * Shows the Bluetooth HID tab, with a two-column grid of saved devices that have state 1 in
 * LitePal plus one extra entry at the end, and opens a control screen for the tapped device.
 * initView builds the adapter and the shared devices list. initData refills that list from the
 * database, so it needs initView to have run first. onFragmentVisible runs initData again each
 * time the tab is shown. A BtDevice event updates the header icon and type text, and the header
 * views open device management or the scan screen.
 */
package com.android.superli.iremote.ui.fragment;

import theme.ThemeColors;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.btremote.ui.activity.DeviceManagementActivity;
import com.android.superli.talvaro.ui.activity.hid.BtScanActivity;
import com.android.superli.btremote.ui.activity.hid.GameActivity;
import com.android.superli.btremote.ui.activity.hid.KeyboardActivity;
import com.android.superli.talvaro.ui.activity.hid.MouseActivity;
import com.android.superli.talvaro.ui.activity.hid.PPTActivity;
import com.android.superli.btremote.ui.activity.hid.RemoteActivity;
import com.android.superli.btremote.ui.activity.hid.SKeyboardActivity;
import com.android.superli.btremote.ui.activity.hid.diy.DeviceInfoActivity;
import com.android.superli.talvaro.ui.activity.hid.diy.DiyControlActivity;
import com.android.superli.btremote.ui.adapter.DeviceAdpter;
import com.android.superli.iremote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class BtFragmen extends XFragment implements View.OnClickListener {

    /**
     * The header views are found in initView and changed by handleEvent.
     */
    private TextView typeText;
    private ImageView icon;

    public static BtFragmen newInstance() {
        BtFragmen fragment = new BtFragmen();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bt;
    }


    /**
     * The adapter keeps this same list object, which is created in initView; initData changes its
     * contents in place instead of replacing it.
     */
    private DeviceAdpter adapter;
    private List<Devicebean> devices;

    @Override
    public void initData() {
        super.initData();

        // Only rows with state "1" are loaded. A non-empty result is sorted by Devicebean's own
        // ordering, and a null or empty result becomes a new empty list, so the steps below never
        // see null.
        List<Devicebean> devices = LitePal.where("state=?", "1").find(Devicebean.class);
        if (devices != null && devices.size() >= 1) {
            Collections.sort(devices);
        } else {
            devices = new ArrayList<>();
        }
        // Clearing first stops repeated calls from onFragmentVisible from stacking duplicate rows.
        this.devices.clear();
        this.devices.addAll(devices);

        // The extra entry is added after the sorted devices, so it is always the last grid cell;
        // its timestamp is taken fresh on each reload.
        long ts = System.currentTimeMillis();
        Devicebean addDevice = new Devicebean(ts, getString(R.string.zidingyi), getString(R.string.zidingyi), 9999, 1, 1, 9999, 9999, "", ts);
        this.devices.add(addDevice);

        // The list is set on the adapter again after the refill, so the adapter picks up the new
        // contents.
        adapter.setItems(this.devices);

    }


    @Override
    public void initView(View rootView) {

        icon = (ImageView) rootView.findViewById(R.id.iv_scan);
        typeText = (TextView) rootView.findViewById(R.id.tv_bt);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_grid);
        adapter = new DeviceAdpter(getActivity());
        devices = new ArrayList<>();
        adapter.setItems(devices);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeviceClickListener(new DeviceAdpter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(Devicebean device) {
                // Only fun 9 sends data to its screen, passing the device's deviceID under the key
                // deviceID; fun values not matched below, such as 7 or 8, do nothing on tap.
                int fun = device.fun;
                if (fun == 1) {
                    ActivityStarter.from(getActivity()).setTargetClass(KeyboardActivity.class).start();
                } else if (fun == 3) {
                    ActivityStarter.from(getActivity()).setTargetClass(SKeyboardActivity.class).start();
                } else if (fun == 2) {
                    ActivityStarter.from(getActivity()).setTargetClass(MouseActivity.class).start();
                } else if (fun == 4) {
                    ActivityStarter.from(getActivity()).setTargetClass(RemoteActivity.class).start();
                } else if (fun == 5) {
                    ActivityStarter.from(getActivity()).setTargetClass(PPTActivity.class).start();
                } else if (fun == 6) {
                    ActivityStarter.from(getActivity()).setTargetClass(GameActivity.class).start();
                } else if (fun == 9) {
                    ActivityStarter.from(getActivity()).putLong2("deviceID", device.deviceID).setTargetClass(DiyControlActivity.class).start();
                } else if (fun == 9999) {
                    ActivityStarter.from(getActivity()).setTargetClass(DeviceInfoActivity.class).start();
                }
            }
        });

        View management = rootView.findViewById(R.id.iv_fun_icon_8b);
        // This is the same iv_scan view held in icon, so that image both shows the connection icon
        // and opens the scan screen.
        View add = rootView.findViewById(R.id.iv_scan);

        ViewUtil.setOnClickListener(management, this);
        ViewUtil.setOnClickListener(add, this);
        ViewUtil.setOnClickListener(typeText, this);

    }


    /**
     * Reloads the devices each time the tab comes back into view, e.g. after a DIY device was made.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        // With a title bar id, the bar gets status-bar padding, keyboard handling and light status
        // text. In both branches the navigation bar takes the night or day color and uses dark
        // icons only in day mode.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false, 0.2f).navigationBarColor(ThemeColors.isNightMode() ? R.color.ir_nav_night : R.color.ir_nav_day).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        } else {
            ImmersionBar.with(this).navigationBarColor(ThemeColors.isNightMode() ? R.color.ir_nav_night : R.color.ir_nav_day).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        }
    }


    /**
     * Runs on the main thread for each BtDevice delivered through EventBus; it sets the
     * icon_duankai image and shows the device's type string in the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice device) {
        icon.setImageResource(R.drawable.icon_duankai);
        String type = device.getType();
        typeText.setText(type);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_fun_icon_8b) {
            ActivityStarter.from(getActivity()).setTargetClass(DeviceManagementActivity.class).start();
        } else if (id == R.id.tv_bt || id == R.id.iv_scan) {
            ActivityStarter.from(getActivity()).setTargetClass(BtScanActivity.class).start();
        }
    }
}
