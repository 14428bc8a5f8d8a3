/*
 * Binds UpdateLog entries into item_update rows. It formats the version and the size through
 * localized templates and shows the log text and the add time.
 */
package com.android.superli.btremote.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.UpdateLog;

import app.device.ResourceUtils;

public class UpdateAdpter extends SingleAdapter<UpdateLog> {
    public UpdateAdpter(Context context) {
        super(context, R.layout.item_update);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, UpdateLog item, int position) {
        super.bindItem(holder, item, position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_size = (TextView) holder.getView(R.id.tv_size);
        TextView tvv_content = (TextView) holder.getView(R.id.tvv_content);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // R.string.banben and R.string.daxiao are format templates. String.format fills their
        // placeholder with item.versionname and item.size respectively.
        tv_title.setText(String.format(ResourceUtils.getString2(R.string.banben), item.versionname));
        tv_size.setText(String.format(ResourceUtils.getString2(R.string.daxiao), item.size));
        // As with message content, && in the log text marks a line break and becomes a newline.
        tvv_content.setText(item.content.replace("&&","\n"));
        tv_time.setText(item.add_time);
    }


}
