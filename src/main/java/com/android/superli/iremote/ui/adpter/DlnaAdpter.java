/*
 * Renders discovered cast receivers as a radio list. The selection lives in the CastManager
 * singleton, not in the adapter. Each bind compares the row's receiver with the stored one to
 * decide the check mark. A row tap stores the receiver and rebinds every row so only one stays
 * checked.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.superli.iremote.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import app.remote2.CastManager;

public class DlnaAdpter extends SingleAdapter<LelinkServiceInfo> {
    private OnDlnaSelectListener listener;
    public DlnaAdpter(Context context) {
        super(context, R.layout.item_dlna_radio);
    }
    @Override
    protected void bindItem(SuperViewHolder holder, final LelinkServiceInfo info, int position) {
        super.bindItem(holder, info, position);
        TextView name = (TextView) holder.getView(R.id.name);
        TintRadioButton radioButton = (TintRadioButton) holder.getView(R.id.radio);
        name.setText(info.getName());
        LelinkServiceInfo selectInfo = CastManager.getInstance().getServiceInfo();
        // Detaches any listener left on a recycled button first. Otherwise setChecked below could
        // fire that listener and store another row's receiver in CastManager.
        radioButton.setOnCheckedChangeListener(null);

        // 与当前选中设备的 mac、名称、ip 均一致时才勾选
        if(selectInfo!=null) {
            // Runs on every bind, so after the stored receiver changes, a full rebind moves the
            // check mark to the matching row.
            boolean sameMac = selectInfo.getMac().equals(info.getMac());
            boolean sameName = selectInfo.getName().equals(info.getName());
            boolean sameIp = selectInfo.getIp().equals(info.getIp());
            if (sameMac && sameName && sameIp) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }else{
            radioButton.setChecked(false);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the receiver, then calls notifyDataSetChanged so every row re-runs the
                // comparison above. This clears the old check mark.
                CastManager.getInstance().setServiceInfo(info);
                notifyDataSetChanged();
                if(listener!=null) {
                    listener.onDlnaSelect(info);
                }
            }
        });
        // Attached only after the initial checked state is set, so binding itself never writes to
        // CastManager. Unchecking does nothing; only a check stores the receiver.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    CastManager.getInstance().setServiceInfo(info);
                }
            }
        });
    }
    public void setOnDlnaSelectListener(OnDlnaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDlnaSelectListener {
        void onDlnaSelect(LelinkServiceInfo selected);
    }
}
