/*
 * Shows avatar choices: each IconBean row displays the drawable resource in its rid, and a tap on
 * the row passes the bean to an optional OnHeadIconClickListener. No selection state is kept here,
 * so any highlighting of the chosen avatar is left to the owner.
 */
package com.android.superli.btremote.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;

public class HeadIconAdpter extends SingleAdapter<IconBean> {
    private OnHeadIconClickListener listener;

    public HeadIconAdpter(Context context) {
        super(context, R.layout.item_head_icon);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final IconBean item, int position) {
        super.bindItem(holder, item, position);
        ImageView ivDevice = (ImageView) holder.getView(R.id.iv_head);
        // rid must be a valid drawable resource id, because it is resolved again on every bind.
        ivDevice.setImageResource(item.rid);

        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onHeadIconClick(item);
                }
            }
        });
    }

    public void setOnHeadIconClickListener(OnHeadIconClickListener listener) {
        this.listener = listener;
    }

    public interface OnHeadIconClickListener {
        void onHeadIconClick(IconBean icon);
    }
}
