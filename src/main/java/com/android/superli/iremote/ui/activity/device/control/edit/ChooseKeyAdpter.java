/*
 * Shows a remote's keys as rows with a radio button, checking the row whose remote_key_id equals
 * the selected id. A tap on the row or on its radio button moves the selection, refreshes all
 * rows, and passes the key to the optional listener.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

public class ChooseKeyAdpter extends SingleAdapter<RemoteKeyBean> {
    private OnKeySelectListener listener;
    /**
     * Stays 0 until it is set or a key is tapped.
     */
    private long selectedKeyId;

    public ChooseKeyAdpter(Context context) {
        super(context, R.layout.item_setting_radio);
    }

    public void setOnKeySelectListener(OnKeySelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedKeyId(long id) {
        this.selectedKeyId = id;
    }

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteKeyBean keyBean, int position) {
        super.bindItem(holder, keyBean, position);

        TextView nickname = (TextView) holder.getView(R.id.nickname);
        RadioButton radio = (TintRadioButton) holder.getView(R.id.radio_btn);

        nickname.setText(keyBean.getInterKeyName());
        // Every bind sets the checked state explicitly, so a row view bound earlier for another
        // key does not stay checked.
        if (selectedKeyId == keyBean.remote_key_id) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the refresh so the rebind checks only the tapped key.
                selectedKeyId = keyBean.remote_key_id;
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onKeySelected(keyBean);
                }
            }
        };

        // The radio button takes its own taps, so it gets the same listener as the row, and either
        // one runs the same selection.
        ViewUtil.setOnClickListener(radio, clickListener);
        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);
    }

    public interface OnKeySelectListener {
        void onKeySelected(RemoteKeyBean keyBean);
    }
}
