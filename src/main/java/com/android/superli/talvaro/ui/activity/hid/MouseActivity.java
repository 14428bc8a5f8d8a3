/*
 * Hosts a MouseView with two pickers of five entries each, a settings panel toggled by one icon,
 * and window flags driven by AppSettings. Picker choices are saved in SpUtils as list positions
 * and passed to the view as 1-based rates. Lock-screen display is set up in initWindow. The
 * keep-screen-on flag is added in onCreate only when the bright setting is on and HidManager
 * reports a connection. After that, BtDevice events add or clear it, onDestroy clears it, and each
 * resume posts a HidEventBean built with 3 on the default EventBus.
 */
package com.android.superli.talvaro.ui.activity.hid;

import app.settings.AppSettings;

import bluetooth.hid.HidManager;

import app.talvaro.mouse.BluetoothGate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.SpUtils;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan2;
import com.android.superli.talvaro.ui.view.mouse.MouseView;
import com.android.superli.btremote.ui.view.scroll.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MouseActivity extends XActivity implements View.OnClickListener {


    @Override
    public void initWindow() {
        if (AppSettings.isLockShow()) {
            //-------解锁屏 亮屏-------
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            } else {
                setShowWhenLocked(true);
            }
        }
        BluetoothGate.checkBluetoothSupport(this);

    }

    @Override
    public int getTitleRes() {
        return R.string.shubiao;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mouse;
    }


    private MouseView mouseView;

    @Override
    public void bindUI(View rootView) {
        mouseView = findViewById(R.id.mouseview);
        iv_setting = findViewById(R.id.iv_setting);
        ViewUtil.setOnClickListener(iv_setting, this);
        llt_setting = findViewById(R.id.llt_mouse_set);

        ScrollPickerView pickerView = findViewById(R.id.stringscrollpicker1);
        ScrollPickerView pickerView2 = findViewById(R.id.stringscrollpicker2);
        List<String> strings = new ArrayList<>();
        // The loop yields the labels "1" to "5", so list position p shows the number p + 1.
        for (int i = 1; i < 6; i++) {
            strings.add(i + "");
        }
        pickerView.setData(strings);
        pickerView2.setData(strings);
        // Positions 0 to 4 are stored, not the shown numbers. The defaults are position 1 (shown
        // "2") and position 0 (shown "1"). Each cast assumes an Integer was saved under that key.
        int rate = (int) SpUtils.get("chumolingmindu", 1);
        int zrate = (int) SpUtils.get("gunlunlingmindu", 0);
        pickerView.setSelectedPosition(rate);
        pickerView2.setSelectedPosition(zrate);
        pickerView.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView pickerView, int position) {
                // The position is saved, but the view gets position + 1. For example, picking the
                // third entry "3" stores 2 and calls setRate(3).
                SpUtils.put("chumolingmindu", position);
                mouseView.setRate(position + 1);
            }
        });
        pickerView2.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView pickerView, int position) {
                SpUtils.put("gunlunlingmindu", position);
                // Same mapping as the first picker: the fifth entry stores 4 and calls
                // setZrate(5).
                mouseView.setZrate(position + 1);
            }
        });
        Qiehuan2 qiehuan2 = new Qiehuan2();
        qiehuan2.init(MouseActivity.this, 2L);

    }

    private ImageView iv_setting;
    private LinearLayout llt_setting;

    @Override
    public void onClick(View v) {
        // Only iv_setting is registered with this listener in bindUI, so there is a single case.
        switch (v.getId()) {
            case R.id.iv_setting:
                // The panel's own visibility is the toggle state. VISIBLE becomes GONE with
                // icon_sshezhi, and any other state becomes VISIBLE with icon_wancheng.
                if (llt_setting.getVisibility() == View.VISIBLE) {
                    llt_setting.setVisibility(View.GONE);
                    iv_setting.setImageResource(R.drawable.icon_sshezhi);
                } else {
                    llt_setting.setVisibility(View.VISIBLE);
                    iv_setting.setImageResource(R.drawable.icon_wancheng);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean bright = AppSettings.isBright();
        boolean connected = HidManager.getInstance().connected;
        // Both conditions must hold. If there is no connection yet, a later onConnected BtDevice
        // event adds the flag instead.
        if (bright && connected) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared only under the same setting that allows it to be added.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Runs on the main thread because it changes window flags. BtDevice states other than the two
     * tested here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice device) {
        if (device.state==BtDevice.onDisConnected){
            if (AppSettings.isBright()){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }else if (device.state==BtDevice.onConnected){
            if (AppSettings.isBright()){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first one after onCreate, so returning from
        // another screen posts it again.
        EventBus.getDefault().post(new HidEventBean(3));
    }
}
