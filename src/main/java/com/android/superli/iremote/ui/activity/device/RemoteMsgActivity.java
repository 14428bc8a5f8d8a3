/*
 * Lets the user confirm a remote passed in as the "DeviceBean" intent extra, choose its icon and
 * room, and save it. initData shows the default room and the remote's brand, type and icon, and
 * the two dialogs replace the held icon and room. The save click copies the name, icon id and room
 * id into the remote. For etype 16 the key list is built here and handed to saveRemoteWithKeys,
 * while other types go to the presenter's loadCodeMsg. saveRemoteWithKeys writes the remote, its
 * keys and derived function and action rows on a worker thread, then returns to the UI thread to
 * report success.
 */
package com.android.superli.iremote.ui.activity.device;

import logging.LogFacade;

import app.settings.ActivityStack;
import app.settings.UserProfile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.iremote.bean.RoomBean;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.activity.XMainActivity;
import com.android.superli.iremote.ui.dialog.DeviceRoomDialog;
import com.android.superli.iremote.ui.dialog.IDeviceIconDialog;

import java.util.ArrayList;
import java.util.List;

import app.remote2.IconCatalog;
import app.remote2.RemoteKeyBuilder;
import app.remote2.RoomCatalog;

import app.presenter2.RemoteMsgPresenter;

import org.litepal.LitePal;

public class RemoteMsgActivity extends XActivity<RemoteMsgPresenter> implements View.OnClickListener {
    /**
     * Starts as the default room and is replaced by the room dialog; its room_id is copied into
     * the remote on save.
     */
    private RoomBean room;
    private TextView roomNameView;
    /**
     * Set in initData from the remote's etype_id and replaced by the icon dialog; its id becomes
     * the remote's icon_id on save.
     */
    private IconBean icon;
    private ImageView iconView;
    private RemoteBean remoteBean;
    private TextView nameView;

    @Override
    public void initData() {
        // The default room is shown until the user picks another in the room dialog.
        room = RoomCatalog.getInstance().getDefaultRoom();
        roomNameView.setText(room.getInterRoomName());
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("DeviceBean");
            LogFacade.log(remoteBean.toString());
            if (remoteBean != null) {
                nameView.setText(remoteBean.getInterBrandName() + "\t" + remoteBean.getInterTypeName());
                // The preview icon is looked up by the remote's etype_id, so it matches the device
                // type until the user picks another.
                icon = IconCatalog.getInstance().findIcon(remoteBean.etype_id);
                iconView.setImageResource(icon.rid);
            }
        }
    }

    /**
     * Needs a logged-in account: with no account id it prompts for login and saves nothing. The
     * remote arrives with name, icon and room already filled in by onClick.
     */
    public void saveRemoteWithKeys(RemoteBean remote, List<RemoteKeyBean> keys) {
        String accountId = getAccountIdOrLogin();
        if (TextUtils.isEmpty(accountId)) return;
        // Persist the remote and build its function/action rows from the keys off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One timestamp serves as the remote's time and remote_id and as the base of every
                // per-key id, so remote_id links all rows written below. Example: at 5000 with
                // three keys, remote_key_id and fun_id are 5000, 5001 and 5002, and every row gets
                // remote_id 5000.
                long currentTime = System.currentTimeMillis();
                remote.accountID = accountId;
                remote.time = currentTime;
                remote.state = RemoteBean.STATE_SHOW;
                remote.remote_id = currentTime;
                LogFacade.log(remote.toString());
                remote.save();
                List<RemoteFunBean> funBeans = new ArrayList<>();
                List<RemoteAcBean> acBeans = new ArrayList<>();
                int i = 0;
                for (RemoteKeyBean bean : keys) {
                    long fun_id = currentTime + i;
                    bean.remote_key_id = fun_id;
                    bean.accountID = accountId;
                    bean.remote_id= currentTime;
                    bean.ecode_id= remote.ecode_id;
                    bean.sort= i;
                    bean.etype_id= remote.etype_id;
                    bean.time= currentTime;
                    LogFacade.log(bean.toString());
                    int location = bean.location;
                    int etype = remote.etype_id;
                    // For these etype values a key with a positive location gets an extra function
                    // and action pair whose fun_id and ac_id equal the location. That pair is
                    // added on top of the per-key pair below, so such a key yields two function
                    // rows.
                    if ((etype == 1 || etype == 2 || etype == 3 || etype == 4 || etype == 6 || etype == 7 || etype == 16) && location > 0) {

                        RemoteFunBean big = new RemoteFunBean();
                        big.fun_id = location;
                        big.remote_id = currentTime;
                        big.ename = bean.key_ename;
                        big.cname = bean.key_cname;
                        big.icon = "";
                        big.content = "";
                        big.sort = i;
                        big.time = currentTime;
                        big.type = 0;
                        funBeans.add(big);
                        RemoteAcBean ac = new RemoteAcBean();
                        ac.fun_id = location;
                        ac.ac_id = location;
                        ac.remote_id = currentTime;
                        ac.type = RemoteAcBean.TYPE_KEY;
                        ac.vremote_key_id = fun_id;
                        ac.vremote_id = currentTime;
                        ac.content = "";
                        ac.sort = 0;
                        ac.time = currentTime;
                        acBeans.add(ac);
                    }
                    // key_id must hold an integer. Otherwise parseInt throws, the thread ends, and
                    // only the remote row written above is kept.
                    int key = Integer.parseInt(bean.key_id);
                    // The type is 1 for a key with a positive location, 2 for the listed key ids,
                    // and 3 otherwise. Example: location 0 with key 66 gives 2, and location 0
                    // with key 5 gives 3.
                    int type = 3;
                    if (location > 0) {
                        type = 1;
                    } else {
                        if (key == 61 || key == 66 || key == 71 || key == 76 || key == 81 || key == 86 || key == 91 || key == 96 || key == 101 || key == 9462) {
                            type = 2;
                        } else if(key == 56|| key == 2682){
                            type = 2;
                        }
                    }
                    RemoteFunBean big = new RemoteFunBean();
                    big.remote_id = currentTime;
                    big.fun_id = fun_id;
                    big.ename = bean.key_ename;
                    big.cname = bean.key_cname;
                    big.icon = "";
                    big.content= "";
                    big.type= type;
                    big.sort= i;
                    big.time = currentTime;
                    funBeans.add(big);
                    RemoteAcBean ac = new RemoteAcBean();
                    ac.remote_id = currentTime;
                    ac.fun_id = fun_id;
                    ac.ac_id = fun_id;
                    ac.type = RemoteAcBean.TYPE_KEY;
                    ac.vremote_id = currentTime;
                    ac.vremote_key_id = fun_id;
                    ac.content = "";
                    ac.sort = 0;
                    ac.time = currentTime;
                    acBeans.add(ac);
                    i++;
                }
                // Rows are saved in batches only after the loop. The keys go last, so they are
                // stored with the ids and account assigned above.
                LitePal.saveAll(acBeans);
                LitePal.saveAll(funBeans);
                LitePal.saveAll(keys);
                // The toast and the finishAbove call on ActivityStack touch the UI, so they are
                // posted back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortResource(R.string.text_save_success);
                        ActivityStack.INSTANCE.finishAbove(XMainActivity.class);
                    }
                });


            }
        }).start();
    }


    @Override
    public void bindUI(View rootView) {
        // The three clickable views open the icon dialog, open the room dialog, and save.
        ViewUtil.setOnClickListener(findViewById(R.id.smart_remote_add_icon), this);
        ViewUtil.setOnClickListener(findViewById(R.id.smart_remote_add_room), this);
        ViewUtil.setOnClickListener(findViewById(R.id.smart_remote_add_d), this);

        iconView = findViewById(R.id.smart_remote_add_icon_view);
        nameView = findViewById(R.id.smart_remote_add_name);
        roomNameView = findViewById(R.id.smart_remote_add_room_view);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.smart_remote_add_icon) {
            new IDeviceIconDialog().setListener(new IDeviceIconDialog.IconSelectListener() {
                @Override
                public void onIconSelected(IconBean icon) {
                    RemoteMsgActivity.this.icon = icon;
                    iconView.setImageResource(icon.rid);
                }
            }).show(getSupportFragmentManager(), "DeviceIconDialog");
        } else if (vId == R.id.smart_remote_add_room) {
            new DeviceRoomDialog().setListener(new DeviceRoomDialog.RoomSelectListener() {
                @Override
                public void onRoomSelected(RoomBean room) {
                    RemoteMsgActivity.this.room = room;
                    roomNameView.setText(room.getInterRoomName());
                }
            }).show(getSupportFragmentManager(), "DeviceRoomDialog");
        } else if (vId == R.id.smart_remote_add_d) {
            // A blank trimmed name shows a prompt and stops before the remote is changed.
            String deviceName = nameView.getText().toString().trim();
            if (TextUtils.isEmpty(deviceName)) {
                ToastUtils.showShortResource(R.string.input_remote_name);
                return;
            }
            remoteBean.deviceName = deviceName;
            remoteBean.icon_id = icon.id;
            remoteBean.room_id = room.room_id;
            remoteBean.sort= 0;
            // This account check comes before either save path, so the presenter path is also
            // skipped when no one is logged in.
            if (TextUtils.isEmpty(getAccountIdOrLogin())) {
                return;
            }
            // For etype 16 the keys are built from ecode_id and codeFre. Code type 99 delivers
            // them through a callback and 103 returns them directly. Any other code type saves
            // nothing.
            if(remoteBean.etype_id==16)
            {
                int fre = remoteBean.codeFre;
                switch (remoteBean.codeType){
                    case 99:
                        RemoteKeyBuilder.loadAppKeys(remoteBean.ecode_id, fre, new RemoteKeyBuilder.KeysCallback() {
                            @Override
                            public void onKeysLoaded(List<RemoteKeyBean> keys) {
                                saveRemoteWithKeys(remoteBean,keys);
                            }
                        });
                        break;
                    case 103:
                        List<RemoteKeyBean> keys = RemoteKeyBuilder.defaultKeys(remoteBean.ecode_id, fre);
                        saveRemoteWithKeys(remoteBean,keys);
                        break;
                }
            }else
            {
                // Every other etype is handed to the presenter together with this activity.
                getPresenter().loadCodeMsg(this,remoteBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_detail;
    }

    @Override
    public RemoteMsgPresenter createPresenter() {
        return new RemoteMsgPresenter();
    }

    @Override
    public int getTitleRes() {
        return R.string.ir_save_remote;
    }

    /**
     * Returns the stored account id. When it is empty, it also shows a toast and starts
     * LoginActivity, and the empty value tells callers to stop.
     */
    private String getAccountIdOrLogin() {
        String accountId = UserProfile.getUserInformationId();
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils.showShortResource(R.string.login_first);
            ActivityStarter.from(this).setTargetClass(LoginActivity.class).start();
        }
        return accountId;
    }

    public void doNothing() {
    }
}
