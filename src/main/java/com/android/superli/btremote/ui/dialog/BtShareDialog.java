/*
 * Previews a shared HID device and imports it into local LitePal storage. The caller passes the
 * device through setDevice before the view is created. onViewCreated then shows the summary and
 * author and fetches the device's key list; the raw JSON is kept in shareJson and turned into a
 * preview grid of FunBean items. Confirm does nothing until that JSON has arrived and sends a
 * signed-out user to LoginActivity. Otherwise it reports the device to the server and, whatever
 * the reply, rebuilds the beans from shareJson, saves them with fresh ids, and closes.
 */
package com.android.superli.btremote.ui.dialog;

import json.JsonUtils;

import theme.ThemeColors;

import logging.LogFacade;

import http.Http;

import request.RequestBuilder;

import model.Response;

import app.base.BaseActivityPresenter;

import app.settings.IconRepository;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.ShareHidDevice;
import com.android.superli.btremote.bean.ShareHidKey;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.KeyBean;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.adapter.ShareKeyAdpter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import app.settings.UserProfile;

/**
 * 分享设备 对话框
 * <p>
 */
public class BtShareDialog extends MDialogFragment implements View.OnClickListener {
    private TextView summaryView;
    private ImageView deviceIcon;
    private TextView nameView;
    private RecyclerView keyRecyclerView;

    private ShareKeyAdpter keyAdapter;
    /**
     * Set by setDevice. When it is null, onViewCreated skips the fill and the fetch, so shareJson
     * stays null and confirm is ignored.
     */
    private ShareHidDevice device;
    /**
     * Holds the raw key-list JSON from a successful fetch. It is both the preview source and the
     * input that saveShareKeys parses again on confirm.
     */
    private String shareJson;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            this.dismiss();
        } else if (id == R.id.tv_confirm) {
            // Confirm is blocked until the key list has loaded, since saveShareKeys has nothing to
            // parse before then.
            if(TextUtils.isEmpty(shareJson))return;
            // Without a user id the dialog stays open and the user is sent to log in; nothing is
            // uploaded or saved.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ActivityStarter
                        .from(getActivity())
                        .setTargetClass(LoginActivity.class)
                        .start();
                ToastUtils.showShortResource(R.string.haiweidenglu);
            }else{
                RequestBuilder request = Http.request("http://api.example:83/app/upHidDevice").tag(this)
                        .param("hiddevice_id",device.hiddevice_id);
                request.execute(new BaseActivityPresenter(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        saveShareKeys();
                        BtShareDialog.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        saveShareKeys();
                        BtShareDialog.this.dismissAllowingStateLoss();
                    }
                });
            }
        }
    }

    /**
     * Returns this for chaining. It must be called before onViewCreated runs, because that is
     * where device is read.
     */
    public BtShareDialog setDevice(ShareHidDevice device) {
        this.device = device;
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        ViewUtil.setOnClickListener(tv_cancel, this);
        ViewUtil.setOnClickListener(tv_confirm, this);

        summaryView = (TextView) view.findViewById(R.id.et_summary);
        deviceIcon = (ImageView) view.findViewById(R.id.iv_device);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        keyRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView authorView = (TextView) view.findViewById(R.id.tv_author);
        ImageView authorIconView = (ImageView) view.findViewById(R.id.iv_author);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        keyRecyclerView.setLayoutManager(layoutManager);
        keyAdapter = new ShareKeyAdpter(getActivity());
        keyRecyclerView.setAdapter(keyAdapter);

        if(device!=null){
            summaryView.setText(device.summary);
            // uicon goes through Integer.parseInt, which throws NumberFormatException if the value
            // is not a decimal integer string.
            authorIconView.setImageResource(IconRepository.findHeadIcon(Integer.parseInt(device.uicon)).rid);
            LogFacade.log(device.name);
            String userInformationId = UserProfile.getUserInformationId();
            // When the sharer is the signed-in user, R.string.user_me is appended to the name
            // inside an HTML font tag colored with the current theme color.
            if (device.userinformation_id.equals(userInformationId)) {
                authorView.setText(Html.fromHtml(device.uname +"<font color='" + ThemeColors.getThemeColor() + "'>" + getActivity().getString(R.string.user_me) + "</font>"));
            } else {
                authorView.setText(device.uname);
            }
            loadHidDeviceInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_device, container, false);
    }

    /**
     * Fetches the device's keys by hiddevice_id and fills the header and the grid. Nothing here is
     * written to the database.
     */
    private void loadHidDeviceInfo(){
        RequestBuilder request = Http.request("http://api.example:83/app/getHidDeviceMsg").tag(this)
                .param("hiddevice_id",device.hiddevice_id);
        request.execute(new BaseActivityPresenter(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                shareJson = response.body();
                List<ShareHidKey> models = JsonUtils.parseList(shareJson, ShareHidKey.class);
                long currentTime = System.currentTimeMillis();
                // This Devicebean only supplies the name and icon for the header. Its arguments
                // mirror the ones saveShareKeys uses.
                Devicebean devicebean = new Devicebean(currentTime,device.name,device.name,Integer.parseInt(device.icon),2,1,(int) (currentTime/1000),9,"",currentTime);
                int modelnum = 1;
                List<FunBean> funBeans = new ArrayList<>();
                // Preview ids count up by one per key from currentTime+1. The saved ids differ
                // because they also leave room for each key's actions.
                long modelID = currentTime+1;
                for (ShareHidKey shareHidKey: models) {
                    FunBean funBean = new FunBean(currentTime,modelID,shareHidKey.name,shareHidKey.name,shareHidKey.remarks,"",modelnum,currentTime);
                    funBeans.add(funBean);
                    modelnum++;
                    modelID++;
                }
                nameView.setText(devicebean.getName());
                deviceIcon.setImageResource(IconRepository.findDeviceIcon(devicebean.icon).rid);
                keyAdapter.setItems(funBeans);
            }

            @Override
            public void onFailure(Response<String> response) {
                // On failure shareJson stays unset, so confirm keeps doing nothing.
                ToastUtils.showShortResource(R.string.shibai);
            }
        });
    }
    /**
     * Rebuilds the beans from shareJson and saves them. One currentTime T serves as the timestamp,
     * and ids start at T+1. Each FunBean is built with modelID, and its AcBeans get funID equal to
     * modelID and acID values right after it. For example, a first key with three actions uses
     * T+1, and its actions get T+2, T+3 and T+4. modelID then moves to T+5 for the second key, so
     * no ids overlap.
     */
    private void saveShareKeys(){
        List<ShareHidKey> models = JsonUtils.parseList(shareJson, ShareHidKey.class);
        long currentTime = System.currentTimeMillis();
        int modelnum = 1;
        Devicebean devicebean = new Devicebean(currentTime,device.name,device.name,Integer.parseInt(device.icon),2,1,(int)(currentTime/1000),9,"",currentTime);
        long modelID = currentTime+1;
        for (ShareHidKey shareHidKey: models) {
            FunBean funBean = new FunBean(currentTime,modelID,shareHidKey.name,shareHidKey.name,shareHidKey.remarks,"",modelnum,currentTime);
            List<AcBean> acBeans = JsonUtils.parseList(shareHidKey.content, AcBean.class);
            // The actions are sorted by AcBean's own ordering before numbering, so the sort values
            // 1, 2, 3 follow that order.
            Collections.sort(acBeans);
            int acID = 1;
            for (AcBean acBean :acBeans) {
                acBean.funID = (modelID);
                acBean.acID = (acID + modelID);
                acBean.time = (currentTime);
                acBean.sort = (acID);
                acID++;
                // For type 1 or 2 actions the content is parsed as a KeyBean list. A null parse is
                // skipped, and only KeyBeans with a keyID above 10000 are saved.
                if (acBean.type == 1 || acBean.type == 2) {
                    List<KeyBean> keyBeans = JsonUtils.parseList(acBean.content, KeyBean.class);
                    if (keyBeans != null) {
                        for (KeyBean keyBean : keyBeans) {
                            if(keyBean.keyID>10000)keyBean.save();
                        }
                    }
                }
            }
            // This key's actions are saved in one batch, then the FunBean. The device is saved
            // once, after every key is done.
            LitePal.saveAll(acBeans);
            funBean.save();
            modelnum++;
            // modelID skips past the ids this key's actions used, then one more, so the next
            // FunBean's id follows the last action's id.
            modelID += acBeans.size();
            modelID++;
        }
        devicebean.save();
        ToastUtils.showShortResource(R.string.chenggong);
    }
}
