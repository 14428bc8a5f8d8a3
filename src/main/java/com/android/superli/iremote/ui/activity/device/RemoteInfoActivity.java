/*
 * Shows one remote passed in as the "RemoteBean" extra and edits its name, icon, room and
 * shown/hidden state. Each edit changes the in-memory bean and at once writes it with updateAll
 * matched on remote_id, so the screen and the stored row agree. The other rows open the IP, code
 * library, key editing and repeat screens, passing the same bean under the same extra key. Device
 * type 16 swaps the repeat row for the special row. initData fills views found in bindUI, so
 * bindUI must run first.
 */
package com.android.superli.iremote.ui.activity.device;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.btremote.ui.dialog.ChangeNameDialog;
import com.android.superli.iremote.bean.RoomBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.activity.device.control.edit.KeyEditActivity;
import com.android.superli.iremote.ui.dialog.DeviceRoomDialog;
import com.android.superli.iremote.ui.dialog.IDeviceIconDialog;

import app.remote2.IconCatalog;
import app.remote2.RoomCatalog;

public class RemoteInfoActivity extends XActivity implements OnClickListener {
    private ImageView iconView;
    private TextView nameText, roomText;
    private SwitchCompat stateSwitch;
    /**
     * Null when the extra is absent; the name, icon and switch handlers check for this before
     * writing.
     */
    private RemoteBean remoteBean;
    private View specialRow,secondRow;

    @Override
    public void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            if (remoteBean != null) {
                nameText.setText(remoteBean.deviceName);
                RoomBean roomBean = RoomCatalog.getInstance().findRoom(remoteBean.room_id);
                roomText.setText(roomBean.getInterRoomName());
                final IconBean iconBean = IconCatalog.getInstance().findIcon(remoteBean.icon_id);
                iconView.setImageResource(iconBean.rid);
                // The switch is checked exactly when state is STATE_SHOW. If this changes the
                // checked state after bindUI attached its listener, the listener fires and writes
                // the same state back.
                if (remoteBean.state==RemoteBean.STATE_SHOW){
                    stateSwitch.setChecked(true);
                }else {
                    stateSwitch.setChecked(false);
                }
                if (remoteBean.etype_id==16){//类型16显示IP设置，隐藏重复设置
                    // The two rows are exclusive; GONE also removes the hidden row's space from
                    // the layout.
                    specialRow.setVisibility(View.VISIBLE);
                    secondRow.setVisibility(View.GONE);
                }else {
                    specialRow.setVisibility(View.GONE);
                    secondRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        nameText = findViewById(R.id.name_text);
        iconView = findViewById(R.id.icon_img);
        stateSwitch=findViewById(R.id.state_switch);
        roomText = findViewById(R.id.room_text);
        specialRow=findViewById(R.id.row_special);
        secondRow=findViewById(R.id.repeat_row);
        ViewUtil.setOnClickListener(findViewById(R.id.name_row), this);
        ViewUtil.setOnClickListener(findViewById(R.id.icon_row), this);
        ViewUtil.setOnClickListener(findViewById(R.id.room_row), this);
        ViewUtil.setOnClickListener(specialRow, this);
        ViewUtil.setOnClickListener(findViewById(R.id.code_row), this);
        ViewUtil.setOnClickListener(findViewById(R.id.key_row), this);
        ViewUtil.setOnClickListener(findViewById(R.id.repeat_row), this);
        // Each toggle saves straight away: checked maps to STATE_SHOW and unchecked maps to
        // STATE_HIDE.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (remoteBean==null)return;
                if (isChecked){
                    remoteBean.state=RemoteBean.STATE_SHOW;
                }else {
                    remoteBean.state=RemoteBean.STATE_HIDE;
                }
                // LitePal's updateAll writes the bean's values to every row matching this
                // remote_id.
                remoteBean.updateAll("remote_id=?",""+remoteBean.remote_id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.name_row) {
            // The dialog starts with the current name, or an empty string when there is no bean.
            new ChangeNameDialog().setName(remoteBean!=null?remoteBean.deviceName:"").setListener(new ChangeNameDialog.OnNameSetListener() {
                @Override
                public void onSelected(String name) {
                    // The label changes before the null check, so the new name appears even when
                    // nothing can be saved.
                    nameText.setText(name);
                    if (remoteBean==null)return;
                    remoteBean.deviceName=name;
                    remoteBean.updateAll("remote_id=?",""+remoteBean.remote_id);
                    ToastUtils.showShortResource(R.string.server_complete);
                }
            }).show(getSupportFragmentManager(), "ChangeNameDialog");
        } else if (id == R.id.icon_row) {
            new IDeviceIconDialog().setListener(new IDeviceIconDialog.IconSelectListener() {
                @Override
                public void onIconSelected(IconBean iconBean) {
                    if (remoteBean==null)return;
                    remoteBean.icon_id=iconBean.id;
                    iconView.setImageResource(iconBean.rid);
                    remoteBean.updateAll("remote_id=?",""+remoteBean.remote_id);
                    ToastUtils.showShortResource(R.string.server_complete);
                }
            }).show(getSupportFragmentManager(), "DeviceIconDialog");
        } else if (id == R.id.room_row) {
            new DeviceRoomDialog().setListener(new DeviceRoomDialog.RoomSelectListener() {
                @Override
                public void onRoomSelected(RoomBean roomBean) {
                    // Stores only the room id; the label uses the room's display name.
                    remoteBean.room_id=roomBean.room_id;
                    roomText.setText(roomBean.getInterRoomName());
                    remoteBean.updateAll("remote_id=?",""+remoteBean.remote_id);
                    ToastUtils.showShortResource(R.string.server_complete);
                }
            }).show(getSupportFragmentManager(), "DeviceRoomDialog");
        }else if (id == R.id.row_special) {
            // Each navigation passes the same bean under "RemoteBean", the key this activity reads
            // in initData.
            ActivityStarter.from(RemoteInfoActivity.this).setTargetClass(ChangeIpActivity.class).putSerializable2("RemoteBean", remoteBean).start();
        }else if (id == R.id.code_row) {
            ActivityStarter.from(RemoteInfoActivity.this).setTargetClass(CodeLibraryActivity.class).putSerializable2("RemoteBean", remoteBean).start();
        }else if (id == R.id.key_row) {
            ActivityStarter.from(RemoteInfoActivity.this).putSerializable2("RemoteBean", remoteBean).setTargetClass(KeyEditActivity.class).start();
        }else if (id == R.id.repeat_row) {
            ActivityStarter.from(RemoteInfoActivity.this).putSerializable2("RemoteBean", remoteBean).setTargetClass(RepeatSetActivity.class).start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_device_info;
    }
}
