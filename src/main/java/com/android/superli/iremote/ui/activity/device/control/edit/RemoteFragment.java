/*
 * Shows the key layout for one remote, marks the keys that already have a saved entry, and opens
 * the key editor when a key is tapped. newInstance stores a RemoteBean in the arguments, and
 * onCreate reads it back into remoteBean. getLayoutId uses it to choose the layout. initView
 * caches the icon views and routes each key tap to openFunInfo. initData loads this remote's
 * type-0 RemoteFunBean rows with LitePal, resets every icon to the normal color, then recolors the
 * stored keys. The icon fields stay null until initView runs, and every coloring call skips null
 * views, so coloring before then changes nothing.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import theme.ThemeColors;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.btremote.ui.view.AzimuthCircle;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * One onClick serves every key view wired in initView. It dispatches on the view's tag instead of
 * its id, so several layouts can share the same handler.
 */
public class RemoteFragment extends XFragment implements View.OnClickListener {

    /**
     * Set only in onCreate, from the "RemoteBean" argument. Its etype_id and codeType choose the
     * layout, and its remote_id scopes every LitePal query in this class.
     */
    private RemoteBean remoteBean;

    // Cached ImageViews for fun keys - set in initView(), colored in initData()
    private android.widget.ImageView funIconView1, funIconView3, funIconView3b, funIconView4;
    /**
     * Each of these may stay null when the chosen layout has no view with the matching id. All
     * reads check for null first. No field exists for fun_id 16. fun_id 3 and fun_id 8 each drive
     * two views.
     */
    private android.widget.ImageView funIconView2, funIconView21, funIconView26, funIconView18, funIconView17, funIconView19, funIconView20;
    private android.widget.ImageView funIconView5, funIconView6, funIconView7, funIconView8a, funIconView8b, funIconView9, funIconView10, funIconView11;
    private android.widget.ImageView funIconView12, funIconView13, funIconView14, funIconView15;
    private android.widget.ImageView funIconView22, funIconView23, funIconView24, funIconView25;

    /**
     * The "RemoteBean" key must match the one read in onCreate. Otherwise remoteBean stays null
     * and every later use of it fails.
     */
    public static RemoteFragment newInstance(RemoteBean bean) {
        RemoteFragment tabFragment = new RemoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RemoteBean", bean);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Picks the layout from etype_id and runs only after onCreate has filled remoteBean. etype 16
     * reuses the type 3 layout when codeType is 99 and the type 1 layout when it is 103. Any other
     * etype or codeType gets the same layout as type 2.
     */
    @Override
    public int getLayoutId() {
        int layId;
        if (remoteBean.etype_id == 3) {
            layId = R.layout.fragment_remote_3;
        } else if (remoteBean.etype_id == 4) {
            layId = R.layout.fragment_remote_4;
        } else if (remoteBean.etype_id == 7) {
            layId = R.layout.fragment_remote_7;
        } else if (remoteBean.etype_id == 6) {
            layId = R.layout.fragment_remote_6;
        } else if (remoteBean.etype_id == 1) {
            layId = R.layout.fragment_remote_1;
        } else if (remoteBean.etype_id == 2) {
            layId = R.layout.fragment_remote;
        } else if (remoteBean.etype_id == 16 && remoteBean.codeType == 99) {
            layId = R.layout.fragment_remote_3;
        } else if (remoteBean.etype_id == 16 && remoteBean.codeType == 103) {
            layId = R.layout.fragment_remote_1;
        } else {
            layId = R.layout.fragment_remote;
        }
        return layId;
    }

    @Override
    public void initData() {
        super.initData();
        String id = remoteBean.remote_id + "";
        // LitePal takes its placeholder values as strings, which is why remote_id is turned into
        // text with + "" and type is given as "0". Only type-0 rows count toward the active
        // coloring here. openFunInfo looks keys up without filtering on type.
        List<RemoteFunBean> remoteFunBeans = LitePal.where("remote_id=? and type=?", id, "0").find(RemoteFunBean.class);
        // Resetting before applying means a key whose row has since been removed goes back to the
        // normal color. Without the reset it would keep the active tint from an earlier initData
        // call.
        resetFunIconColors();
        // A null result stops after the reset, so every cached icon shows the normal color. An
        // empty list has the same effect through the loop.
        if (remoteFunBeans == null) return;
        applyActiveFilters(remoteFunBeans);
    }

    // Colors the icon of every key in the list with the active color
    private void applyActiveFilters(List<RemoteFunBean> remoteFunBeans) {
        // Each row colors at most the icons tied to its fun_id. A duplicate fun_id just applies
        // the same color again. A fun_id of 16, or one outside 1 to 26, colors nothing. For
        // example, rows with fun_id 3 and 8 tint four views: funIconView3, funIconView3b,
        // funIconView8a and funIconView8b.
        for (RemoteFunBean react : remoteFunBeans) {
            if (react.fun_id == 1) {
                if (funIconView1 != null) funIconView1.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 2) {
                if (funIconView2 != null) funIconView2.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 3) {
                if (funIconView3 != null) funIconView3.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
                if (funIconView3b != null) funIconView3b.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 4) {
                if (funIconView4 != null) funIconView4.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 5) {
                if (funIconView5 != null) funIconView5.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 6) {
                if (funIconView6 != null) funIconView6.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 7) {
                if (funIconView7 != null) funIconView7.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 8) {
                if (funIconView8a != null) funIconView8a.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
                if (funIconView8b != null) funIconView8b.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 9) {
                if (funIconView9 != null) funIconView9.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 10) {
                if (funIconView10 != null) funIconView10.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 11) {
                if (funIconView11 != null) funIconView11.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 12) {
                if (funIconView12 != null) funIconView12.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 13) {
                if (funIconView13 != null) funIconView13.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 14) {
                if (funIconView14 != null) funIconView14.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 15) {
                if (funIconView15 != null) funIconView15.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 16) {
                // key 16 has no icon to color
            } else if (react.fun_id == 17) {
                if (funIconView17 != null) funIconView17.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 18) {
                if (funIconView18 != null) funIconView18.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 19) {
                if (funIconView19 != null) funIconView19.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 20) {
                if (funIconView20 != null) funIconView20.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 21) {
                if (funIconView21 != null) funIconView21.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 22) {
                if (funIconView22 != null) funIconView22.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 23) {
                if (funIconView23 != null) funIconView23.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 24) {
                if (funIconView24 != null) funIconView24.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 25) {
                if (funIconView25 != null) funIconView25.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            } else if (react.fun_id == 26) {
                if (funIconView26 != null) funIconView26.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_active));
            }
        }
    }

    @Override
    public void initView(View inflate) {
        // Find ImageViews for fun keys
        funIconView1 = inflate.findViewById(R.id.iv_fun_icon_1);
        funIconView3 = inflate.findViewById(R.id.iv_fun_icon_3a);
        funIconView3b = inflate.findViewById(R.id.iv_fun_icon_3b);
        funIconView4 = inflate.findViewById(R.id.iv_fun_icon_4);
        funIconView2 = inflate.findViewById(R.id.iv_fun_icon_2);
        funIconView21 = inflate.findViewById(R.id.iv_fun_icon_21);
        funIconView26 = inflate.findViewById(R.id.iv_fun_icon_26);
        funIconView18 = inflate.findViewById(R.id.iv_fun_icon_18);
        funIconView17 = inflate.findViewById(R.id.iv_fun_icon_17);
        funIconView19 = inflate.findViewById(R.id.iv_fun_icon_19);
        funIconView20 = inflate.findViewById(R.id.iv_fun_icon_20);
        funIconView5 = inflate.findViewById(R.id.iv_fun_icon_5);
        funIconView6 = inflate.findViewById(R.id.iv_fun_icon_6);
        funIconView7 = inflate.findViewById(R.id.iv_fun_icon_7);
        funIconView8a = inflate.findViewById(R.id.iv_fun_icon_8a);
        funIconView8b = inflate.findViewById(R.id.iv_fun_icon_8b);
        funIconView9 = inflate.findViewById(R.id.iv_fun_icon_9);
        funIconView10 = inflate.findViewById(R.id.iv_fun_icon_10);
        funIconView11 = inflate.findViewById(R.id.iv_fun_icon_11);
        funIconView13 = inflate.findViewById(R.id.iv_fun_icon_13);
        funIconView12 = inflate.findViewById(R.id.iv_fun_icon_12);
        funIconView14 = inflate.findViewById(R.id.iv_fun_icon_14);
        funIconView15 = inflate.findViewById(R.id.iv_fun_icon_15);
        funIconView22 = inflate.findViewById(R.id.iv_fun_icon_22);
        funIconView23 = inflate.findViewById(R.id.iv_fun_icon_23);
        funIconView24 = inflate.findViewById(R.id.iv_fun_icon_24);
        funIconView25 = inflate.findViewById(R.id.iv_fun_icon_25);

        // Key views; a click opens the key given by the view's tag
        View ac_power = inflate.findViewById(R.id.iv_fun_swing);
        View ac_mode = inflate.findViewById(R.id.vg_fun_dir_left);
        View ac_speed = inflate.findViewById(R.id.iv_fun_icon_3b);
        View ac_timing = inflate.findViewById(R.id.vg_fun_dir_right);
        View ac_swing = inflate.findViewById(R.id.iv_fun_icon_5);
        View ac_light = inflate.findViewById(R.id.iv_fun_icon_8a);
        View ac_wind = inflate.findViewById(R.id.vg_fun_on_off);
        View ac_left = inflate.findViewById(R.id.vg_fun_plus);
        View ac_right = inflate.findViewById(R.id.vg_fun_minus);
        View ac_temp_decrease = inflate.findViewById(R.id.vg_fun_mute);
        View ac_temp_increase = inflate.findViewById(R.id.vg_fun_home);
        View ac_sm = inflate.findViewById(R.id.vg_fun_back);
        View ac_sm1 = inflate.findViewById(R.id.vg_fun_vol_plus);
        View ac_kx = inflate.findViewById(R.id.vg_fun_vol_minus);
        View ac_ywender = inflate.findViewById(R.id.vg_fun_mode);
        View ac_benchuo = inflate.findViewById(R.id.vg_fun_menu);
        View ac_jsq = inflate.findViewById(R.id.vg_fun_tv_plus);
        View ac_yanse = inflate.findViewById(R.id.iv_fun_icon_10);
        View ac_dyks = inflate.findViewById(R.id.vg_fun_city);
        View ac_dytz = inflate.findViewById(R.id.vg_fun_err);
        View ac_zxseyes = inflate.findViewById(R.id.vg_fun_manage);
        View ac_ct = inflate.findViewById(R.id.vg_fun_simple);
        View ac_btm = inflate.findViewById(R.id.vg_fun_share);
        View ac_btm1 = inflate.findViewById(R.id.tv_fun_extra);
        // The four views found by iv_fun_icon_3b, iv_fun_icon_5, iv_fun_icon_8a and iv_fun_icon_10
        // are both cached icons and tap targets. Every wired view must carry a String tag holding
        // a decimal fun id, because onClick casts the tag and openFunInfo may parse it with
        // Long.parseLong.
        ViewUtil.setOnClickListener(ac_power, this);
        ViewUtil.setOnClickListener(ac_mode, this);
        ViewUtil.setOnClickListener(ac_speed, this);
        ViewUtil.setOnClickListener(ac_timing, this);
        ViewUtil.setOnClickListener(ac_swing, this);
        ViewUtil.setOnClickListener(ac_light, this);
        ViewUtil.setOnClickListener(ac_wind, this);
        ViewUtil.setOnClickListener(ac_left, this);
        ViewUtil.setOnClickListener(ac_right, this);
        ViewUtil.setOnClickListener(ac_temp_decrease, this);
        ViewUtil.setOnClickListener(ac_temp_increase, this);
        ViewUtil.setOnClickListener(ac_sm, this);
        ViewUtil.setOnClickListener(ac_sm1, this);
        ViewUtil.setOnClickListener(ac_kx, this);
        ViewUtil.setOnClickListener(ac_ywender, this);
        ViewUtil.setOnClickListener(ac_benchuo, this);
        ViewUtil.setOnClickListener(ac_jsq, this);
        ViewUtil.setOnClickListener(ac_yanse, this);
        ViewUtil.setOnClickListener(ac_dyks, this);
        ViewUtil.setOnClickListener(ac_dytz, this);
        ViewUtil.setOnClickListener(ac_zxseyes, this);
        ViewUtil.setOnClickListener(ac_ct, this);
        ViewUtil.setOnClickListener(ac_btm, this);
        ViewUtil.setOnClickListener(ac_btm1, this);

        // The direction ring opens the editor only on release; press and move do nothing. The
        // listener is set without a null check, so whichever layout getLayoutId returns is
        // dereferenced for azimuthCircle here.
        AzimuthCircle azimuthCircle = inflate.findViewById(R.id.azimuthCircle);
        azimuthCircle.setStateListener(new AzimuthCircle.OnStateListener() {
            @Override
            public void onPress(int position) {
            }

            @Override
            public void onMove(int position) {
            }

            @Override
            public void onRelease(int position) {
                // Positions map to keys as follows: 1 gives 19, 2 gives 18, and 3 gives 20. Any
                // other position, 0 included, keeps the default 17. For example, releasing at
                // position 2 calls openFunInfo("18").
                long key = 17;
                if (position == 1) {
                    key = 19;
                } else if (position == 2) {
                    key = 18;
                } else if (position == 3) {
                    key = 20;
                }
                openFunInfo(key + "");
            }
        });
    }

    /**
     * Opens the editor for one key of this remote, whether or not that key has been saved.
     * findFirst returns the first row matching both fun_id and remote_id, of any type, or null. On
     * null, the method builds a new, unsaved bean with "default" names, empty icon and content,
     * type 0 and sort 0, so the editor always receives a bean. Long.parseLong throws
     * NumberFormatException for a fid that is not decimal, but that parse only runs on this
     * creation path.
     */
    private void openFunInfo(String fid) {
        RemoteFunBean funBean = LitePal.where("fun_id=? and remote_id=?", fid, remoteBean.remote_id + "").findFirst(RemoteFunBean.class);
        if (funBean == null) {
            funBean = new RemoteFunBean();
            // The timestamp is taken in milliseconds since the epoch and is stored only on the
            // newly built bean. A bean loaded from the database keeps its own time.
            long time = System.currentTimeMillis();
            funBean.remote_id = remoteBean.remote_id;
            funBean.fun_id = Long.parseLong(fid);
            funBean.ename = "default";
            funBean.cname = "default";
            funBean.icon = "";
            funBean.content = "";
            funBean.type = 0;
            funBean.sort = 0;
            funBean.time = time;
        }

        // Both beans are passed as serializable extras under the same keys this class uses. The
        // activity is started with request code 1001 through getActivity(), so its result returns
        // to the hosting activity's callback.
        ActivityStarter.from(getActivity()).setTargetClass(FunInfoActivity.class).setRequestCode(1001).putSerializable2("RemoteFunBean", funBean).putSerializable2("RemoteBean", remoteBean).start();
    }

    // Reset all fun icon colors to the inactive color
    public void resetFunIconColors() {
        // Covers the same views that applyActiveFilters can tint, so after this call no key shows
        // the active color. It is public, so callers outside initData can also clear the coloring.
        if (funIconView1 != null) funIconView1.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView3 != null) funIconView3.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView3b != null) funIconView3b.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView4 != null) funIconView4.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView2 != null) funIconView2.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView21 != null) funIconView21.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView26 != null) funIconView26.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView18 != null) funIconView18.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView17 != null) funIconView17.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView19 != null) funIconView19.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView20 != null) funIconView20.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView5 != null) funIconView5.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView6 != null) funIconView6.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView7 != null) funIconView7.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView8a != null) funIconView8a.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView8b != null) funIconView8b.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView9 != null) funIconView9.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView10 != null) funIconView10.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView11 != null) funIconView11.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView13 != null) funIconView13.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView12 != null) funIconView12.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView14 != null) funIconView14.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView15 != null) funIconView15.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView22 != null) funIconView22.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView23 != null) funIconView23.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView24 != null) funIconView24.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
        if (funIconView25 != null) funIconView25.setColorFilter(ThemeColors.getColor(context, R.color.ir_key_normal));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AcBean event) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When there are no arguments, or the "RemoteBean" entry is missing, remoteBean stays
            // null. getLayoutId, initData and openFunInfo all dereference it.
            remoteBean = (RemoteBean) arguments.getSerializable("RemoteBean");
        }
    }

    @Override
    public void onClick(View view) {
        // The cast fails with ClassCastException for a non-String tag. A null tag reaches
        // openFunInfo as null; it throws if no row matches, because the new-bean path parses it.
        // For example, a view tagged "7" opens key 7 of this remote, creating a default bean if
        // none is stored.
        String tag = (String) view.getTag();
        openFunInfo(tag);
    }
}
