/*
 * Lists HID device layouts shared by users. Each ShareHidDevice row shows the device and author
 * icons, the author's name, an add count and a summary. Rows owned by the current user get a
 * theme-coloured R.string.user_me suffix after the name. A tap hands the item to an optional
 * listener, which is set through a chainable setter.
 */
package com.android.superli.btremote.ui.adapter;

import app.settings.IconRepository;
import app.settings.UserProfile;

import theme.ThemeColors;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.ShareHidDevice;

public class HidShareAdpter  extends SingleAdapter<ShareHidDevice> {
    private OnHidShareClickListener listener;
    /**
     * Read once, when the adapter is constructed. The owner check in bindItem compares against
     * this cached id, not the live profile.
     */
    private String userId=UserProfile.getUserInformationId();

    public HidShareAdpter(Context context) {
        super(context, R.layout.item_hid_share);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final ShareHidDevice item, int position) {
        super.bindItem(holder, item, position);
        ImageView ivDevice = (ImageView) holder.getView(R.id.iv_device);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivAuthor = (ImageView) holder.getView(R.id.iv_author);
        TextView tvAuthor = (TextView) holder.getView(R.id.tv_author);
        TextView tvAddNum = (TextView) holder.getView(R.id.tv_add_num);
        TextView tvSummary = (TextView) holder.getView(R.id.tv_summary);

        tvAuthor.setText(item.uname);
        // icon and uicon arrive as strings and must hold decimal integers. Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        ivDevice.setImageResource(IconRepository.findDeviceIcon(Integer.parseInt(item.icon)).rid);
        ivAuthor.setImageResource(IconRepository.findHeadIcon(Integer.parseInt(item.uicon)).rid);
        tvAddNum.setText(item.num);
        tvSummary.setText(item.summary);

        // userinformation_id must not be null, because equals is called on it. userId may be null,
        // which simply makes the check false.
        if(item.userinformation_id.equals(userId)){
            // the shared name comes from other users, so it is escaped before being rendered as HTML
            Spanned sp = Html.fromHtml(TextUtils.htmlEncode(String.valueOf(item.name)) + "<font color='"+ ThemeColors.getThemeColor()+"'>"+context.getString(R.string.user_me)+"</font>");
            tvName.setText(sp);
        }else{
            tvName.setText(item.name);
        }

        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onHidShareClick(item);
                }
            }
        });
    }

    /**
     * Returns this, so creating the adapter and setting its listener can be chained in one
     * expression.
     */
    public HidShareAdpter setOnHidShareClickListener(OnHidShareClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnHidShareClickListener {
        void onHidShareClick(ShareHidDevice item);
    }
}
