/*
 * Does the same job as Qiehuan, a horizontal strip of function buttons for one switch ID, but with
 * ChooseFunDialog2. That dialog is built from the activity, the switch ID and the last stored
 * device ID, and it is shown directly. init reads the stored device under the shared "Qiehuan"
 * key, passes it to the dialog, and fills cv_fun from that device's functions. Later picks
 * reported by the dialog replace the list. Each button posts HidEventBean press (1) and release
 * (2) events with its funID on the default EventBus.
 */
package com.android.superli.btremote.ui.activity.hid.utils;

import theme.ThemeColors;

import logging.LogFacade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.SpUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.btremote.ui.dialog.ChooseFunDialog2;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

public class Qiehuan2 implements View.OnClickListener {


    private AppCompatActivity activity;
    private FunAdpter adapter;
    private ChooseFunDialog2 dialog;

    /**
     * onClick relies on the activity and dialog stored here, so init must run before any click.
     * The layout must also hold iv_qiehuan and cv_fun.
     */
    public void init(AppCompatActivity ac, long switchId) {
        activity = ac;
        ViewUtil.setOnClickListener(ac.findViewById(R.id.iv_qiehuan), this);
        RecyclerView cv_fun = ac.findViewById(R.id.cv_fun);
        adapter = new FunAdpter(ac);
        cv_fun.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ac);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cv_fun.setLayoutManager(layoutManager);
        cv_fun.setAdapter(adapter);
        // Read before the dialog is built, because the dialog is given the last pick. The key is
        // the same "Qiehuan" plus switch ID that Qiehuan reads.
        long lastDeviceId = (long) SpUtils.get("Qiehuan" + switchId, 0l);
        // ChooseFunDialog2 takes the activity in its constructor and is not shown through a
        // fragment manager, which is why onClick can call show() with no arguments.
        dialog = new ChooseFunDialog2(ac, switchId, lastDeviceId).setListener(new ChooseFunDialog2.OnFunSelectedListener() {
            @Override
            public void onSelected(long deviceID) {
                // An empty list replaces the old items, so a device without functions clears the
                // strip.
                List<FunBean> funs = LitePal.where("deviceID=?", "" + deviceID).find(FunBean.class);
                if (funs != null && funs.size() > 0) {
                    adapter.setItems(funs);
                } else {
                    adapter.setItems(new ArrayList<FunBean>());
                }
            }
        });

        // Nothing is loaded when no device was stored (0). Unlike Qiehuan, a stored device without
        // functions also sets an empty list, matching the dialog callback.
        if (lastDeviceId > 0) {
            List<FunBean> funs = LitePal.where("deviceID=?", "" + lastDeviceId).find(FunBean.class);
            if (funs != null && funs.size() > 0) {
                adapter.setItems(funs);
            } else {
                adapter.setItems(new ArrayList<FunBean>());
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_qiehuan) {
            dialog.show();
        }
    }

    public class FunAdpter extends SingleAdapter<FunBean> {


        public FunAdpter(Context context) {
            super(context, R.layout.item_fun);
        }


        @Override
        protected void bindItem(SuperViewHolder holder, final FunBean item, int position) {
            IconicsImageView iv_fun = holder.getView(R.id.iv_fun);
            TextView tv_name = holder.getView(R.id.tv_name);

            // An empty or null icon shows the name as text. Otherwise only the icon is drawn, in
            // the theme text colour with a transparent contour and background.
            String icon = item.icon;
            if (TextUtils.isEmpty(icon)) {
                iv_fun.setVisibility(View.GONE);
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(item.getName());
            } else {
                iv_fun.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.GONE);

                iv_fun.setIcon(new IconicsDrawable(context, icon));
                iv_fun.getIcon().color(ThemeColors.getColor(context, R.color.theme_textcolor));
                iv_fun.getIcon().contourColor(Color.TRANSPARENT);
                iv_fun.setBackgroundColor(Color.TRANSPARENT);
            }

            View itemView = holder.getItemView();
            // Posts a press (1) on down and a release (2) on up or cancel.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Masked actions let a second finger's down and up reach the POINTER cases.
                    // Each extra finger on the same item posts another press and each lift another
                    // release, so subscribers may see repeated events for one funID.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            LogFacade.log("ACTION_DOWN");
                                EventBus.getDefault().post(new HidEventBean(item.funID, 1));

                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            LogFacade.log("ACTION_POINTER_DOWN");
                                EventBus.getDefault().post(new HidEventBean(item.funID, 1));

                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            LogFacade.log("ACTION_POINTER_UP");
                            EventBus.getDefault().post(new HidEventBean(item.funID, 2));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            LogFacade.log("ACTION_CANCEL");
                            EventBus.getDefault().post(new HidEventBean(item.funID, 2));
                            break;
                        case MotionEvent.ACTION_UP:
                            LogFacade.log("ACTION_UP");
                            EventBus.getDefault().post(new HidEventBean(item.funID, 2));
                            break;

                    }

                    // Returning false passes the event on to the view's default handling rather
                    // than consuming it.
                    return false;
                }
            });
            // Keeps the item clickable so it receives the rest of the touch sequence.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }
}
