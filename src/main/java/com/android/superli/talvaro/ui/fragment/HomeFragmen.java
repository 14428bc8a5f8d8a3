/*
 * Home screen that lists saved devices in a two-column grid and opens a control screen for the
 * tapped device, chosen by its fun value. On every show it reloads the devices whose state is 1,
 * sorts them, and appends a fixed custom entry at the end. A BtDevice event updates the scan icon
 * and the Bluetooth status text. The menu icon opens device management, and the scan icon or the
 * status text opens Bluetooth scanning.
 */
package com.android.superli.talvaro.ui.fragment;

import theme.ThemeColors;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.talvaro.R;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeFragmen extends XFragment implements View.OnClickListener {


    private ImageView mScan;
    private TextView mBtText;
    private DeviceAdpter mDeviceAdapter;
    private List<Devicebean> mDevices;


    public static HomeFragmen newInstance() {
        HomeFragmen simpleFragment = new HomeFragmen();
        Bundle bundle = new Bundle();
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Only rows whose state is 1 are listed. The query value is passed as the string "1".
        List<Devicebean> devicebeans = LitePal.where("state=?", 1+"").find(Devicebean.class);
        if(devicebeans!=null&&devicebeans.size()>=1){
            // Sorting relies on Devicebean's own ordering. A null or empty result becomes an empty
            // list, so the custom entry below is still shown.
            Collections.sort(devicebeans);
        }else {
            devicebeans = new ArrayList<>();
        }
        mDevices.clear();
        mDevices.addAll(devicebeans);
        long s = System.currentTimeMillis();
        // The custom entry uses the current time for both of its time-based fields and 9999 in
        // several others. It is rebuilt on every show, so it appears exactly once, after the saved
        // devices.
        mDevices.add(new Devicebean(s,getString(R.string.zidingyi), getString(R.string.zidingyi),9999,1,1,9999,9999,"",s));
        mDeviceAdapter.setItems( mDevices);

    }

    @Override
    public void initView(View view) {
        mScan = (ImageView) view.findViewById(R.id.iv_scan);
        mBtText = (TextView) view.findViewById(R.id.tv_bt);
        RecyclerView mDeviceRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mDeviceAdapter = new DeviceAdpter(getActivity());
        // mDevices is created here. onFragmentVisible clears and refills it, so it depends on
        // initView having run first.
        mDeviceAdapter.setItems(this.mDevices=new ArrayList<Devicebean>());
        mDeviceRecyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mDeviceRecyclerView.setLayoutManager(layoutManager);
        mDeviceRecyclerView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdpter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(Devicebean devicebean) {
                // Each fun value opens its own screen. Only fun 9 passes the device id along. Any
                // fun value not listed here does nothing.
                int fun = devicebean.fun;
                if (fun==1){
                    ActivityStarter.from(getActivity()).setTargetClass(KeyboardActivity.class).start();
                }else if (fun==3){
                    ActivityStarter.from(getActivity()).setTargetClass(SKeyboardActivity.class).start();

                }else if (fun == 2) {
                    ActivityStarter.from(getActivity()).setTargetClass(MouseActivity.class).start();
                } else if (fun == 4) {
                    ActivityStarter.from(getActivity()).setTargetClass(RemoteActivity.class).start();
                } else if (fun == 5) {
                    ActivityStarter.from(getActivity()).setTargetClass(PPTActivity.class).start();
                } else if (fun == 6) {
                    ActivityStarter.from(getActivity()).setTargetClass(GameActivity.class).start();
                } else if (fun == 9) {
                    ActivityStarter.from(getActivity()).putLong2("deviceID",devicebean.deviceID).setTargetClass(DiyControlActivity.class).start();
                } else if (fun == 9999) {
                    ActivityStarter.from(getActivity()).setTargetClass(DeviceInfoActivity.class).start();
                }
            }
        });
        View iv_menu = view.findViewById(R.id.iv_menu);
        View iv_scan = view.findViewById(R.id.iv_scan);
        ViewUtil.setOnClickListener(iv_menu, this);
        ViewUtil.setOnClickListener(iv_scan, this);
        ViewUtil.setOnClickListener(mBtText, this);
    }

    @Override
    protected void initImmersionBar() {
        // When a title bar id is set, the bar is laid out under the status bar with light status
        // icons. Both branches pick the navigation bar colour and icon shade from night mode.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice event) {
        // Switches the scan icon and shows the event's type text as the Bluetooth status.
        mScan.setImageResource(R.drawable.icon_duankai);
        mBtText.setText(event.getType());
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_menu) {
            ActivityStarter.from(getActivity()).setTargetClass(DeviceManagementActivity.class).start();
        } else if (vId == R.id.tv_bt || vId == R.id.iv_scan) {
            ActivityStarter.from(getActivity()).setTargetClass(BtScanActivity.class).start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
