/*
 * Lets the user share one stored device: initData takes the "deviceID" extra, loads that
 * Devicebean and its FunBean rows through LitePal, and shows the name, icon and functions in a
 * five-column grid. initData writes into the views and the adapter that bindUI creates, so it
 * relies on bindUI having run first. Tapping share requires a device, at least one function, a
 * non-empty summary and isUpload 0, then asks for confirmation before uploadDevice turns every
 * function and its actions into nested JSON and posts it. On success the device row is marked
 * uploaded and the screen closes.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import json.JsonUtils;

import http.Http;

import model.Response;

import app.base.BaseActivityPresenter;

import app.settings.IconRepository;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.ShareHidKey;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.KeyBean;
import com.android.superli.btremote.ui.adapter.ShareKeyAdpter;

import java.util.ArrayList;
import java.util.List;

import ui.dialog2.MessageDialog;

import org.litepal.LitePal;

public class ShareDeviceActivity extends XActivity implements View.OnClickListener {


    private EditText summaryInput;
    private ImageView iconView;
    private TextView nameView;
    private View shareView;
    private RecyclerView keyList;
    private ShareKeyAdpter adapter;
    private Devicebean device;
    /**
     * -1 means no device. It stays -1 when the intent is missing or has no "deviceID" extra, and
     * initData then loads nothing.
     */
    private long deviceId = -1;
    /**
     * Loaded once in initData, and uploadDevice walks this same list. It stays null when no
     * deviceID was given, which makes onClick refuse to share.
     */
    private List<FunBean> funs;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getLongExtra("deviceID", -1);
        }
        if (deviceId != -1) {
            // The ID goes in as a string bind argument, so 42 becomes "42". If no row matches,
            // findFirst gives null and the name and icon stay unset.
            device = LitePal.where("deviceID=?", "" + deviceId).findFirst(Devicebean.class);
            if (device != null) {
                nameView.setText(device.getName());
                iconView.setImageResource(IconRepository.findDeviceIcon(device.icon).rid);
            }
            funs = LitePal.where("deviceID=?", "" + deviceId).find(FunBean.class);
            // With no functions the grid stays empty, and onClick later rejects the empty or null
            // list.
            if (funs != null && funs.size() > 0) {
                adapter.setItems(funs);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_device;
    }

    @Override
    public void bindUI(View rootView) {
        summaryInput = findViewById(R.id.et_summary);
        iconView = findViewById(R.id.iv_device);
        nameView = findViewById(R.id.tv_name);
        keyList = findViewById(R.id.recyclerview);
        shareView = findViewById(R.id.tv_share);
        ViewUtil.setOnClickListener(shareView, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        keyList.setLayoutManager(layoutManager);
        adapter = new ShareKeyAdpter(this);
        keyList.setAdapter(adapter);
    }

    @Override
    public int getTitleRes() {
        return R.string.device_share;
    }


    @Override
    protected View[] getInputViews() {
        return new View[]{shareView};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share) {
            String summary = summaryInput.getText().toString();
            // A missing device or an empty function list falls through to the same failure toast
            // that an already-shared device gets.
            if (device != null && funs != null && funs.size() >= 1) {
                // The summary is checked before isUpload, so an empty summary shows the prompt
                // even for a device that was already shared.
                if (TextUtils.isEmpty(summary)) {
                    ToastUtils.showShortResource(R.string.shurumiaoshu);
                    return;
                }
                // isUpload 0 means not yet shared. onSuccess sets it to 1, so a second attempt
                // ends in the failure toast.
                if (device.isUpload==0){
                    new MessageDialog(this).setTitle(getString(R.string.wenxintishi)).setMessage(getString(R.string.fenxiangtishi)).setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                            uploadDevice();
                        }
                    }).show();
                }else{
                    ToastUtils.showShort(getString(R.string.shibai));
                }
            } else {
                ToastUtils.showShort(getString(R.string.shibai));
            }
        }
    }

    // Serializes every function with its actions (and the keys they press) and uploads the device.
    private void uploadDevice() {
        // The summary is read again from the field when the dialog is confirmed, not passed in
        // from onClick.
        String summary = summaryInput.getText().toString();
        String name = device.getName();
        String icon = device.icon + "";
        // portid and content are always sent empty. All function data travels in "keys".
        String portid = "";
        String content = "";
        List<ShareHidKey> shareHidKeys = new ArrayList<>();
        for (FunBean fun : funs) {
            ShareHidKey hidKey = new ShareHidKey();
            hidKey.name = fun.getName();
            // remarks carries the function's icon string.
            hidKey.remarks = fun.icon;
            List<AcBean> acBeans = LitePal.where("funID=?", "" + fun.funID).find(AcBean.class);
            // Sets an empty list so a function with no actions is still serialized as a list and
            // not as null.
            if (acBeans == null) {
                acBeans = new ArrayList<>();
            }
            for (AcBean acBean : acBeans) {
                Integer type = acBean.type;
                // Only types 1 and 2 have their values resolved to keys here. For example, values
                // "3&7" splits into "3" and "7", each is looked up by keyID, and IDs with no
                // matching row are dropped.
                if (type == 1 || type == 2) {
                    String[] split = acBean.values.split("&");
                    List<KeyBean> keyBeans = new ArrayList<>();
                    if (split != null && split.length > 0) {
                        for (String key : split) {
                            KeyBean keyBean = LitePal.where("keyID=?", key).findFirst(KeyBean.class);
                            if (keyBean != null) {
                                keyBeans.add(keyBean);
                            }
                        }
                    }
                    // content is overwritten only on the in-memory object. Nothing here saves
                    // acBean, so the stored row keeps its own content.
                    acBean.content = JsonUtils.toJson(keyBeans);
                }
            }
            hidKey.content = JsonUtils.toJson(acBeans);
            shareHidKeys.add(hidKey);
        }
        // Gives one JSON object per function, whose content is itself JSON text of its actions,
        // and for types 1 and 2 each action's content is JSON text of its keys.
        String keys = JsonUtils.toJson(shareHidKeys);
        // The request is tagged with this activity.
        Http.request("http://share-server.example:83/app/shareHidDevice")
                .tag(this)
                .param("name", name)
                .param("icon", icon)
                .param("portid", portid)
                .param("summary", summary)
                .param("content", content)
                .param("keys", keys)
                .execute(new BaseActivityPresenter(this) {

            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showShortResource(R.string.ganxiefenxiang);
                if (device != null) {
                    // Marks the device as shared so it cannot be shared again.
                    device.isUpload = 1;
                    // updateAll writes the changed field to every row with this deviceID, not only
                    // to this object.
                    device.updateAll("deviceID=?", "" + device.deviceID);
                }
                // The screen closes only on success. After a failure isUpload is still 0, so the
                // user can try again.
                ShareDeviceActivity.this.finish();
            }

            @Override
            public void onFailure(Response<String> resp) {
                ToastUtils.showShortResource(R.string.fenxiangshibai);
            }
        });
    }


}
