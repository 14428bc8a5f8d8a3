/*
 * Turns touches on a gamepad-style screen into updates of one shared StatusFlags object and
 * broadcasts it on the default EventBus. Four touch areas each drive one boolean field, true while
 * pressed and false on release, and the joystick writes clamped x and y values into count and
 * index. Every change posts the same instance, so a receiver sees the current value of all six
 * fields together. Window flags follow settings: lock-screen display is applied in initData, and
 * keep-screen-on is set or cleared from the bright setting and the HID connection state at
 * creation, on BtDevice events and on destroy.
 */
package com.android.superli.btremote.ui.activity.hid;

import theme.ThemeColors;

import com.gyf.immersionbar.BarHide;

import app.settings.AppSettings;

import bluetooth.hid.StatusFlags;
import bluetooth.hid.HidManager;

import app.talvaro.mouse.BluetoothGate;

import android.os.Build;
import android.os.Bundle;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.base.autosize.internal.CancelAdapt;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan;
import com.android.superli.btremote.ui.dialog.MouseDialog;
import com.android.superli.btremote.ui.view.JoystickView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.device.VibrationHelper;

import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends XActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Mutable state shared by every touch and joystick listener; it is posted directly, so a field
     * set by one listener is still set in the next post from another.
     */
    private StatusFlags padState = new StatusFlags();

    @Override
    public void initData() {
        BluetoothGate.checkBluetoothSupport(this);
        if (AppSettings.isLockShow()) {
            // Below API 27 lock-screen display is requested through window flags that also keep
            // the screen on, dismiss the keyguard and turn the screen on; from API 27 only
            // setShowWhenLocked is called, so those three extra effects are not requested on that
            // path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } else {
                setShowWhenLocked(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    public void bindUI(View rootView) {
        new Qiehuan().init(this, 6L);
        View mouseView = findViewById(R.id.iv_mouse);
        ViewUtil.setOnClickListener(mouseView, this);
        // Replaces the field's first instance before any listener exists; the listeners read the
        // field when an event arrives, so they all write into this one object.
        padState = new StatusFlags();
        findViewById(R.id.cv_sanjianxing).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masked actions let the pointer-down and pointer-up cases match any finger index.
                // With two fingers on this area, lifting either one sends ACTION_POINTER_UP and
                // clears the flag while the other finger still touches.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        VibrationHelper.vibrate();
                        padState.enabled = true;
                        EventBus.getDefault().post(padState);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        padState.enabled = false;
                        EventBus.getDefault().post(padState);
                        break;
                }
                // Returning false lets the view's own touch handling run too; the up and cancel
                // cases run only if the rest of the gesture keeps being delivered to this view
                // after the down.
                return false;
            }
        });
        // Same press and release pattern as the area above, on the ready field; each area owns one
        // field, so areas pressed together stay independent in the posted object.
        findViewById(R.id.cv_zhengfangxing).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        VibrationHelper.vibrate();
                        padState.ready = true;
                        EventBus.getDefault().post(padState);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        padState.ready = false;
                        EventBus.getDefault().post(padState);
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.cv_yuan).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        VibrationHelper.vibrate();
                        padState.paused = true;
                        EventBus.getDefault().post(padState);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        padState.paused = false;
                        EventBus.getDefault().post(padState);
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.cv_dacha).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        VibrationHelper.vibrate();
                        padState.locked = true;
                        EventBus.getDefault().post(padState);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        padState.locked = false;
                        EventBus.getDefault().post(padState);
                        break;
                }
                return false;
            }
        });
        JoystickView joystick = findViewById(R.id.joystick);
        joystick.setBorderColor(ThemeColors.getColor(this,R.color.theme_textcolor_hint));
        joystick.setButtonColor(ThemeColors.getColor(this,R.color.theme_textcolor_url));
        joystick.setOnMoveListener(new JoystickView.OnMoveListener() {
            @Override
            public void onMove(int angle, int strength) {
                // Polar joystick input to axis values clamped to [-127, 127]
                double radians = Math.toRadians(angle);
                // Angle is in degrees and strength is divided by 100, so full deflection gives a
                // unit vector; angle 0 at strength 50 gives mx 0.5 and my 0.
                double mx = Math.cos(radians) * (strength / 100.0);
                double my = Math.sin(radians) * (strength / 100.0);
                // Within strength 0..100 the products already stay inside ±127; clamping only
                // changes a value if strength goes above 100.
                Range<Integer> range = new Range<>(-127, 127);
                int x = range.clamp((int) (mx * 127));
                // Y is negated, so pushing up gives a negative value: angle 90 at strength 100
                // gives x 0 (cos is about 6e-17, truncated) and y -127. The int cast truncates
                // toward zero, so 0.5 × 127 = 63.5 becomes 63.
                int y = range.clamp((int) (my * -127));

                // X goes into count and y into index, and both are posted together with the
                // current state of the four boolean fields.
                padState.count = x;
                padState.index = y;
                EventBus.getDefault().post(padState);
            }
        });
    }

    /**
     * Delivered on the main thread because it changes window flags. Only the connected and
     * disconnected states act, and only while the bright setting is on; any other state is
     * ignored.
     */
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
        // Only the mouse icon is registered with this listener, so this is the one id handled.
        if (v.getId() == R.id.iv_mouse) {
            MouseDialog dialog = new MouseDialog();
            dialog.show(getSupportFragmentManager(), "MouseDialog");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBright = AppSettings.isBright();
        // Checked here because the BtDevice subscriber only sees events posted after it is
        // registered; without this, a link that already exists when the screen opens would not
        // keep the screen on.
        boolean isConnected = HidManager.getInstance().connected;
        if (isBright && isConnected) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears keep-screen-on whenever the bright setting is on, whatever the connection state.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the bars are hidden again after the screen returns to the
        // foreground.
        initImmersionBar();
        HidEventBean bean = new HidEventBean(3);
        EventBus.getDefault().post(bean);
    }

    @Override
    protected void initImmersionBar() {
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
