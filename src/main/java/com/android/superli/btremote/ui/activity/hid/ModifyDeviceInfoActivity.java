/*
 * Edits the name, icon and state of one Devicebean passed in the intent extra "Devicebean". Each
 * edit writes the new value into that object and calls updateAll with the where clause deviceID=?,
 * updating every stored row with the same deviceID. initData fills the views that bindUI looks up,
 * so it depends on bindUI having run first. Without the extra, the views keep their layout
 * defaults and each edit handler returns before saving.
 */
package com.android.superli.btremote.ui.activity.hid;

import app.settings.IconRepository;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.btremote.ui.dialog.ChangeNameDialog;
import com.android.superli.btremote.ui.dialog.DeviceIconDialog;

public class ModifyDeviceInfoActivity extends XActivity implements View.OnClickListener {
    private TextView nameText;
    private ImageView headImage;
    private SwitchCompat stateSwitch;
    /**
     * Null when the intent carries no Devicebean; each handler checks it before writing.
     */
    private Devicebean device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_device_info;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            device = (Devicebean) intent.getSerializableExtra("Devicebean");
            if (device != null) {
                nameText.setText(device.getName());
                headImage.setImageResource(IconRepository.findDeviceIcon(device.icon).rid);
                // State 1 maps to checked and any other value to unchecked. The listener from
                // bindUI is already attached, so if this changes the switch's checked state it
                // fires and saves the same state again.
                if (device.state == 1) {
                    stateSwitch.setChecked(true);
                } else {
                    stateSwitch.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.modify_device_info;
    }

    @Override
    public void bindUI(View rootView) {
        nameText = findViewById(R.id.tv_name);
        headImage = findViewById(R.id.iv_head);
        stateSwitch = findViewById(R.id.st_state);
        ViewUtil.setOnClickListener(findViewById(R.id.v_name), this);
        ViewUtil.setOnClickListener(findViewById(R.id.v_icon), this);
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (device == null) {
                    return;
                }
                if (isChecked) {
                    device.state = 1;
                } else {
                    device.state = 0;
                }
                // The deviceID is turned into a string to fill the placeholder, and every row with
                // that deviceID is updated from this object.
                device.updateAll("deviceID=?", "" + device.deviceID);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_icon) {
            DeviceIconDialog dialog = new DeviceIconDialog();
            dialog.setListener(new DeviceIconDialog.OnIconSelectedListener() {
                @Override
                public void onSelected(IconBean iconBean) {
                    if (device == null) {
                        return;
                    }
                    device.icon = iconBean.id;
                    // The new icon id is looked up again for its drawable resource, so the header
                    // shows the choice before it is saved.
                    headImage.setImageResource(IconRepository.findDeviceIcon(device.icon).rid);
                    device.updateAll("deviceID=?", "" + device.deviceID);
                    ToastUtils.showShortResource(R.string.chenggong);
                }
            }).show(getSupportFragmentManager(), "DeviceIconDialog");
        } else if (id == R.id.v_name) {
            ChangeNameDialog dialog = new ChangeNameDialog();
            // The dialog starts with the current name, or an empty one when there is no device.
            String name = (device != null) ? device.getName() : "";
            dialog.setName(name).setListener(new ChangeNameDialog.OnNameSetListener() {
                @Override
                public void onSelected(String name) {
                    // The label changes even with no device, but nothing is saved in that case.
                    nameText.setText(name);
                    if (device == null) {
                        return;
                    }
                    // Both name fields get the same value, so either one shows the new name.
                    device.ename = name;
                    device.cname = name;
                    device.updateAll("deviceID=?", "" + device.deviceID);
                    ToastUtils.showShortResource(R.string.chenggong);
                }
            }).show(getSupportFragmentManager(), "ChangeNameDialog");
        }
    }
}
