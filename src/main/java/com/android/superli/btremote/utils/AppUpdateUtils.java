/*
 * Checks a remote update log and offers an update when the server lists newer builds. checkUpdate
 * fetches a JSON list, keeps entries whose numeric version code exceeds the installed one, and
 * adds an AppUpdateDialog carrying them to the activity's fragment manager. The dialog lists the
 * kept entries in a RecyclerView: cancel dismisses it, and confirm opens the first entry's shop
 * URL through an ACTION_VIEW intent before dismissing.
 */
package com.android.superli.btremote.utils;

import json.JsonUtils;

import http.Http;

import model.Response;

import app.base.BaseApiPresenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.UpdateLog;
import com.android.superli.btremote.ui.adapter.UpdateAdpter;
import com.android.superli.btremote.ui.dialog.MDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceInfo;

public class AppUpdateUtils {

    public static void checkUpdate(final XActivity activity){
        // The request is tagged with the activity, and the callback captures the activity to reach
        // its fragment manager.
        Http.request("http://updates.example:83/app/updatelog").tag(activity).execute(new BaseApiPresenter() {
            @Override
            public void onSuccess(Response<String> response) {
                List<UpdateLog> list = JsonUtils.parseList(response.body(), UpdateLog.class);
                int versionCode = DeviceInfo.getVersionCode();
                List<UpdateLog> updateLogs = new ArrayList<>();
                // A null parse result leaves the list empty, so no dialog is shown.
                if(list != null){
                    for (UpdateLog ut : list){
                        // versioncode is a string that must parse as an int, or parseInt throws
                        // NumberFormatException. Example: installed version 12 with entries 11, 13
                        // and 14 keeps 13 and 14 in server order.
                        int cv = Integer.parseInt(ut.versioncode);
                        if(cv > versionCode)
                            updateLogs.add(ut);
                    }
                }
                if(updateLogs.size() > 0){
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, where a plain commit would throw.
                    activity.getSupportFragmentManager().beginTransaction().add(new AppUpdateDialog().setUpdateLogs(updateLogs), "HeadIconDialog").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        });
    }


    public static class AppUpdateDialog extends MDialogFragment implements View.OnClickListener {

        private UpdateAdpter adapter;
        /**
         * Starts empty, so setUpdateLogs must run before the view is created, since onViewCreated
         * passes this list to the adapter once.
         */
        private List<UpdateLog> updateLogs = new ArrayList<>();

        public AppUpdateDialog setUpdateLogs(List<UpdateLog> updateLogs){
            this.updateLogs = updateLogs;
            return this;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_app_update, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            WindowManager mWmManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = mWmManager.getDefaultDisplay();
            // Fixes the dialog width at 85% of the display width, with height wrapping its
            // content. For example, 1080 px gives 918.
            int mDialogWidth  = (int)(display.getWidth() * 0.85);
            view.setLayoutParams(new FrameLayout.LayoutParams(mDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            View tv_cancel = view.findViewById(R.id.tv_cancel);
            View tv_confirm = view.findViewById(R.id.tv_confirm);
            ViewUtil.setOnClickListener(tv_cancel, this);
            ViewUtil.setOnClickListener(tv_confirm, this);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

            adapter = new UpdateAdpter(getActivity());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            adapter.setItems(updateLogs);
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if(vid == R.id.tv_cancel){
                dismiss();
            }else if(vid == R.id.tv_confirm){
                // Confirm uses the first kept entry in server order, as the list is not sorted.
                // With no entries the click does nothing and the dialog stays open.
                if(updateLogs != null && updateLogs.size()>= 1){
                    UpdateLog log = updateLogs.get(0);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(log.shop_url));
                    startActivity(intent);
                    dismiss();
                }
            }
        }
    }
}
