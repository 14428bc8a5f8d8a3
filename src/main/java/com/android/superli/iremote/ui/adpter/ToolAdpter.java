/*
 * Shows each ToolBean as a fixed-size tile with an image and a name, and forwards taps to the
 * listener from setListener. Sizes are set in code on every bind instead of being left to
 * item_tool. The tile is 100 dp tall and the icon 40 dp square. The label is 20 dp tall with a 3
 * dp top margin and 12 dp text, and every dp value is turned into pixels by dpToPx.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.ToolBean;

public class ToolAdpter extends SingleAdapter<ToolBean> {

    private OnItemClickListener listener;


    @Override
    protected void bindItem(SuperViewHolder holder, ToolBean item, int position) {

        super.bindItem(holder, item, position);

        ImageView icon = holder.getView(R.id.icon);
        TextView text = holder.getView(R.id.tv_name);

        // COMPLEX_UNIT_DIP sizes the text in dp, so unlike sp it does not grow with the user's
        // font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        text.setText(item.name);
        icon.setImageResource(item.img);


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        };
        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);

        int itemH = dpToPx(100);
        int iconW = dpToPx(40);
        int textH = dpToPx(20);

        LinearLayout item_ly = holder.getView(R.id.item_ly);
        // FrameLayout params fit only if item_ly sits in a FrameLayout. The width fills the parent
        // and the height is fixed at itemH.
        FrameLayout.LayoutParams lpIY = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemH);
        item_ly.setLayoutParams(lpIY);


        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(iconW, iconW);
        icon.setLayoutParams(lp1);

        // The label fills the row's width, so its centering or alignment comes from the layout's
        // gravity settings rather than from these params.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textH);
        lp2.topMargin = dpToPx(3);

        text.setLayoutParams(lp2);

    }

    public ToolAdpter(Context context) {
        super(context, R.layout.item_tool);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the system display density and rounds to the nearest pixel by adding 0.5 before
     * truncating. At density 2.75, 40 dp gives 110 + 0.5 = 110.5, which becomes 110, and 3 dp
     * gives 8.25 + 0.5 = 8.75, which becomes 8.
     */
    public int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public interface OnItemClickListener {
        void onItemClick(ToolBean bean);
    }

}
