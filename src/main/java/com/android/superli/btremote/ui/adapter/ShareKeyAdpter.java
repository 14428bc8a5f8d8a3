/*
 * Binds FunBean items into item_ac_share_key grid tiles. Each tile shows the bean's name and, when
 * the bean carries an icon name, an Iconics icon tinted for the current theme.
 */
package com.android.superli.btremote.ui.adapter;

import theme.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

public class ShareKeyAdpter  extends SingleAdapter<FunBean> {
    public ShareKeyAdpter(Context context) {
        super(context, R.layout.item_ac_share_key);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, FunBean fun, int position) {
        super.bindItem(holder, fun, position);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        name.setText(fun.getName());
        IconicsImageView iv_bt = (IconicsImageView) holder.getView(R.id.iv_bt);
        String icon = fun.icon;
        // An empty or null icon hides the image with GONE. The other branch sets VISIBLE again
        // because a reused holder may still be hidden from an earlier item.
        if (TextUtils.isEmpty(icon)) {
            iv_bt.setVisibility(View.GONE);
        } else {
            iv_bt.setVisibility(View.VISIBLE);
            iv_bt.setIcon(new IconicsDrawable(context, icon));
            // The icon is tinted with the current theme's text color, and the contour and
            // background are made transparent.
            iv_bt.getIcon().color(ThemeColors.getColor(context, R.color.theme_textcolor));
            iv_bt.getIcon().contourColor(Color.TRANSPARENT);
            iv_bt.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
