/*
 * Fills each item_hindex_remote_fun row from a RemoteFunBean and shows either a themed Iconics
 * icon or the key name as text, never both. Taps on the whole row go to the listener given through
 * setListener, and the handler reads that listener at click time.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import theme.ThemeColors;

public class HRemoteFunAdpter extends SingleAdapter<RemoteFunBean> {

    private OnItemClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteFunBean item, int position) {

        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getInterKeyName());

        IconicsImageView icon = holder.getView(R.id.icon);
        String icon_id = item.icon;
        // A null or empty icon id shows the name instead. Each branch sets both visibilities
        // because a recycled row may still be in the other state.
        if (TextUtils.isEmpty(icon_id)) {
            icon.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            // The icon string goes to IconicsDrawable as an icon identifier, and the glyph is then
            // tinted with the theme's text color for this context.
            icon.setIcon(new IconicsDrawable(context, icon_id));
            icon.getIcon().color(ThemeColors.getColor(context,R.color.text));
            // A contour color and a background color of zero make both fully transparent, so only
            // the tinted glyph is visible.
            icon.getIcon().contourColor(0);
            icon.setBackgroundColor(0);
        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        };
        // Because the listener field is read inside onClick, a listener set after this row was
        // bound still receives the tap.
        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);
    }

    public HRemoteFunAdpter(Context context) {
        super(context, R.layout.item_hindex_remote_fun);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RemoteFunBean bean);
    }

}
