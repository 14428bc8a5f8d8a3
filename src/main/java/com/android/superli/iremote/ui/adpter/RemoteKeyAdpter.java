/*
 * Lists a remote's keys as RemoteKeyBean rows showing each key name, with edit and delete buttons,
 * and sends the three kinds of tap to one OnKeyActionListener. Whether delete buttons appear
 * depends on showDelete, which is read for every row at bind time. setShowDelete does not redraw
 * rows already on screen; they use the new value when they are next bound.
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
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

public class RemoteKeyAdpter extends SingleAdapter<RemoteKeyBean> {

    private OnKeyActionListener listener;

    /**
     * Starts true, so delete buttons show until setShowDelete(false) is called.
     */
    private boolean showDelete = true;

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteKeyBean item, int position) {
        ImageView del_btn = holder.getView(R.id.del_btn);
        ImageView editButton = holder.getView(R.id.edit_btn);

        TextView label_tv = holder.getView(R.id.tv_name);
        label_tv.setText(item.getInterKeyName());

        // Both branches set visibility so that a recycled row never keeps the delete state from an
        // earlier setting.
        if(showDelete){
            del_btn.setVisibility(View.VISIBLE);
        }else {
            del_btn.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        };
        // Every handler checks listener at click time, so while no listener is set, all three taps
        // do nothing.
        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);

        // The edit_btn view reports onEditClick.
        ViewUtil.setOnClickListener(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClick(item);
                }
            }
        });

        // The del_btn view reports onDeleteClick; what that does is up to the listener.
        ViewUtil.setOnClickListener(del_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(item);
                }
            }
        });
    }


    public RemoteKeyAdpter(Context context) {
        super(context, R.layout.item_remote_key);
    }

    public void setListener(OnKeyActionListener listener) {
        this.listener = listener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Row tap goes to onItemClick, edit_btn to onEditClick, del_btn to onDeleteClick.
     */
    public interface OnKeyActionListener {
        void onItemClick(RemoteKeyBean bean);
        void onDeleteClick(RemoteKeyBean bean);
        void onEditClick(RemoteKeyBean bean);
    }

}
