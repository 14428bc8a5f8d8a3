/*
 * Collects a name and an icon for a new custom device, saves it as a Devicebean, and opens
 * DiyControlActivity for it. initData sets a default icon, the icon dialog replaces both the id
 * and the shown image, and the next button checks login and then the name before saving. A
 * download button that opens BtShareActivity appears only under one package name.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import app.settings.UserProfile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.dialog.DeviceIconDialog;
import com.android.superli.talvaro.ui.activity.hid.diy.DiyControlActivity;

public class DeviceInfoActivity extends XActivity implements View.OnClickListener {

    private EditText nameEdit;
    private ImageView iconView;
    /**
     * Holds -1 only until initData sets the default; after that it is always an id from initData
     * or the dialog.
     */
    private int iconId = -1;

    @Override
    public void initData() {
        // The default id 33 is paired with drawable device33, so changing one means changing the
        // other.
        iconId = 33;
        iconView.setImageResource(R.drawable.device33);
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{nameEdit};
    }

    @Override
    public void bindUI(View rootView) {
        nameEdit = findViewById(R.id.et_name);
        iconView = findViewById(R.id.iv_head);
        View v = findViewById(R.id.cv_choose_icon);
        View next = findViewById(R.id.tv_next);

        View down=findViewById(R.id.btn_download);

        ViewUtil.setOnClickListener(v, this);
        ViewUtil.setOnClickListener(next, this);
        ViewUtil.setOnClickListener(down, this);
        // The download button is visible only when the app runs under this exact package name and
        // is hidden otherwise.
        if(getPackageName().equals("com.android.superli.iremote")){
            down.setVisibility(View.VISIBLE);
        }else{
            down.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cv_choose_icon) {

            new DeviceIconDialog()
                    .setListener(new DeviceIconDialog.OnIconSelectedListener() {
                        @Override
                        public void onSelected(IconBean bean) {
                            // The id is stored for saving, while rid is the drawable resource
                            // shown in the header image.
                            iconId = bean.id;
                            iconView.setImageResource(bean.rid);
                        }
                    })
                    .show(getSupportFragmentManager(), "DeviceIconDialog");

        } else if (viewId == R.id.tv_next) {

            // Login is checked first, so a user who is not logged in goes to LoginActivity even
            // when a name is filled in.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ToastUtils.showShortResource(R.string.haiweidenglu);
                ActivityStarter.from(this).setTargetClass(LoginActivity.class).start();
                return;
            }

            String deviceName = nameEdit.getText().toString();

            // Only a zero-length name is rejected; a name made of spaces passes.
            if (TextUtils.isEmpty(deviceName)) {
                ToastUtils.showShortResource(R.string.shurumingcheng);
                return;
            }

            // One millisecond time is used both as the Devicebean's first argument and as the
            // "deviceID" extra, so DiyControlActivity gets the value this record was created with.
            // The int argument is the same time in whole seconds: 12345678 ms gives 12345.
            long systemtime = System.currentTimeMillis();
            Devicebean device = new Devicebean(systemtime, deviceName, deviceName, iconId, 2, 1, (int) (systemtime / 1000), 9, "", systemtime);
            device.save();

            Intent intent = new Intent(this, DiyControlActivity.class);
            intent.putExtra("deviceID", systemtime);
            startActivity(intent);
            // finish removes this screen, so going back from the control screen does not return to
            // the form.
            finish();

        } else if (viewId == R.id.btn_download) {
            Intent intent=new Intent(this, BtShareActivity.class);
            startActivity(intent);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hid_device_info;
    }

    @Override
    public int getTitleRes() {
        return R.string.fill_info;
    }


}
