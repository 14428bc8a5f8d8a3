/*
 * Lists remotes for management, showing each icon, device name and learned state, with edit and
 * delete buttons. The edit button calls onEditClick and the delete button calls onRemoveClick on
 * the listener from setListener. No handler is attached to the row body, so only the two buttons
 * report actions.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import app.remote2.IconCatalog;

public class RemoteManageAdpter extends SingleAdapter<RemoteBean> {

    private OnManageClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteBean item, int position) {

        ImageView edit = holder.getView(R.id.edit_btn);
        ImageView delete = holder.getView(R.id.del_btn);
        ImageView icon = holder.getView(R.id.icon);
        TextView name = holder.getView(R.id.tv_name);
        TextView state = holder.getView(R.id.tv_state);

        // .rid is read from the lookup result directly, so every icon_id in the list must exist in
        // IconCatalog.
        icon.setImageResource(IconCatalog.getInstance().findIcon(item.icon_id).rid);

        name.setText(item.deviceName);
        // Only a state of exactly 1 shows the not-yet-studied text. Any other value, such as 0 or
        // 2, shows the studied text.
        if (item.state == 1) {
            //待学习
            state.setText(R.string.not_yet_studied);
        } else {
            state.setText(R.string.studied);
        }


        // Each handler captures the item bound to this row, and rebinding a recycled row attaches
        // handlers for the new item.
        ViewUtil.setOnClickListener(edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClick(item);
                }
            }
        });

        ViewUtil.setOnClickListener(delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveClick(item);
                }
            }
        });
    }


    public RemoteManageAdpter(Context context) {
        super(context, R.layout.item_remote_manage);
    }

    public void setListener(OnManageClickListener listener) {
        this.listener = listener;
    }

    public interface OnManageClickListener {
        void onRemoveClick(RemoteBean bean);

        void onEditClick(RemoteBean bean);
    }

}
