/*
 * Lists ThemeBean choices in item_theme rows. Each row shows the theme's name, a swatch tinted
 * with its color, and a radio button checked only for the active theme. Tapping either the row or
 * the button makes that theme current, redraws every row so the check moves, and posts the chosen
 * ThemeBean on the default EventBus for subscribers to react to.
 */
package com.android.superli.btremote.ui.adapter;

import theme.ThemeBean;
import theme.ThemeColors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.RippleAnimation;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

import org.greenrobot.eventbus.EventBus;

public class ThemeAdpter  extends SingleAdapter<ThemeBean> {
    public ThemeAdpter(Context context) {
        super(context, R.layout.item_theme);
    }
    @Override
    protected void bindItem(final SuperViewHolder holder, final ThemeBean item, int position) {
        super.bindItem(holder, item, position);

        ImageView image = (ImageView) holder.getView(R.id.iv_theme);
        TextView name = (TextView) holder.getView(R.id.tv_theme);
        TintRadioButton radiobutton = (TintRadioButton) holder.getView(R.id.radiobutton);
        name.setText(item.name);
        image.setColorFilter(ContextCompat.getColor(context, item.colorRes));

       // Both branches set the checked state explicitly because holders are reused. Skipping the
       // false case would leave a stale check on a recycled row.
       if(ThemeColors.getCurrentTheme().equals(item.themeId)){
           radiobutton.setChecked(true);
        }else{
           radiobutton.setChecked(false);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RippleAnimation.create(v)
                        .setDuration(250L)
                        .start();
                ThemeColors.setCurrentTheme(item.themeId);
                // A full refresh is needed so that the previously checked row loses its check and
                // this row gains it.
                notifyDataSetChanged();
                EventBus.getDefault().post(item);
            }
        };
        ViewUtil.setOnClickListener(radiobutton, onClickListener);
        ViewUtil.setOnClickListener(holder.getItemView(), onClickListener);
    }
}
