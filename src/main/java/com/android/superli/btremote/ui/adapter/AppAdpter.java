/*
 * Binds each AppSoftware row of the R.layout.item_app list, showing its icon, name, summary and a
 * formatted downloads and size line. Its button hands the item's shop_url to whatever activity
 * handles ACTION_VIEW. The base SingleAdapter supplies the holder, the context and the bind call,
 * and this class only fills the views.
 */
package com.android.superli.btremote.ui.adapter;

import image.ImageLoaderHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.AppSoftware;

import app.device.ResourceUtils;

/**
 *
 * 更多推荐
 *
 */
public class AppAdpter extends SingleAdapter<AppSoftware>{
    @Override
    protected void bindItem(SuperViewHolder holder, final AppSoftware item, int position) {
        super.bindItem(holder, item, position);
        ImageView ivApp=(ImageView) holder.getView(R.id.iv_app);
        TextView tvName=(TextView) holder.getView(R.id.tv_name);
        TextView tvSummary=(TextView) holder.getView(R.id.tv_summary);
        TextView tvConfig=(TextView) holder.getView(R.id.tv_config);
        View btnRegister=holder.getView(R.id.btn_regiter);

        ImageLoaderHolder.getInstance().display(ivApp, item.icon,null);
        tvName.setText(item.name);
        tvSummary.setText(item.summary);
        // apk_msgs is a format string. Its first placeholder takes downloads and its second takes
        // size, so the argument order here must match the resource.
        tvConfig.setText(String.format(ResourceUtils.getString2(R.string.apk_msgs), item.downloads, item.size));

        ViewUtil.setOnClickListener(btnRegister, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);

                // The URL is parsed when the button is tapped, not when the row is bound.
                // Uri.parse does not validate it, so a malformed shop_url only shows up when
                // startActivity runs.
                Uri content_url = Uri.parse(item.shop_url);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
    }

    public AppAdpter(Context context) {
        super(context, R.layout.item_app);
    }
}
