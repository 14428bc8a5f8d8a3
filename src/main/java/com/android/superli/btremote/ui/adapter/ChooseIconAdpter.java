/*
 * Lists icon names for the user to pick from. An empty or null entry stands for no icon and is
 * drawn with a fixed drawable and the label "no". Each tap reports the raw item string through an
 * optional OnIconClickListener set by the owner.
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
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

public class ChooseIconAdpter extends SingleAdapter<String> {
    private OnIconClickListener listener;

    public ChooseIconAdpter(Context context) {
        super(context, R.layout.item_icon);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final String item, int position) {
        IconicsImageView ivIcon = (IconicsImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        if(TextUtils.isEmpty(item)){
            ivIcon.setImageResource(R.drawable.icon_bushezhi);
            ivIcon.setBackgroundColor(Color.TRANSPARENT);
            tvName.setText("no");
        }else{
            // Non-empty items are used as Iconics icon keys. The drawable is tinted with the theme
            // text colour and drawn with a transparent contour and background, so only the glyph
            // shows.
            ivIcon.setIcon(new IconicsDrawable(context, item));
            ivIcon.getIcon().color(ThemeColors.getColor(context, R.color.theme_textcolor));
            ivIcon.getIcon().contourColor(Color.TRANSPARENT);
            ivIcon.setBackgroundColor(Color.TRANSPARENT);

            // For example, "cmd_volume_up" becomes "volume", a tab, then "up": every "cmd_" is
            // removed and every remaining underscore becomes a tab.
            tvName.setText(item.replace("cmd_", "").replace("_","\t"));
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is passed on unchanged, so the no-icon entry reaches the listener as
                // the same empty or null string.
                if(listener != null){
                    listener.onIconClick(item);
                }
            }
        });
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }


    public interface OnIconClickListener {
        void onIconClick(String iconName);
    }
}
