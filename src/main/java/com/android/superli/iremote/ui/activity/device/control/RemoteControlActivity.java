/*
 * Shows a remote-control screen for one stored remote and turns key taps into function records
 * posted over EventBus. The RemoteBean from the intent chooses the layout and supplies remote_id.
 * A tapped key's tag, or a direction released on the AzimuthCircle, is a fun_id; sendFun looks it
 * up in LitePal by fun_id and remote_id and posts the match. onResume recolors the key icons from
 * the remote's stored type "0" functions, after first setting every icon back to normal, and the
 * header button opens KeyEditActivity for the same remote. onCreate and onDestroy set or clear
 * window flags for keeping the screen on and showing over the lock screen, based on AppSettings.
 */
package com.android.superli.iremote.ui.activity.device.control;

import theme.ThemeColors;

import app.settings.AppSettings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.view.AzimuthCircle;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.ui.activity.device.control.edit.KeyEditActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

public class RemoteControlActivity extends XActivity implements View.OnClickListener {

    /**
     * Holds the remote deserialized from the "RemoteBean" extra. Its remote_id scopes every
     * LitePal query in this class, and the same object is passed unchanged to FunsDialog and
     * KeyEditActivity.
     */
    protected RemoteBean remoteBean;

    /**
     * Icons that are recolored by fun_id. Names with the suffixes a and b are pairs that share one
     * fun_id (3 and 8). No field exists for fun_id 16. A layout that lacks one of these ids leaves
     * its field null, which is why every use below is null-checked.
     */
    private ImageView funIcon1, funIcon3a, funIcon3b, funIcon4, funIcon2, funIcon17, funIcon18, funIcon19, funIcon20,
            funIcon21, funIcon22, funIcon23, funIcon24, funIcon25, funIcon26, funIcon5, funIcon6, funIcon7, funIcon8a,
            funIcon8b, funIcon9, funIcon10, funIcon11, funIcon12, funIcon13, funIcon14, funIcon15;

    @Override
    public int getLayoutId() {
        // The extra key "RemoteBean" is the same key used below to hand the bean on to
        // KeyEditActivity.
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
        }
        // The layout depends on etype_id, and for etype_id 16 also on codeType: 99 shares the
        // first layout and 103 shares the second. Any other codeType with 16, and any unlisted
        // etype_id, falls through to the last layout. remoteBean is assigned only here, and every
        // other method reads it.
        if (remoteBean.etype_id == 3 ||
                (remoteBean.etype_id == 16 && remoteBean.codeType == 99)) {
            return R.layout.activity_remote_control_3;
        } else if (remoteBean.etype_id == 1 ||
                (remoteBean.etype_id == 16 && remoteBean.codeType == 103)) {
            return R.layout.activity_remote_control_1;
        } else if (remoteBean.etype_id == 4) {
            return R.layout.activity_remote_control_4;
        } else if (remoteBean.etype_id == 7) {
            return R.layout.activity_remote_control_7;
        } else if (remoteBean.etype_id == 6) {
            return R.layout.activity_remote_control_6;
        } else {
            return R.layout.activity_remote_control;
        }
    }

    // 重置所有按键图标颜色
    public void resetFunColors() {
        // Every icon that exists in the layout is set to ir_key_normal before onResume applies the
        // active color. Without this, an icon whose function was deleted since the last resume
        // would keep its old active color.
        if (funIcon1 != null) funIcon1.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon3a != null) funIcon3a.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon3b != null) funIcon3b.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon4 != null) funIcon4.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon2 != null) funIcon2.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon21 != null) funIcon21.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon26 != null) funIcon26.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon18 != null) funIcon18.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon17 != null) funIcon17.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon19 != null) funIcon19.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon20 != null) funIcon20.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon5 != null) funIcon5.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon6 != null) funIcon6.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon7 != null) funIcon7.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon8a != null) funIcon8a.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon8b != null) funIcon8b.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon9 != null) funIcon9.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon10 != null) funIcon10.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon11 != null) funIcon11.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon13 != null) funIcon13.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon12 != null) funIcon12.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon14 != null) funIcon14.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon15 != null) funIcon15.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon22 != null) funIcon22.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon23 != null) funIcon23.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon24 != null) funIcon24.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
        if (funIcon25 != null) funIcon25.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_normal));
    }

    @Override
    public void bindUI(View rootView) {
        // The header's right-hand text becomes the edit-keys entry. It opens KeyEditActivity for
        // the same bean, and when the user comes back, onResume reads the stored functions again
        // so the icon colors match the edits.
        TextView rightView = findViewById(R.id.tv_header_right);
        rightView.setText(R.string.ir_edit_keys);
        rightView.setVisibility(View.VISIBLE);
        ViewUtil.setOnClickListener(rightView, v -> {
            ActivityStarter.from(RemoteControlActivity.this)
                    .putSerializable2("RemoteBean", remoteBean)
                    .setTargetClass(KeyEditActivity.class)
                    .start();
        });

        // The three group entries do not send a function. Each opens a FunsDialog with group
        // number 1, 2 or 3, and onClick tells them apart by view id before falling back to sending
        // a key.
        View in1 = findViewById(R.id.vg_fun_in_1);
        View in2 = findViewById(R.id.vg_fun_in_2);
        View in3 = findViewById(R.id.vg_fun_in_3);
        ViewUtil.setOnClickListener(in1, this);
        ViewUtil.setOnClickListener(in2, this);
        ViewUtil.setOnClickListener(in3, this);

        // The toolbar title is the remote's deviceName.
        setToolbarTitle(remoteBean.deviceName);

        // Each of these ids exists only in some of the layouts that getLayoutId chooses from. When
        // an id is absent, findViewById returns null, and the null checks in resetFunColors and
        // onResume rely on that.
        funIcon1 = findViewById(R.id.iv_fun_icon_1);
        funIcon3a = findViewById(R.id.iv_fun_icon_3a);
        funIcon3b = findViewById(R.id.iv_fun_icon_3b);
        funIcon4 = findViewById(R.id.iv_fun_icon_4);
        funIcon2 = findViewById(R.id.iv_fun_icon_2);
        funIcon21 = findViewById(R.id.iv_fun_icon_21);
        funIcon26 = findViewById(R.id.iv_fun_icon_26);
        funIcon18 = findViewById(R.id.iv_fun_icon_18);
        funIcon17 = findViewById(R.id.iv_fun_icon_17);
        funIcon19 = findViewById(R.id.iv_fun_icon_19);
        funIcon20 = findViewById(R.id.iv_fun_icon_20);
        funIcon5 = findViewById(R.id.iv_fun_icon_5);
        funIcon6 = findViewById(R.id.iv_fun_icon_6);
        funIcon7 = findViewById(R.id.iv_fun_icon_7);
        funIcon8a = findViewById(R.id.iv_fun_icon_8a);
        funIcon8b = findViewById(R.id.iv_fun_icon_8b);
        funIcon9 = findViewById(R.id.iv_fun_icon_9);
        funIcon10 = findViewById(R.id.iv_fun_icon_10);
        funIcon11 = findViewById(R.id.iv_fun_icon_11);
        funIcon13 = findViewById(R.id.iv_fun_icon_13);
        funIcon12 = findViewById(R.id.iv_fun_icon_12);
        funIcon14 = findViewById(R.id.iv_fun_icon_14);
        funIcon15 = findViewById(R.id.iv_fun_icon_15);
        funIcon22 = findViewById(R.id.iv_fun_icon_22);
        funIcon23 = findViewById(R.id.iv_fun_icon_23);
        funIcon24 = findViewById(R.id.iv_fun_icon_24);
        funIcon25 = findViewById(R.id.iv_fun_icon_25);

        // Four of these key views reuse icon ids: 3b, 5, 8a and 10. Each of those ImageViews is
        // both recolored as an icon and clicked as a key, so its tag also has to carry the fun_id
        // that gets sent.
        View angle = findViewById(R.id.iv_fun_swing);
        View dirLeft = findViewById(R.id.vg_fun_dir_left);
        View dirUp = findViewById(R.id.iv_fun_icon_3b);
        View dirRight = findViewById(R.id.vg_fun_dir_right);
        View dirDown = findViewById(R.id.iv_fun_icon_5);
        View dirCenter = findViewById(R.id.iv_fun_icon_8a);
        View onOff = findViewById(R.id.vg_fun_on_off);
        View plus = findViewById(R.id.vg_fun_plus);
        View minus = findViewById(R.id.vg_fun_minus);
        View mute = findViewById(R.id.vg_fun_mute);
        View home = findViewById(R.id.vg_fun_home);
        View back = findViewById(R.id.vg_fun_back);
        View volPlus = findViewById(R.id.vg_fun_vol_plus);
        View volMinus = findViewById(R.id.vg_fun_vol_minus);
        View mode = findViewById(R.id.vg_fun_mode);
        View menu = findViewById(R.id.vg_fun_menu);
        View tvPlus = findViewById(R.id.vg_fun_tv_plus);
        View tvMinus = findViewById(R.id.iv_fun_icon_10);
        View city = findViewById(R.id.vg_fun_city);
        View err = findViewById(R.id.vg_fun_err);
        View manage = findViewById(R.id.vg_fun_manage);
        View simple = findViewById(R.id.vg_fun_simple);
        View share = findViewById(R.id.vg_fun_share);
        View extraKey = findViewById(R.id.tv_fun_extra);

        // Every key shares this activity's onClick, which casts the view's tag to String and
        // passes it to sendFun. Each clickable key view therefore needs a String tag holding its
        // decimal fun_id.
        ViewUtil.setOnClickListener(angle, this);
        ViewUtil.setOnClickListener(dirLeft, this);
        ViewUtil.setOnClickListener(dirUp, this);
        ViewUtil.setOnClickListener(dirRight, this);
        ViewUtil.setOnClickListener(dirDown, this);
        ViewUtil.setOnClickListener(dirCenter, this);
        ViewUtil.setOnClickListener(onOff, this);
        ViewUtil.setOnClickListener(plus, this);
        ViewUtil.setOnClickListener(minus, this);
        ViewUtil.setOnClickListener(mute, this);
        ViewUtil.setOnClickListener(home, this);
        ViewUtil.setOnClickListener(back, this);
        ViewUtil.setOnClickListener(volPlus, this);
        ViewUtil.setOnClickListener(volMinus, this);
        ViewUtil.setOnClickListener(mode, this);
        ViewUtil.setOnClickListener(menu, this);
        ViewUtil.setOnClickListener(tvPlus, this);
        ViewUtil.setOnClickListener(tvMinus, this);
        ViewUtil.setOnClickListener(city, this);
        ViewUtil.setOnClickListener(err, this);
        ViewUtil.setOnClickListener(manage, this);
        ViewUtil.setOnClickListener(simple, this);
        ViewUtil.setOnClickListener(share, this);
        ViewUtil.setOnClickListener(extraKey, this);

        AzimuthCircle azimuthCircle = findViewById(R.id.azimuthCircle);
        // Only onRelease sends anything, so one gesture sends at most one function however far it
        // moves.
        azimuthCircle.setStateListener(new AzimuthCircle.OnStateListener() {

            @Override
            public void onPress(int direction) {
            }

            @Override
            public void onMove(int moveDirection) {
            }

            // Maps the release direction to a fun_id. A stopDirection of 1 sends 19, 2 sends 18
            // and 3 sends 20; any other value, including 0 or a negative number, sends 17. For
            // example, a release with stopDirection 2 gives funId 18, which is passed on as the
            // string "18".
            @Override
            public void onRelease(int stopDirection) {
                long funId;
                if (stopDirection == 1) {
                    funId = 19;
                } else if (stopDirection == 2) {
                    funId = 18;
                } else if (stopDirection == 3) {
                    funId = 20;
                } else {
                    funId = 17;
                }
                // Appending "" turns the long into the same decimal string form that onClick
                // passes on from a key's tag, so both paths query the database in the same way.
                sendFun(funId + "");
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The three group ids are checked first. Any other view is treated as a function key, and
        // its tag is used directly as the fun_id.
        int id = v.getId();
        if (id == R.id.vg_fun_in_1) {
            new FunsDialog(this, remoteBean, 1).show();
        } else if (id == R.id.vg_fun_in_2) {
            new FunsDialog(this, remoteBean, 2).show();
        } else if (id == R.id.vg_fun_in_3) {
            new FunsDialog(this, remoteBean, 3).show();
        } else {
            sendFun((String) v.getTag());
        }
    }

    private void sendFun(String funId) {
        // Binds both values as strings into the two placeholders and keeps only the first matching
        // row. If the remote has no stored function for that fun_id, the lookup returns null and
        // the tap does nothing. Otherwise the whole RemoteFunBean is posted to the default
        // EventBus for its subscribers to act on.
        RemoteFunBean remoteFunBean = LitePal.where("fun_id=? and remote_id=?",
                funId, remoteBean.remote_id + "").findFirst(RemoteFunBean.class);
        if (remoteFunBean != null) {
            EventBus.getDefault().post(remoteFunBean);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the bright setting is on, FLAG_KEEP_SCREEN_ON stops the display from dimming while
        // this screen is shown.
        if (AppSettings.isBright()) { // 保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (AppSettings.isLockShow()) { // 锁屏显示
            // Below API 27 (O_MR1), lock-screen display is done with window flags that also
            // dismiss the keyguard, keep the screen on and turn it on. From API 27 onward, only
            // setShowWhenLocked(true) is called, so those extra effects are not requested on newer
            // versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |    // 保持高亮
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } else {
                this.setShowWhenLocked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bright setting is read again at this point, so the keep-screen-on flag is cleared
        // only if isBright returns true when the activity is destroyed.
        if (AppSettings.isBright()) { //清除
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到前台时刷新一次功能图标颜色
        List<RemoteFunBean> list = LitePal.where("remote_id=? and type=?",
                remoteBean.remote_id + "", "0").find(RemoteFunBean.class);
        resetFunColors();
        if (list != null) {
            // Each stored fun_id colors its matching icon with ir_key_active. For 3 and 8, both
            // the a and b icons are colored. An id with no branch, such as 16 or 27, is skipped.
            // For example, rows with fun_id 3 and 16 make funIcon3a and funIcon3b active, and
            // every other icon stays at the normal color set by resetFunColors.
            for (RemoteFunBean bean : list) {
                long funId = bean.fun_id;
                if (funId == 1) {
                    if (funIcon1 != null) funIcon1.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 2) {
                    if (funIcon2 != null) funIcon2.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 3) {
                    if (funIcon3a != null) funIcon3a.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                    if (funIcon3b != null) funIcon3b.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 4) {
                    if (funIcon4 != null) funIcon4.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 5) {
                    if (funIcon5 != null) funIcon5.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 6) {
                    if (funIcon6 != null) funIcon6.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 7) {
                    if (funIcon7 != null) funIcon7.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 8) {
                    if (funIcon8a != null) funIcon8a.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                    if (funIcon8b != null) funIcon8b.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 9) {
                    if (funIcon9 != null) funIcon9.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 10) {
                    if (funIcon10 != null) funIcon10.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 11) {
                    if (funIcon11 != null) funIcon11.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 12) {
                    if (funIcon12 != null) funIcon12.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 13) {
                    if (funIcon13 != null) funIcon13.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 14) {
                    if (funIcon14 != null) funIcon14.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 15) {
                    if (funIcon15 != null) funIcon15.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 17) {
                    if (funIcon17 != null) funIcon17.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 18) {
                    if (funIcon18 != null) funIcon18.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 19) {
                    if (funIcon19 != null) funIcon19.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 20) {
                    if (funIcon20 != null) funIcon20.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 21) {
                    if (funIcon21 != null) funIcon21.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 22) {
                    if (funIcon22 != null) funIcon22.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 23) {
                    if (funIcon23 != null) funIcon23.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 24) {
                    if (funIcon24 != null) funIcon24.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 25) {
                    if (funIcon25 != null) funIcon25.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                } else if (funId == 26) {
                    if (funIcon26 != null) funIcon26.setColorFilter(ThemeColors.getColor(this, R.color.ir_key_active));
                }
            }
        }
    }
}
