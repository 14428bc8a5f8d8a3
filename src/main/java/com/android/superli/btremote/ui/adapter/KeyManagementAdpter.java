/*
 * Binds the key-management list: each FunBean row shows its name, an optional Iconics icon tinted
 * with the theme text colour, and delete and modify buttons. Both buttons hand the row's bean to
 * one OnKeyActionListener, which performs the change. Unlike the press-handling key adapter,
 * nothing is posted to EventBus here.
 */
package com.android.superli.btremote.ui.adapter;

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
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

public class KeyManagementAdpter  extends SingleAdapter<FunBean> {
    private OnKeyActionListener listener;

    public KeyManagementAdpter(Context context){
        super(context, R.layout.item_key_management);
    }


    @Override
    protected void bindItem(SuperViewHolder holder, final FunBean item, int position) {
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_del);
        ImageView ivModify = (ImageView) holder.getView(R.id.iv_modify);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        IconicsImageView ivDevice = (IconicsImageView) holder.getView(R.id.iv_device);

        String icon=item.icon;
        // A null or empty icon hides the icon with GONE. The else branch restores VISIBLE because
        // a reused row may carry the hidden state of an earlier item.
        if(TextUtils.isEmpty(icon)){
            ivDevice.setVisibility(View.GONE);
        }else{
            ivDevice.setVisibility(View.VISIBLE);
            // The icon string is used as an Iconics key. Contour and background are made
            // transparent so only the tinted glyph shows.
            ivDevice.setIcon(new IconicsDrawable(context, icon));
            ivDevice.getIcon().color(ThemeColors.getColor(context, R.color.theme_textcolor));
            ivDevice.getIcon().contourColor(Color.TRANSPARENT);
            ivDevice.setBackgroundColor(Color.TRANSPARENT);
        }

        tvName.setText(item.getName());

        ViewUtil.setOnClickListener(ivDel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it can be set after binding. Without
                // one, the tap is dropped.
                if(listener != null){
                    listener.onKeyDelete(item);
                }
            }
        });

        ViewUtil.setOnClickListener(ivModify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onKeyModify(item);
                }
            }
        });
    }

    public void setOnKeyActionListener(OnKeyActionListener listener) {
        this.listener = listener;
    }


    public interface OnKeyActionListener {
        void onKeyDelete(FunBean keybean);
        void onKeyModify(FunBean keybean);
    }
}
