/*
 * Binds the home-screen device tiles. Each Devicebean shows its name and the icon that
 * IconRepository maps from its icon number, and a tap forwards the bean to an optional
 * OnDeviceClickListener. Sizes are set in code on every bind and override the layout file, with
 * dpToPx turning dp into pixels.
 */
package com.android.superli.btremote.ui.adapter;

import app.settings.IconRepository;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;

public class DeviceAdpter extends SingleAdapter<Devicebean> {
    private OnDeviceClickListener listener;

    public DeviceAdpter(Context context) {
        super(context, R.layout.item_home_device);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final Devicebean item, int position) {
        super.bindItem(holder, item, position);
        ImageView ivDevice = (ImageView) holder.getView(R.id.iv_device);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        tvName.setText(item.getName());
        // COMPLEX_UNIT_DIP scales with screen density only, so this label ignores the system
        // font-size setting, unlike sp.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        ivDevice.setImageResource(IconRepository.findDeviceIcon(item.icon).rid);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDeviceClick(item);
                }
            }
        };

        ViewUtil.setOnClickListener(holder.getItemView(), onClickListener);

        LinearLayout lltContent = (LinearLayout) holder.getView(R.id.llt_content);
        // These params replace any set in XML, so margins defined there are lost. The FrameLayout
        // params type requires llt_content's parent to be a FrameLayout, and the LinearLayout
        // params below likewise need a LinearLayout parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(100));
        lltContent.setLayoutParams(lp);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        ivDevice.setLayoutParams(ll);

        LinearLayout.LayoutParams ill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(20));
        ill.topMargin = dpToPx(3);
        tvName.setLayoutParams(ill);

    }
    /**
     * Uses the system display density, not the adapter context's, and rounds by adding 0.5 before
     * truncating. For example, 3 dp at density 2.625 gives 7.875 + 0.5 = 8.375, which truncates to
     * 8 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }


    public interface OnDeviceClickListener {
        void onDeviceClick(Devicebean device);
    }
}
