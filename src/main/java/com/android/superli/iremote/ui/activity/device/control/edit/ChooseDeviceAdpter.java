/*
 * Lists the stored remotes by device name and highlights the row whose remote_id equals the
 * selected id. A tap on a row makes that remote the selection, redraws every row so the highlight
 * moves, and then passes the bean to the optional listener. The selected id is 0 until
 * setSelectedRemoteId is called.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import theme.ThemeColors;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRelativeLayout;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

public class ChooseDeviceAdpter extends SingleAdapter<RemoteBean> {
    private OnDeviceSelectListener listener;
    /**
     * Compared with each bean's remote_id at bind time; while it is still 0, no row is highlighted
     * unless a bean also has remote_id 0.
     */
    private long selectedRemoteId;

    public ChooseDeviceAdpter(Context context) {
        super(context, R.layout.item_setting);
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedRemoteId(long id) {
        this.selectedRemoteId = id;
    }

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteBean bean, int position) {
        super.bindItem(holder, bean, position);

        TextView nickname = (TextView) holder.getView(R.id.nickname);
        nickname.setText(bean.deviceName);

        TintRelativeLayout layout = (TintRelativeLayout) holder.getView(R.id.item_layout);
        // Both branches set both colours, so a row view bound earlier for another item does not
        // keep the old highlight.
        if (selectedRemoteId == bean.remote_id) {
            nickname.setTextColor(ThemeColors.getColor(context, R.color.sakura_200));
            layout.setBackgroundColor(ThemeColors.getColor(context, R.color.sakura_600));
        } else {
            nickname.setTextColor(ThemeColors.getColor(context, R.color.black_DE));
            layout.setBackgroundColor(ThemeColors.getColor(context, R.color.white));
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the refresh so rebinding sees it; a full refresh is used
                // because the previously highlighted row must be redrawn as well.
                selectedRemoteId = bean.remote_id;
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onDeviceSelected(bean);
                }
            }
        };

        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);
    }

    /**
     * Lets the host react to a device tap after the highlight has moved.
     */
    public interface OnDeviceSelectListener {
        void onDeviceSelected(RemoteBean bean);
    }
}
