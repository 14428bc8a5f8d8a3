/*
 * Turns a grid of tagged buttons into HID events, with an edit mode that opens KeyInfoActivity for
 * a button instead. Each button's tag holds a numeric id. In normal mode the touch listener posts
 * that id with 1 on down actions and 2 on up or cancel. In edit mode (isFixMode) the click
 * listener looks up the matching FunBean in LitePal and starts the editor. The hardware volume
 * keys post a 1/2 pair for fixed ids, and the saved sw_ppt switch decides whether the key is
 * consumed. Window flags follow AppSettings and BtDevice events, and each resume posts
 * HidEventBean(3).
 */
package com.android.superli.talvaro.ui.activity.hid;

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
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;
import com.android.superli.btremote.ui.activity.hid.utils.Qiehuan2;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PPTActivity extends XActivity implements View.OnClickListener {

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
    public int getLayoutId() {
        return R.layout.activity_ppt;
    }

    @Override
    public int getTitleRes() {
        return R.string.ppt;
    }


    @Override
    protected void initImmersionBar() {
        // With a title bar, that view is set as the title bar, keyboard handling is enabled and
        // status-bar text stays light. Both branches choose navigation-bar colour and icon
        // darkness from night mode: day gives theme_item_bg with dark icons, night gives
        // black_item_bg with light icons.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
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


    /**
     * DIY
     */
    private boolean isFixMode = false;
    /**
     * onClick swaps these views: funLayout and fixIcon show outside edit mode, doneLayout and
     * doneIcon show inside it.
     */
    private View funLayout;
    private View doneLayout;
    private View doneIcon;
    private View fixIcon;


    @Override
    public void bindUI(View rootView) {
        Qiehuan2 qiehuan2 = new Qiehuan2();
        qiehuan2.init(PPTActivity.this, 5L);

        new MouseIconClickHandler().bind(this);
        funLayout = findViewById(R.id.llt_fun);
        doneLayout = findViewById(R.id.llt_wancheng);
        fixIcon = findViewById(R.id.iv_fix);
        doneIcon = findViewById(R.id.iv_wancheng);
        ViewUtil.setOnClickListener(doneIcon, this);
        ViewUtil.setOnClickListener(fixIcon, this);

        // Each of these views gets both listeners, and isFixMode decides which one acts. Both
        // listeners parse the view tag with Long.parseLong, so every tag must be set and numeric;
        // a null tag fails at toString, and a non-numeric one throws.
        View view1 = findViewById(R.id.cv_volume_up);
        view1.setOnTouchListener(touchListener);
        view1.setOnClickListener(clickListener);

        View view2 = findViewById(R.id.cv_volume_down);
        view2.setOnTouchListener(touchListener);
        view2.setOnClickListener(clickListener);

        View imageView = findViewById(R.id.iv_mute);
        imageView.setOnTouchListener(touchListener);
        imageView.setOnClickListener(clickListener);

        View view3 = findViewById(R.id.cv_suofang_jia);
        view3.setOnTouchListener(touchListener);
        view3.setOnClickListener(clickListener);

        View view4 = findViewById(R.id.cv_suofang_jian);
        view4.setOnTouchListener(touchListener);
        view4.setOnClickListener(clickListener);

        View view5 = findViewById(R.id.cv_tuichuquanping);
        view5.setOnTouchListener(touchListener);
        view5.setOnClickListener(clickListener);

        View view6 = findViewById(R.id.cv_zhijiekaishi);
        view6.setOnTouchListener(touchListener);
        view6.setOnClickListener(clickListener);

        View view7 = findViewById(R.id.cv_congtoukaishi);
        view7.setOnTouchListener(touchListener);
        view7.setOnClickListener(clickListener);

        View view8 = findViewById(R.id.cv_shangyiye);
        view8.setOnTouchListener(touchListener);
        view8.setOnClickListener(clickListener);

        View view9 = findViewById(R.id.cv_xiayiye);
        view9.setOnTouchListener(touchListener);
        view9.setOnClickListener(clickListener);

        // The switch state is saved on every change, and onKeyDown reads it again on each volume
        // key, so a change applies immediately.
        TintSwitchCompat compat = (TintSwitchCompat) findViewById(R.id.sw_ppt);

        boolean sw_ppt = (boolean) SpUtils.get("sw_ppt", false);
        compat.setChecked(sw_ppt);
        compat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.put("sw_ppt", isChecked);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only iv_wancheng and iv_fix are registered here. The two cases are exact opposites: each
        // flips the mode flag and swaps which layout and icon are visible.
        switch (v.getId()) {
            case R.id.iv_wancheng:   // 完成
                isFixMode = false;
                funLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
                fixIcon.setVisibility(View.VISIBLE);
                doneIcon.setVisibility(View.GONE);
                break;
            case R.id.iv_fix:  // 修改DIY
                isFixMode = true;
                funLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);
                fixIcon.setVisibility(View.GONE);
                doneIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In edit mode touches post nothing and are left for the click listener, which opens
            // the editor.
            if (isFixMode) {
                return false;
            }
            // The masked action ignores the pointer index, so a second finger going down or up on
            // the same view also posts an event.
            int action = event.getActionMasked();
            long tagId = Long.parseLong(v.getTag().toString());
            // Down and pointer-down post the tag id with 1. Up, pointer-up and cancel post it with
            // 2, so a cancelled gesture still sends the 2 event. Move and other actions post
            // nothing.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    EventBus.getDefault().post(new HidEventBean(tagId, 1));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new HidEventBean(tagId, 2));
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and reaches clickListener, which returns at once outside edit mode.
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Outside edit mode a click does nothing, because the touch listener has already
            // posted the events.
            if (!isFixMode) {
                return;
            }
            long tagId = Long.parseLong(v.getTag().toString());
            // The first FunBean row with this funID supplies deviceID. If no row exists, the
            // editor opens with only funID; for example, tag "7" with no row sends funID 7 and no
            // deviceID.
            FunBean fun = LitePal.where("funID=?", tagId + "").findFirst(FunBean.class);
            Intent intent = new Intent(PPTActivity.this, KeyInfoActivity.class);
            intent.putExtra("funID", tagId);
            if (fun != null) {
                intent.putExtra("deviceID", fun.deviceID);
            }
            startActivity(intent);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice device) {
        // Same flag handling as onCreate uses. It runs on the main thread, and states other than
        // connected and disconnected are ignored.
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
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared only under the bright setting that allows it to be added.
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean bright = AppSettings.isBright();
        boolean connected = HidManager.getInstance().connected;
        // The flag is added only when bright is on and a connection exists; a later onConnected
        // event covers a connection made after this point.
        if (bright && connected) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean sw_ppt = (boolean) SpUtils.get("sw_ppt", false);
        switch (keyCode) {
            // Each volume key posts both the 1 and the 2 event at once, with 5012 for up and 5013
            // for down, whatever isFixMode is. Holding a key repeats onKeyDown, and each repeat
            // posts another pair. The saved sw_ppt is returned, so with the switch on the key is
            // consumed here and the system volume stays unchanged.
            case KeyEvent.KEYCODE_VOLUME_UP:
                EventBus.getDefault().post(new HidEventBean(5012L, 1));
                EventBus.getDefault().post(new HidEventBean(5012L, 2));
                return sw_ppt;   // true 后系统不消费掉该事件
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                EventBus.getDefault().post(new HidEventBean(5013L, 1));
                EventBus.getDefault().post(new HidEventBean(5013L, 2));
                return sw_ppt;   // true 后系统不消费掉该事件
        }
        // All other keys, including back, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first one after onCreate and each return from
        // KeyInfoActivity.
        EventBus.getDefault().post(new HidEventBean(3));
    }
}
