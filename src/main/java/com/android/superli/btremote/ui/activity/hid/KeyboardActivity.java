/*
 * Hosts a keyboard view with a row of controls and plays a key sound. Clicks open MouseDialog,
 * KeyboardSetDialog or SKeyboardDialog, or switch between a fixing mode (tip and done button
 * shown, function bars hidden, fixAll on the keyboard) and the normal layout (unfixAll). The
 * SoundPlayer is built in bindUI, loaded from the key sound setting on every resume, started each
 * time a HidEventBean with state 1 arrives, and stopped on destroy. Lock-screen display and
 * keep-screen-on follow the lock-show and bright settings and the HID connection state.
 */
package com.android.superli.btremote.ui.activity.hid;

import com.gyf.immersionbar.BarHide;

import app.settings.AppSettings;

import bluetooth.hid.HidManager;

import app.talvaro.mouse.BluetoothGate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.base.autosize.internal.CancelAdapt;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.KeyTone;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan;
import com.android.superli.btremote.ui.dialog.KeyboardSetDialog;
import com.android.superli.btremote.ui.dialog.MouseDialog;
import com.android.superli.talvaro.ui.dialog.SKeyboardDialog;
import com.android.superli.talvaro.ui.view.keyboard.KeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.player.SoundPlayer;

import org.greenrobot.eventbus.ThreadMode;

public class KeyboardActivity extends XActivity implements View.OnClickListener, CancelAdapt {

    /**
     * The tip, done button and both function bars are kept as fields so onClick can swap their
     * visibility after bindUI has found them.
     */
    private View tipView;
    private View doneButton;
    private KeyboardView keyboardView;
    /**
     * Created in bindUI; later callbacks check it for null, so one that runs before bindUI skips
     * the player.
     */
    private SoundPlayer soundPlayer;
    private View funsLayout;
    private View funLayout;

    @Override
    public void initData() {
        if (AppSettings.isLockShow()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } else {
                setShowWhenLocked(true);
            }
        }
        BluetoothGate.checkBluetoothSupport(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keyboard;
    }

    @Override
    public void bindUI(View rootView) {
        keyboardView = findViewById(R.id.keyboardview);
        tipView = findViewById(R.id.tv_tip);
        doneButton = findViewById(R.id.iv_wancheng);
        funsLayout = findViewById(R.id.llt_funs);
        funLayout = findViewById(R.id.llt_fun);
        View mouseView = findViewById(R.id.iv_mouse);
        View settingView = findViewById(R.id.iv_setting);
        View skeyboardView = findViewById(R.id.iv_skeyboard);
        View fix = findViewById(R.id.iv_fix);
        ViewUtil.setOnClickListener(fix, this);
        ViewUtil.setOnClickListener(mouseView, this);
        ViewUtil.setOnClickListener(settingView, this);
        ViewUtil.setOnClickListener(skeyboardView, this);
        ViewUtil.setOnClickListener(doneButton, this);
        new Qiehuan().init(this, 1L);
        // Looping is off and both channels are at full volume; the sound itself is chosen later,
        // in onResume.
        soundPlayer = new SoundPlayer(this);
        soundPlayer.setLooping(false);
        soundPlayer.setVolume(1, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice o) {
        if (o.state == BtDevice.onDisConnected) {
            if (AppSettings.isBright()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (o.state == BtDevice.onConnected) {
            if (AppSettings.isBright()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mouse) {
            MouseDialog dialog = new MouseDialog();
            dialog.show(getSupportFragmentManager(), "MouseDialog");
        } else if (id == R.id.iv_setting) {
            KeyboardSetDialog dialog = new KeyboardSetDialog();
            dialog.show(getSupportFragmentManager(), "KeyboardDialog");
        } else if (id == R.id.iv_skeyboard) {
            SKeyboardDialog dialog = new SKeyboardDialog();
            dialog.show(getSupportFragmentManager(), "KeyboardDialog");
        } else if (id == R.id.iv_fix) {
            // Entering fix mode: the tip and done button replace both function bars and the
            // keyboard is told to fixAll; the done branch below reverses each of these four
            // visibility changes and calls unfixAll.
            tipView.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            funsLayout.setVisibility(View.GONE);
            funLayout.setVisibility(View.GONE);
            keyboardView.fixAll();
        } else if (id == R.id.iv_wancheng) {
            tipView.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            funsLayout.setVisibility(View.VISIBLE);
            funLayout.setVisibility(View.VISIBLE);
            keyboardView.unfixAll();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBright = AppSettings.isBright();
        boolean isConnected = HidManager.getInstance().connected;
        // Covers a connection that already exists at creation, since the BtDevice subscriber only
        // reacts to events posted later.
        if (isBright && isConnected) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Null only if bindUI never ran; otherwise the player is stopped with the screen.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
        HidEventBean bean = new HidEventBean(3);
        EventBus.getDefault().post(bean);
        // The key sound setting is read again on every resume, so a changed choice takes effect
        // when the screen returns. A tone with id -1 pauses the player instead of loading
        // anything; any other id unpauses it and loads that tone's asset path.
        KeyTone keyTone = AppSettings.findKeyToneByName(AppSettings.getKeySound());
        if (soundPlayer != null) {
            if (keyTone.id != -1) {
                soundPlayer.setPaused(false);
                soundPlayer.playAsset(keyTone.path, false);
            } else {
                soundPlayer.setPaused(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidEventBean bean) {
        // Only state 1 starts the loaded sound; every other state is ignored here.
        if (bean.state == 1) {
            if (soundPlayer != null) {
                soundPlayer.start();
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
