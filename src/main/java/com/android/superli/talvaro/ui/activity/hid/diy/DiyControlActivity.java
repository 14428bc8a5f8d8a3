/*
 * Shows the user-defined keys saved for one device as a grid, using the device ID passed in the
 * launching intent to load the device and its FunBean rows from LitePal. bindUI reads that ID,
 * sets the title and builds the grid with a column count stored per device. onResume posts a HID
 * event and reloads the keys, so the grid is rebuilt each time the screen comes back to the front.
 * When the bright setting is on, the keep-screen-on flag follows the connection state through
 * onCreate, the BtDevice subscriber and onDestroy. Clicks open key creation, key management, the
 * column picker or sharing.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import ui.state.StateLayoutBinder;

import app.settings.AppSettings;
import app.settings.UserProfile;

import bluetooth.hid.HidManager;

import app.talvaro.mouse.BluetoothGate;
import app.talvaro.mouse.MouseIconClickHandlerAlt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.SpUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.activity.hid.diy.ShareDeviceActivity;
import com.android.superli.btremote.ui.adapter.KeyAdpter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.dialog2.LayoutSetDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DiyControlActivity extends XActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private KeyAdpter keyAdapter;

    private long deviceId;
    private Devicebean device;
    private StateLayoutBinder stateView;

    private List<FunBean> funBeans;
    private LayoutSetDialog columnPicker;

    /**
     * Refills funBeans in place instead of assigning a new list, because the adapter holds this
     * same list from bindUI. This needs bindUI to have run first, since it uses funBeans,
     * stateView and keyAdapter.
     */
    private void loadFunctions() {
        funBeans.clear();
        // The query argument is the ID as a string. If the intent carried no ID, it queries "-1".
        List<FunBean> list = LitePal.where("deviceID=?", "" + deviceId).find(FunBean.class);
        if (list != null) {


            funBeans.addAll(list);
            // The order comes from FunBean's own compareTo.
            Collections.sort(funBeans);

        }

        // An empty result swaps the grid for the empty-state text set in bindUI.
        if (funBeans.size() > 0) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }

        keyAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        if (AppSettings.isLockShow()) {
            // Below API 27 the window flags also dismiss the keyguard and turn the screen on.
            // Newer versions only set show-when-locked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            } else {
                setShowWhenLocked(true);
            }
        }


        BluetoothGate.checkBluetoothSupport(this);
    }

    @Override
    public void bindUI(View rootView) {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra. In that case, or when no row matches, device stays null
            // and the title is left as in the layout.
            deviceId = intent.getLongExtra("deviceID", -1);
            if (deviceId != -1) {
                device = LitePal.where("deviceID=?", "" + deviceId).findFirst(Devicebean.class);
                if (device != null) {
                    TextView titleView = findViewById(R.id.tv_title);
                    titleView.setText(device.getName());
                }
            }
        }


        new MouseIconClickHandlerAlt().bind(this);


        ViewUtil.setOnClickListener(findViewById(R.id.iv_add), this);


        recyclerView = findViewById(R.id.recyclerview);

        // The column count is stored per device under "deviceID" plus the ID, so device 7 uses
        // "deviceID7". It falls back to 4, and the cast expects an Integer to be stored.
        int columns = (int) SpUtils.get("deviceID" + deviceId, 4);


        columnPicker = new LayoutSetDialog(this)
                .setListener(new LayoutSetDialog.OnLayoutSelectedListener() {
                    @Override
                    public void onSelected(int column) {

                        // Saves the choice first, so the next bindUI for this device restores it,
                        // then applies it at once with a new GridLayoutManager.
                        SpUtils.put("deviceID" + deviceId, column);

                        GridLayoutManager layoutManager = new GridLayoutManager(DiyControlActivity.this, column);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }).selectPosition(columns);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));

        keyAdapter = new KeyAdpter(this);

        // Created after the adapter but handed to it before any load, so loadFunctions only fills
        // it.
        funBeans = new ArrayList<>();
        keyAdapter.setItems(funBeans);

        recyclerView.setAdapter(keyAdapter);
        View state = findViewById(R.id.v_state);
        stateView = StateLayoutBinder.with(this)
                .setTarget(state)
                .setEmptyText(R.string.weitianjiazhiling)
                .build();

        ViewUtil.setOnClickListener(findViewById(R.id.iv_setting), this);
        ViewUtil.setOnClickListener(findViewById(R.id.tv_setting), this);
        ViewUtil.setOnClickListener(findViewById(R.id.tv_share), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy_control;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice event) {
        // Any other state is ignored, and the flag is touched only when the bright setting is
        // enabled.
        if (event.state == BtDevice.onDisConnected) {

            if (AppSettings.isBright()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        } else if (event.state == BtDevice.onConnected) {
            if (AppSettings.isBright()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_add) {

            // Opens key creation with request code 1001. The new key shows up because onResume
            // reloads the list.
            ActivityStarter.from(this)
                    .putLong2("deviceID", deviceId)
                    .setRequestCode(1001)
                    .setTargetClass(KeyInfoActivity.class)
                    .start();


        } else if (id == R.id.iv_setting) {
            columnPicker.show();
        } else if (id == R.id.tv_setting) {
            // Opens key management for this device with an empty funID.
            ActivityStarter.from(this)
                    .putString2("funID", "")
                    .putLong2("deviceID", deviceId)
                    .setTargetClass(KeyManagementActivity.class)
                    .start();

        } else if (id == R.id.tv_share) {
            // A blank user ID counts as logged out: the user gets a toast and the login screen,
            // and sharing stops there.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ToastUtils.showShortResource(R.string.haiweidenglu);

                ActivityStarter.from(this)
                        .setTargetClass(LoginActivity.class)
                        .start();

                return;
            }
            // Sharing needs at least one key.
            if (funBeans != null && funBeans.size() >= 1) {

                // A non-zero isUpload shows the already-shared tip. A null device goes on to the
                // share screen.
                if (device != null && device.isUpload != 0) {

                    ToastUtils.showShortResource(R.string.yifenxiangtip);
                } else {
                    ActivityStarter.from(this)
                            .putLong2("deviceID", deviceId)
                            .setTargetClass(ShareDeviceActivity.class)
                            .start();
                }


            } else {
                ToastUtils.showShortResource(R.string.qingtianjiazhiling);
            }

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean bright = AppSettings.isBright();
        boolean connected = HidManager.getInstance().connected;

        // Keeps the screen on from the start only when the bright setting is on and the HID link
        // is already connected.
        if (bright && connected) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the flag under the same setting that set it. The picker is dismissed and dropped
        // so it does not outlive the activity.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (columnPicker != null) {
            columnPicker.dismiss();
            columnPicker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posts a HidEventBean with code 3 on every resume, before the key list is reloaded.
        EventBus.getDefault().post(new HidEventBean(3));


        loadFunctions();
    }
}
