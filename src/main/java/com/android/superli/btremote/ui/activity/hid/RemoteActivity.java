/*
 * Runs a remote-control screen that turns presses on its direction circle and buttons into paired
 * press (1) and release (2) HidEventBean posts on the EventBus, each carrying a numeric funID. A
 * shared editMode flag, toggled by iv_fix and iv_wancheng, sends those same controls to
 * KeyInfoActivity with the funID instead. The window's keep-screen-on flag follows
 * AppSettings.isBright and the HID connection: onCreate sets it if already connected, BtDevice
 * events switch it, and onDestroy clears it. When the swVol preference is on, hardware volume keys
 * are also forwarded as HID events.
 */
package com.android.superli.btremote.ui.activity.hid;

import theme.ThemeColors;

import app.settings.AppSettings;

import bluetooth.hid.HidManager;

import app.talvaro.mouse.MouseIconClickHandler;
import app.talvaro.mouse.BluetoothGate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.magicasakurax.widgets.TintSwitchCompat;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.SpUtils;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan2;
import com.android.superli.talvaro.ui.dialog.RemoteKeysDialog;
import com.android.superli.btremote.ui.view.AzimuthCircle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class RemoteActivity extends XActivity implements View.OnClickListener {

    /**
     * Opened from iv_more, and moved into and out of edit mode together with this activity's
     * editMode flag.
     */
    private RemoteKeysDialog keysDialog;
    private View rltView;
    /**
     * These four views, plus rltView, are swapped between the normal and edit layouts in onClick.
     */
    private View funLayout, wanchengLayout, fixButton, wanchengButton;

    //编辑模式下，点击按钮，请跳转到编辑页面，而不是发送按键
    private boolean editMode = false;

    /**
     * The flags are only applied when the lock-screen setting is on; the Bluetooth check below
     * runs either way.
     */
    @Override
    public void initWindow() {
        if (AppSettings.isLockShow()) {
            // Below O_MR1 the window flags also dismiss the keyguard, turn the screen on and keep
            // it on, while the newer branch only sets show-when-locked.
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
        // With a title bar the status bar is made transparent and the bar is padded under it;
        // otherwise only the navigation bar is styled, using the night or normal item background
        // colour.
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
        return R.layout.activity_remote;
    }

    @Override
    public int getTitleRes() {
        return R.string.yaokongqi;
    }

    /**
     * Wires every control to the shared listeners and editMode flag, so it must run before any
     * press or click can reach them.
     */
    @Override
    public void bindUI(View rootView) {
        //切换设备模式
        new Qiehuan2().init(this, 4L);

        new MouseIconClickHandler().bind(this);

        keysDialog = new RemoteKeysDialog(this);

        ViewUtil.setOnClickListener(findViewById(R.id.iv_more), this);

        rltView = findViewById(R.id.rlt_v);
        funLayout = findViewById(R.id.llt_fun);
        wanchengLayout = findViewById(R.id.llt_wancheng);
        fixButton = findViewById(R.id.iv_fix);
        wanchengButton = findViewById(R.id.iv_wancheng);
        ViewUtil.setOnClickListener(wanchengButton, this);
        ViewUtil.setOnClickListener(fixButton, this);
        // rltView starts hidden and is only shown while edit mode is on.
        rltView.setVisibility(View.GONE);

        AzimuthCircle azimuthCircle = findViewById(R.id.azimuth_circle);
        azimuthCircle.setStateListener(new AzimuthCircle.OnStateListener() {
            @Override
            public void onPress(int direction) {
                // Direction 1 maps to 4002, 2 to 4004, 3 to 4001 and 4 to 4003; any other
                // direction leaves funID at 0, which is still posted.
                long funID = 0;
                if (direction == 1) {
                    funID = 4002;
                } else if (direction == 2) {
                    funID = 4004;
                } else if (direction == 3) {
                    funID = 4001;
                } else if (direction == 4) {
                    funID = 4003;
                }
                // In edit mode a press sends nothing, because the release handler below opens the
                // key editor instead.
                if (editMode) {
                    return;
                }
                HidEventBean hidEventBean = new HidEventBean(funID, 1);
                EventBus.getDefault().post(hidEventBean);
            }

            @Override
            public void onMove(int direction) {

            }

            @Override
            public void onRelease(int direction) {
                long funID = 0;
                if (direction == 1) {
                    funID = 4002;
                } else if (direction == 2) {
                    funID = 4004;
                } else if (direction == 3) {
                    funID = 4001;
                } else if (direction == 4) {
                    funID = 4003;
                }
                // The FunBean row is looked up by funID; deviceID is added only when a row exists,
                // while funID is always passed to KeyInfoActivity.
                if (editMode) {
                    FunBean bean = LitePal.where("funID=?", funID + "").findFirst(FunBean.class);
                    Intent intent = new Intent(RemoteActivity.this, KeyInfoActivity.class);
                    intent.putExtra("funID", funID);
                    if (bean != null) {
                        intent.putExtra("deviceID", bean.deviceID);
                    }
                    startActivity(intent);
                    return;
                }
                // Sending the release (2) with the same funID as the press (1) closes the pair
                // that onPress opened.
                HidEventBean hidEventBean = new HidEventBean(funID, 2);
                EventBus.getDefault().post(hidEventBean);
            }
        });

        // Each button gets both listeners: the touch one sends press and release, the click one
        // opens the editor in edit mode. Every view's tag must hold a numeric funID string.
        View querBtn = findViewById(R.id.tv_ok);
        querBtn.setOnTouchListener(touchListener);
        querBtn.setOnClickListener(clickListener);

        View volumeUp = findViewById(R.id.cv_volume_up);
        volumeUp.setOnTouchListener(touchListener);
        volumeUp.setOnClickListener(clickListener);

        View volumeDown = findViewById(R.id.cv_volume_down);
        volumeDown.setOnTouchListener(touchListener);
        volumeDown.setOnClickListener(clickListener);


        View muteBtn = findViewById(R.id.iv_mute);
        muteBtn.setOnTouchListener(touchListener);
        muteBtn.setOnClickListener(clickListener);


        View backBtn = findViewById(R.id.iv_back);
        backBtn.setOnTouchListener(touchListener);
        backBtn.setOnClickListener(clickListener);

        View suofangjiaBtn = findViewById(R.id.cv_suofang_jia);
        suofangjiaBtn.setOnTouchListener(touchListener);
        suofangjiaBtn.setOnClickListener(clickListener);


        View suofangjianBtn = findViewById(R.id.cv_suofang_jian);
        suofangjianBtn.setOnTouchListener(touchListener);
        suofangjianBtn.setOnClickListener(clickListener);

        View runbackBtn = findViewById(R.id.cv_kuaitui);
        runbackBtn.setOnTouchListener(touchListener);
        runbackBtn.setOnClickListener(clickListener);

        View pauseBtn = findViewById(R.id.iv_pause);
        pauseBtn.setOnTouchListener(touchListener);
        pauseBtn.setOnClickListener(clickListener);

        View fastforBtn = findViewById(R.id.cv_kuaijin);
        fastforBtn.setOnTouchListener(touchListener);
        fastforBtn.setOnClickListener(clickListener);

        // The switch shows the stored swVol preference and writes every change back, and onKeyDown
        // reads that same key on each volume press.
        TintSwitchCompat switchCompat = findViewById(R.id.sw_vol);
        switchCompat.setChecked((Boolean) SpUtils.get("swVol", false));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.put("swVol", isChecked);
            }
        });
    }

    /**
     * Shared by all tagged buttons; it posts nothing while editMode is on.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (editMode) {
                return false;
            }
            int action = event.getActionMasked();
            // Long.parseLong throws if the tag is not a number, and v.getTag() must not be null.
            long funID = Long.parseLong(v.getTag().toString());
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                // A second finger going down also counts as a press, so multi-touch still sends a
                // press event.
                case MotionEvent.ACTION_POINTER_DOWN:
                    EventBus.getDefault().post(new HidEventBean(funID, 1));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // A cancelled gesture is treated as a release, so the receiver is not left holding
                // a pressed key.
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new HidEventBean(funID, 2));
                    break;
            }
            // Returning false leaves the event unconsumed, so the view still delivers the click to
            // clickListener.
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the direction circle's edit path: the funID comes from the view's tag, and
            // deviceID is added only when a FunBean row matches.
            if (editMode) {
                long funID = Long.parseLong(v.getTag().toString());
                FunBean bean = LitePal.where("funID=?", funID + "").findFirst(FunBean.class);
                Intent intent = new Intent(RemoteActivity.this, KeyInfoActivity.class);
                intent.putExtra("funID", funID);
                if (bean != null) {
                    intent.putExtra("deviceID", bean.deviceID);
                }
                startActivity(intent);
                return;
            }
        }
    };


    /**
     * 根据连接状态切换屏幕常亮
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice event) {
        // Subscribed on the main thread because it changes window flags; any state other than
        // connected or disconnected is ignored.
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


    /**
     * Handles only iv_more, iv_fix and iv_wancheng; the remote buttons use the dedicated listeners
     * above.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.iv_more) {
            keysDialog.show();
        } else if (id == R.id.iv_wancheng) {
            // Leaving edit mode resets the dialog and the flag before restoring the normal layout,
            // so later touches send HID events again.
            keysDialog.exitEditMode();
            editMode = false;
            funLayout.setVisibility(View.VISIBLE);
            wanchengLayout.setVisibility(View.GONE);
            fixButton.setVisibility(View.VISIBLE);
            wanchengButton.setVisibility(View.GONE);
            rltView.setVisibility(View.GONE);
        } else if (id == R.id.iv_fix) {
            // Entering edit mode sets editMode, which makes the touch listener stop sending and
            // the click listener open KeyInfoActivity.
            keysDialog.enterEditMode();
            editMode = true;
            funLayout.setVisibility(View.GONE);
            wanchengLayout.setVisibility(View.VISIBLE);
            fixButton.setVisibility(View.GONE);
            wanchengButton.setVisibility(View.VISIBLE);
            rltView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBright = AppSettings.isBright();
        // The connection is read only once here; later changes arrive through handleEvent.
        boolean connected = HidManager.getInstance().connected;
        if (isBright && connected) {
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is only cleared under isBright, matching the condition under which it was set.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With swVol on, each volume key sends an immediate press then release of 4006 or 4007.
        if ((boolean) SpUtils.get("swVol", false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                HidEventBean hidEventBean = new HidEventBean(4006L, 1);
                EventBus.getDefault().post(hidEventBean);

                hidEventBean = new HidEventBean(4006L, 2);
                EventBus.getDefault().post(hidEventBean);

                // Returning true consumes the key, so the system volume does not change while
                // forwarding is on.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                HidEventBean hidEventBean = new HidEventBean(4007L, 1);
                EventBus.getDefault().post(hidEventBean);

                hidEventBean = new HidEventBean(4007L, 2);
                EventBus.getDefault().post(hidEventBean);
                return true;
            }
        }
        // Other keys, and volume keys with swVol off, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, and posts a HidEventBean
        // built from the single value 3.
        EventBus.getDefault().post(new HidEventBean(3));
    }
}
