/*
 * Binds the device-management list, where each Devicebean row shows its icon, name and a state
 * label, plus delete and modify buttons. Both buttons forward the row's bean to a single
 * OnDeviceActionListener, which makes the actual change. This adapter does not edit its own list.
 */
package com.android.superli.btremote.ui.adapter;

import app.settings.IconRepository;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;

public class DeviceManagementAdpter extends SingleAdapter<Devicebean> {
    private OnDeviceActionListener listener;

    public DeviceManagementAdpter(Context context){
        super(context, R.layout.item_device);
    }


    @Override
    protected void bindItem(SuperViewHolder holder, final Devicebean item, int position) {
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_del);
        ImageView ivModify = (ImageView) holder.getView(R.id.iv_modify);
        ImageView ivDevice = (ImageView) holder.getView(R.id.iv_device);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvState = (TextView) holder.getView(R.id.tv_state);

        ivDevice.setImageResource(IconRepository.findDeviceIcon(item.icon).rid);
        tvName.setText(item.getName());
        // Only state 1 gets the R.string.xianshi text. Every other value, including 0 or any
        // unexpected number, falls through to R.string.yincang.
        if(item.state==1){
            tvState.setText(R.string.xianshi);
        }else{
            tvState.setText(R.string.yincang);
        }

        // The listener field is read at tap time, not bind time, so a listener set after the rows
        // are drawn still receives taps. With no listener set, taps are ignored.
        ViewUtil.setOnClickListener(ivDel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeviceDelete(item);
                }
            }
        });

        ViewUtil.setOnClickListener(ivModify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeviceModify(item);
                }
            }
        });
    }

    public void setOnDeviceActionListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }


    public interface OnDeviceActionListener {
        void onDeviceDelete(Devicebean hiddevice);
        void onDeviceModify(Devicebean hiddevice);
    }
}
