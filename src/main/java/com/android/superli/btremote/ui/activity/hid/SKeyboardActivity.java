/*
 * Hosts an SKeyboardView with the same window setup as the remote screen: it can show over the
 * lock screen, styles the immersion bar from ThemeColors, and keeps the screen on according to
 * AppSettings.isBright and the HID connection. The iv_fix and iv_wancheng buttons call fixAll and
 * unfixAll on the keyboard view and swap the same four layout views. It has no editMode flag, no
 * keys dialog and no volume-key forwarding.
 */
package com.android.superli.btremote.ui.activity.hid;

import theme.ThemeColors;

import app.settings.AppSettings;

import bluetooth.hid.HidManager;

import app.talvaro.mouse.MouseIconClickHandler;
import app.talvaro.mouse.BluetoothGate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan2;
import com.android.superli.talvaro.ui.view.keyboard.SKeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SKeyboardActivity extends XActivity implements View.OnClickListener {


    /**
     * Toggled as a group in onClick: the fix state shows wanchengLayout and wanchengButton, and
     * the normal state shows funLayout and fixButton.
     */
    private View funLayout, wanchengLayout, fixButton, wanchengButton;


    /**
     * Set in bindUI and used by onClick, so the fix buttons must not fire before bindUI has run.
     */
    private SKeyboardView keyboardView;

    /**
     * The lock-screen handling only applies when the setting is on, and the Bluetooth check always
     * runs afterwards.
     */
    @Override
    public void initWindow() {
        if (AppSettings.isLockShow()) {
            // Before O_MR1 the flags also unlock and keep the screen on; from O_MR1 only
            // show-when-locked is set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                //锁屏时显示，解除锁屏，点亮并保持屏幕常亮
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                setShowWhenLocked(true);
            }
        }
        BluetoothGate.checkBluetoothSupport(this);
    }

    @Override
    protected void initImmersionBar() {
        // Same styling as the remote screen: the status bar is transparent only when a title bar
        // id exists.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(ThemeColors.isNightMode() ? R.color.black_item_bg : R.color.theme_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(ThemeColors.isNightMode() ? R.color.black_item_bg : R.color.theme_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skeyboard;
    }

    @Override
    public int getTitleRes() {
        return R.string.xiaojianpan;
    }

    @Override
    public void bindUI(View rootView) {
        //切换设备模式
        new Qiehuan2().init(this, 3L);

        new MouseIconClickHandler().bind(this);


        keyboardView = findViewById(R.id.skeyboardview);


        funLayout = findViewById(R.id.llt_fun);
        wanchengLayout = findViewById(R.id.llt_wancheng);
        fixButton = findViewById(R.id.iv_fix);
        wanchengButton = findViewById(R.id.iv_wancheng);
        // Only these two buttons are routed to onClick, which toggles the keyboard's fix state.
        ViewUtil.setOnClickListener(wanchengButton, this);
        ViewUtil.setOnClickListener(fixButton, this);
    }


    /**
     * 根据连接状态切换屏幕常亮
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice event) {
        // Adds or clears keep-screen-on as the connection changes, and only while isBright is
        // enabled.
        if (event.state == BtDevice.onDisConnected) {
            if (AppSettings.isBright()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (event.state == BtDevice.onConnected) {
            //保持屏幕常亮
            if (AppSettings.isBright()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // iv_wancheng unfixes every key before the normal layout comes back.
        if (id == R.id.iv_wancheng) {
            keyboardView.unfixAll();
            funLayout.setVisibility(View.VISIBLE);
            wanchengLayout.setVisibility(View.GONE);
            fixButton.setVisibility(View.VISIBLE);
            wanchengButton.setVisibility(View.GONE);
        } else if (id == R.id.iv_fix) {
            // iv_fix fixes every key and shows the completion controls in place of the function
            // row.
            keyboardView.fixAll();
            funLayout.setVisibility(View.GONE);
            wanchengLayout.setVisibility(View.VISIBLE);
            fixButton.setVisibility(View.GONE);
            wanchengButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBright = AppSettings.isBright();
        // Read once at creation; handleEvent covers later connects and disconnects.
        boolean connected = HidManager.getInstance().connected;
        if (isBright && connected) {
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared under the same isBright condition used when the flag was set.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posts the same HidEventBean(3) as the remote screen on every resume.
        EventBus.getDefault().post(new HidEventBean(3));
    }
}
