/*
 * Shows the stored user profile (account, grade, head icon, name, email, phone) and opens a dialog
 * for each editable item. bindUI looks up the views through initViews, and both initData and
 * handleEvent call refreshUserInfo. refreshUserInfo reads every value from UserProfile and fills
 * those views, substituting a placeholder string when a value is empty. Any UserBean posted on
 * EventBus triggers a full reload on the main thread, so the screen shows the latest UserProfile
 * values after each such event.
 */
package com.android.superli.btremote.ui.activity.user;

import app.settings.IconRepository;
import app.settings.UserProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.UserBean;
import com.android.superli.btremote.ui.dialog.BindEmailDialog;
import com.android.superli.btremote.ui.dialog.BindPhoneDialog;
import com.android.superli.btremote.ui.dialog.DelAccountDialog;
import com.android.superli.btremote.ui.dialog.HeadIconDialog;
import com.android.superli.btremote.ui.dialog.LogoutDialog;
import com.android.superli.btremote.ui.dialog.ModifyNameDialog;
import com.android.superli.btremote.ui.dialog.ModifyPassDialog;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends XActivity implements View.OnClickListener {

    private TextView accountText;
    private TextView gradeText;
    private ImageView headImage;
    private TextView nameText;
    private TextView emailText;
    private TextView phoneText;

    @Override
    public void initData() {
        // refreshUserInfo writes into the views assigned in bindUI, so this depends on bindUI
        // having run first.
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public int getTitleRes() {
        return R.string.personalcenter;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    /**
     * The bean's contents are ignored, and every value is re-read from UserProfile. MAIN mode
     * delivers on the UI thread, which the view updates in refreshUserInfo require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserBean bean) {
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        //账号
        String account = UserProfile.getAccount();
        if (StringUtils.isEmpty(account)) {
            account = getString(R.string.weidenglu);
        }
        accountText.setText(account);

        //账号等级
        String grade = UserProfile.getGrade();
        String gradeStr;
        // A blank grade and "0" both give putongyonghu; any other value, such as "1" or "2", gives
        // vipyonghu.
        if (StringUtils.isBlank(grade)) {
            gradeStr = getString(R.string.putongyonghu);
        } else {
            if (StringUtils.equals(grade, "0")) {
                gradeStr = getString(R.string.putongyonghu);
            } else {
                gradeStr = getString(R.string.vipyonghu);
            }
        }
        gradeText.setText(gradeStr);

        //头像
        String iconId = UserProfile.getIcon();
        int id;
        // An empty icon id defaults to 40. Otherwise the stored value must be a decimal integer
        // string, because Integer.parseInt throws NumberFormatException on anything else and
        // nothing here catches it.
        if (StringUtils.isEmpty(iconId)) {
            id = 40;
        } else {
            id = Integer.parseInt(iconId);
        }

        headImage.setImageResource(IconRepository.findHeadIcon(id).rid);

        //名字
        String name = UserProfile.getName();
        // Name falls back to the same weidenglu text as the account, while email and phone below
        // fall back to weibangding.
        if (StringUtils.isEmpty(name)) {
            name = getString(R.string.weidenglu);
        }
        nameText.setText(name);

        //邮箱
        String email = UserProfile.getEmail();
        if (StringUtils.isEmpty(email)) {
            email = getString(R.string.weibangding);
        }
        emailText.setText(email);

        //手机号
        String phone = UserProfile.getPhone();
        if (StringUtils.isEmpty(phone)) {
            phone = getString(R.string.weibangding);
        }
        phoneText.setText(phone);
    }

    /**
     * Wires seven rows to onClick and keeps the six display views that refreshUserInfo fills.
     */
    private void initViews() {
        View nameView = findViewById(R.id.rlt_name);
        View iconView = findViewById(R.id.rlt_icon);
        View changePassTv = findViewById(R.id.tv_change_pass);
        View delTv = findViewById(R.id.tv_del);
        View exitTv = findViewById(R.id.tv_exit);

        View youxiangView = findViewById(R.id.tv_youxiang);
        View shoujihaomaView = findViewById(R.id.tv_shoujihaoma);

        ViewUtil.setOnClickListener(nameView, this);
        ViewUtil.setOnClickListener(iconView, this);
        ViewUtil.setOnClickListener(changePassTv, this);
        ViewUtil.setOnClickListener(delTv, this);
        ViewUtil.setOnClickListener(exitTv, this);
        ViewUtil.setOnClickListener(youxiangView, this);
        ViewUtil.setOnClickListener(shoujihaomaView, this);

        accountText = findViewById(R.id.tv_account);
        gradeText = findViewById(R.id.tv_grade);
        headImage = findViewById(R.id.iv_head);
        nameText = findViewById(R.id.tv_name);
        emailText = findViewById(R.id.tv_email);
        phoneText = findViewById(R.id.tv_phone);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a new dialog instance through the support FragmentManager, and clicks
        // on unmatched ids are ignored.
        int vid = v.getId();
        if (vid == R.id.rlt_name) {
            //修改名字
            ModifyNameDialog dialog = new ModifyNameDialog();
            dialog.show(getSupportFragmentManager(), "ModifyNameDialog");

        } else if (vid == R.id.tv_change_pass) {
            //修改密码
            ModifyPassDialog dialog = new ModifyPassDialog();
            dialog.show(getSupportFragmentManager(), "ModifyPassDialog");

        } else if (vid == R.id.tv_del) {
            //注销账号
            DelAccountDialog dialog = new DelAccountDialog();
            dialog.show(getSupportFragmentManager(), "DelAccountDialog");

        } else if (vid == R.id.tv_exit) {
            //注销
            LogoutDialog dialog = new LogoutDialog();
            dialog.show(getSupportFragmentManager(), "LogoutDialog");

        } else if (vid == R.id.rlt_icon) {
            //修改头像
            HeadIconDialog dialog = new HeadIconDialog();
            dialog.show(getSupportFragmentManager(), "HeadIconDialog");
        } else if (vid == R.id.tv_youxiang) {
            //修改邮箱
            BindEmailDialog dialog = new BindEmailDialog();
            dialog.show(getSupportFragmentManager(), "HeadIconDialog");

        } else if (vid == R.id.tv_shoujihaoma) {
            //修改手机号
            BindPhoneDialog dialog = new BindPhoneDialog();
            dialog.show(getSupportFragmentManager(), "HeadIconDialog");
        }
    }
}
