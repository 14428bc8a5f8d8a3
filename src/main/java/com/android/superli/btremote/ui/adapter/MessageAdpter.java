/*
 * Binds each SystemMessage into an item_message row, showing its title, its content and its
 * add_time as plain text.
 */
package com.android.superli.btremote.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.SystemMessage;

public class MessageAdpter extends SingleAdapter<SystemMessage> {
    public MessageAdpter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, SystemMessage item, int position) {
        super.bindItem(holder, item, position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_title.setText(item.title);
        // The content stores line breaks as the two-character marker &&, so each marker becomes a
        // newline. For example, a&&b shows as two lines.
        tv_content.setText(item.content.replace("&&","\n"));
        tv_time.setText(item.add_time);
    }

}
