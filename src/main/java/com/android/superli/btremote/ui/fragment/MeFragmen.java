/*
 * Shows the signed-in user's head icon and name and routes taps on nine views to other screens.
 * The user info is re-read from UserProfile each time the fragment becomes visible, which needs
 * the two views that initView binds. Every tappable view shares the single onClick, which branches
 * on the view id. The personal row goes to LoginActivity or PersonalCenterActivity depending on
 * whether a user information id is stored. The status and navigation bars are styled by night mode
 * in initImmersionBar.
 */
package com.android.superli.btremote.ui.fragment;

import theme.ThemeColors;

import app.settings.AppSettings;
import app.settings.IconRepository;
import app.settings.UserProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.AboutUsActivity;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.btremote.ui.activity.SettingActivity;
import com.android.superli.btremote.ui.activity.donation.DonationActivity;
import com.android.superli.btremote.ui.activity.donation.SupportMeActivity;
import com.android.superli.btremote.ui.activity.hid.diy.CodeLibraryActivity;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.activity.user.PersonalCenterActivity;

public class MeFragmen extends XFragment implements View.OnClickListener {

    /**
     * Bound in initView; its image is replaced on every refreshUserInfo call.
     */
    private ImageView headImage;
    private TextView nameText;

    /**
     * nameText and headImage are bound in initView, so this must not run before it. A stored icon
     * that is not a decimal integer makes parseInt throw NumberFormatException.
     */
    private void refreshUserInfo() {
        String icon = UserProfile.getIcon();
        // 40 is the default head icon when none is stored
        int iconIndex = StringUtils.isEmpty(icon) ? 40 : Integer.parseInt(icon);
        // The index is mapped through IconRepository to an entry whose rid is an image resource
        // id. For example, with no stored icon the index is 40 and the image is
        // findHeadIcon(40).rid.
        headImage.setImageResource(IconRepository.findHeadIcon(iconIndex).rid);

        String name = UserProfile.getName();
        // An empty stored name shows the weidenglu string instead of a blank label.
        String checkName = StringUtils.isEmpty(name) ? getString(R.string.weidenglu) : name;
        nameText.setText(checkName);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Re-reading on each visibility means a name or icon changed on another screen appears
        // when this fragment is shown again.
        refreshUserInfo();
    }

    /**
     * Image icons and cards all use setOnClickListener, with this fragment as the single
     * listener.
     */
    @Override
    public void initView(View view) {
        ImageView ivDonation = view.findViewById(R.id.iv_juanzeng);
        ImageView ivDonationList = view.findViewById(R.id.iv_bangdan);
        ImageView ivMessage = view.findViewById(R.id.iv_new);
        RelativeLayout rlt_personal = view.findViewById(R.id.rlt_personal);
        CardView rl_jieshao = view.findViewById(R.id.rlt_jieshao);
        CardView rl_bangzhu = view.findViewById(R.id.rlt_bangzhu);
        CardView rl_shezhi = view.findViewById(R.id.rlt_shezhi);
        CardView rL_about = view.findViewById(R.id.rlt_guanyuwomen);
        CardView defineKeyboard = view.findViewById(R.id.rlt_maku);

        ViewUtil.setOnClickListener(ivDonation, this);
        ViewUtil.setOnClickListener(ivDonationList, this);
        ViewUtil.setOnClickListener(ivMessage, this);
        ViewUtil.setOnClickListener(rlt_personal, this);
        ViewUtil.setOnClickListener(rl_jieshao, this);
        ViewUtil.setOnClickListener(rl_bangzhu, this);
        ViewUtil.setOnClickListener(rl_shezhi, this);
        ViewUtil.setOnClickListener(rL_about, this);
        ViewUtil.setOnClickListener(defineKeyboard, this);
        // These two views are used only by refreshUserInfo, which reads them when the fragment
        // becomes visible.
        nameText = view.findViewById(R.id.tv_name);
        headImage = view.findViewById(R.id.iv_head);
    }

    @Override
    protected void initImmersionBar() {
        // a title bar view id is given: lay the status bar over it
        if (getTitleBarId() > 0) {
            // The view with id getTitleBarId() is found in rootView. Both branches pick theme_item_bg or
            // black_item_bg by night mode.
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg : R.color.black_item_bg)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        }
    }

    @Override
    public void onClick(View view) {
        // Each registered view maps to one branch; an id that matches no branch does nothing.
        int id = view.getId();
        if (id == R.id.iv_juanzeng) {
            ActivityStarter.from(getActivity()).setTargetClass(SupportMeActivity.class).start();
        } else if (id == R.id.iv_bangdan) {
            ActivityStarter.from(getActivity()).setTargetClass(DonationActivity.class).start();
        } else if (id == R.id.iv_new) {
            ActivityStarter.from(getActivity()).setTargetClass(MessageActivity.class).start();
        } else if (id == R.id.rlt_personal) {
            // A blank user information id counts as signed out, so the tap opens LoginActivity
            // instead of PersonalCenterActivity.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ActivityStarter.from(getActivity()).setTargetClass(LoginActivity.class).start();
            } else {
                ActivityStarter.from(getActivity()).setTargetClass(PersonalCenterActivity.class).start();
            }
        } else if (id == R.id.rlt_maku) {
            ActivityStarter.from(getActivity()).setTargetClass(CodeLibraryActivity.class).start();
        } else if (id == R.id.rlt_jieshao) {
            // These two rows open through AppSettings helpers rather than ActivityStarter, and
            // both get the host activity.
            AppSettings.openIntroduction(getActivity());
        } else if (id == R.id.rlt_bangzhu) {
            AppSettings.openUsageTutorial(getActivity());
        } else if (id == R.id.rlt_shezhi) {
            ActivityStarter.from(getActivity()).setTargetClass(SettingActivity.class).start();
        } else if (id == R.id.rlt_guanyuwomen) {
            ActivityStarter.from(getActivity()).setTargetClass(AboutUsActivity.class).start();
        }
    }


    /**
     * An empty Bundle is set so getArguments returns a Bundle rather than null.
     */
    public static MeFragmen newInstance() {
        MeFragmen fragment = new MeFragmen();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // The ids looked up in initView come from the view inflated for this fragment.
        return R.layout.fragment_me;
    }
}
