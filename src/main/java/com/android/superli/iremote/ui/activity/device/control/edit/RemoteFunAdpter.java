/*
 * Binds each RemoteFunBean to an item_key_fun row that shows the key's name and an optional icon.
 * Taps on the row, the edit button and the delete button are forwarded to the OnFunActionListener
 * given to setListener; with none set, taps do nothing.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import theme.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

public class RemoteFunAdpter extends SingleAdapter<RemoteFunBean> {
    public RemoteFunAdpter(Context context) {
        super(context, R.layout.item_key_fun);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final RemoteFunBean bean, int position) {
        ImageView del = holder.getView(R.id.fun_delete);
        ImageView edit = holder.getView(R.id.fun_edit);
        TextView item_title = holder.getView(R.id.item_name);
        String icon = bean.icon;
        item_title.setText(bean.getInterKeyName());
        IconicsImageView item_icon = holder.getView(R.id.fun_icon);
        if (TextUtils.isEmpty(icon)) {
            item_icon.setVisibility(View.GONE);
        } else {

            item_icon.setVisibility(View.VISIBLE);
            item_icon.setIcon(new IconicsDrawable(context, icon));
            item_icon.getIcon().color(ThemeColors.getColor(context, R.color.ir_fun_icon));
            item_icon.getIcon().contourColor(Color.TRANSPARENT);
            item_icon.setBackgroundColor(Color.TRANSPARENT);
        }

        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens rather than captured when the
                // row is bound. A listener set after the rows are bound still receives the taps.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        ViewUtil.setOnClickListener(edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEdit(bean);
                }
            }
        });

        ViewUtil.setOnClickListener(del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(bean);
                }
            }
        });

    }

    public void setListener(OnFunActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one OnFunActionListener at a time; each setListener call replaces the previous one.
     */
    private OnFunActionListener listener;

    public interface OnFunActionListener {
        void onItemClick(RemoteFunBean bean);
        void onItemEdit(RemoteFunBean bean);
        void onItemDelete(RemoteFunBean bean);
    }

}
