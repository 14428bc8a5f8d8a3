/*
 * Turns each FunBean row into a press-and-release key. Touch events on the row become HidEventBean
 * messages posted on the default EventBus, each carrying the bean's funID and a state of 1 for a
 * press or 2 for a release. The adapter only reports finger state, and subscribers decide what the
 * events do. It also draws the name and an optional Iconics icon.
 */
package com.android.superli.btremote.ui.adapter;

import theme.ThemeColors;

import logging.LogFacade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import org.greenrobot.eventbus.EventBus;

public class KeyAdpter extends SingleAdapter<FunBean> {


    public KeyAdpter(Context context) {
        super(context, R.layout.item_ac_key);
    }

    @Override
    protected void bindItem(SuperViewHolder holder, final FunBean item, int position) {
        super.bindItem(holder, item, position);
        TextView tvName=(TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.getName());

        IconicsImageView ivBt=(IconicsImageView) holder.getView(R.id.iv_bt);
        String icon=item.icon;
        // An empty or null icon hides the icon view with GONE, so the name takes the row's space.
        // The VISIBLE branch is needed because a reused row may still be hidden from an earlier
        // item.
        if(TextUtils.isEmpty(icon)){
            ivBt.setVisibility(View.GONE);
        }else{
            ivBt.setVisibility(View.VISIBLE);
            ivBt.setIcon(new IconicsDrawable(context, icon));
            ivBt.getIcon().color(ThemeColors.getColor(context, R.color.theme_textcolor));
            ivBt.getIcon().contourColor(Color.TRANSPARENT);
            ivBt.setBackgroundColor(Color.TRANSPARENT);
        }

        final View itemView = holder.getItemView();
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                HidEventBean hidEvent;
                long funId=item.funID;
                switch (action) {
                    // Both the first finger (DOWN) and any further finger (POINTER_DOWN) post
                    // state 1. A second finger on the same row therefore sends another press for
                    // the same funID.
                    case MotionEvent.ACTION_DOWN:
                        LogFacade.log("ACTION_DOWN");
                        hidEvent=new HidEventBean(funId,1);
                        EventBus.getDefault().post(hidEvent);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        LogFacade.log("ACTION_POINTER_DOWN");
                        hidEvent=new HidEventBean(funId,1);
                        EventBus.getDefault().post(hidEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogFacade.log("ACTION_UP");
                        hidEvent=new HidEventBean(funId,2);
                        EventBus.getDefault().post(hidEvent);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        LogFacade.log("ACTION_POINTER_UP");
                        hidEvent=new HidEventBean(funId,2);
                        EventBus.getDefault().post(hidEvent);
                        break;
                    // CANCEL also posts state 2, so the key is released when the system takes the
                    // gesture away, for example when a parent list starts scrolling.
                    case MotionEvent.ACTION_CANCEL:
                        LogFacade.log("ACTION_CANCEL");
                        hidEvent=new HidEventBean(funId,2);
                        EventBus.getDefault().post(hidEvent);
                        break;
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false;
            }
        });
        // Setting a click listener makes the row clickable, so its onTouchEvent claims the gesture
        // at DOWN. The later UP and CANCEL events then keep reaching the touch listener above. The
        // click itself does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
