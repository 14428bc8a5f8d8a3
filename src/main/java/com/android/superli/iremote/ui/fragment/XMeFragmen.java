/*
 * Drives the profile screen: a header with the user's avatar and name, plus a list of entries that
 * each open another screen. initView sends clicks from eleven views to this fragment and caches
 * the name and avatar views. Each time XFragment reports the fragment visible, the header is
 * reloaded from UserProfile, so edits made on other screens show on return. onClick dispatches by
 * view id. The personal centre and the backup home entries first check for a stored user
 * information id and go to the login screen when it is blank.
 */
package com.android.superli.iremote.ui.fragment;

import theme.ThemeColors;

import app.settings.AppSettings;
import app.settings.IconRepository;
import app.settings.UserProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.mvp.XFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.ui.activity.AboutUsActivity;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.btremote.ui.activity.SettingActivity;
import com.android.superli.btremote.ui.activity.donation.DonationActivity;
import com.android.superli.btremote.ui.activity.donation.SupportMeActivity;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.activity.user.PersonalCenterActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.activity.AiDeviceActivity;
import com.android.superli.iremote.ui.activity.DeveloperActivity;
import com.android.superli.iremote.ui.activity.backup.BRHomeActivity;
import com.android.superli.iremote.ui.activity.fqs.FqsActivity;

public class XMeFragmen extends XFragment implements View.OnClickListener {

    /**
     * Reads nameText and headImage, so it must not run before initView has assigned them.
     */
    private void refreshUserInfo() {
        // The icon is stored as a string holding an integer index. When it is empty the index
        // defaults to 40; "7" becomes 7 and selects findHeadIcon(7). A non-numeric string makes
        // parseInt throw NumberFormatException.
        String iconStr = UserProfile.getIcon();
        int icon = StringUtils.isEmpty(iconStr) ? 40 : Integer.parseInt(iconStr);
        headImage.setImageResource(IconRepository.findHeadIcon(icon).rid);

        String name = UserProfile.getName();
        // An empty stored name falls back to the my_rotation string, so the header never shows a
        // blank name.
        if (StringUtils.isEmpty(name)) {
            name = getString(R.string.my_rotation);
        }
        nameText.setText(name);
    }

    /**
     * Attaches an empty argument Bundle; this class reads no arguments.
     */
    public static XMeFragmen newInstance() {
        Bundle args = new Bundle();
        XMeFragmen indexFragment = new XMeFragmen();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    public void onFragmentVisible() {
        // The base class runs first, then the header is reloaded. This depends on initView having
        // already set nameText and headImage.
        super.onFragmentVisible();
        refreshUserInfo();
    }

    /**
     * Assigned in initView and read only by refreshUserInfo.
     */
    private TextView nameText;
    private ImageView headImage;

    @Override
    public void initView(View view) {
        // Calls the base initView before binding this screen's own views.
        super.initView(view);
        ViewUtil.setOnClickListener(view.findViewById(R.id.iv_donation), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.iv_donation_history), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.iv_message), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.info), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.customHome), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.cloudDevice), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.myDeveloper), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.myAction), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.myFeedback), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.myInfo), this);
        ViewUtil.setOnClickListener(view.findViewById(R.id.myAbout), this);
        // These casts assume the layout declares user_info as a TextView and head_imageView as an
        // ImageView; otherwise a ClassCastException is thrown here.
        nameText = (TextView) view.findViewById(R.id.user_info);
        headImage = (ImageView) view.findViewById(R.id.head_imageView);
    }

    @Override
    protected void initImmersionBar() {
        // Same bar styling as the tools tab: title bar padding only when an id above 0 is
        // supplied, and navigation bar colour and icon tint chosen by night mode.
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, rootView.findViewById(getTitleBarId()));
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .navigationBarColor(ThemeColors.isNightMode() ? R.color.colorPrimary : R.color.white)
                    .navigationBarDarkIcon(!ThemeColors.isNightMode())
                    .init();
        } else {
            ImmersionBar.with(this).navigationBarColor(ThemeColors.isNightMode() ? R.color.colorPrimary : R.color.white).navigationBarDarkIcon(!ThemeColors.isNightMode()).init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xme_fragment;
    }

    @Override
    public void onClick(View view) {
        // Compares ids one after another; an id that matches no branch does nothing.
        int id = view.getId();
        if (id == R.id.iv_donation) {
            ActivityStarter.from(getActivity()).setTargetClass(SupportMeActivity.class).start();
        } else if (id == R.id.iv_donation_history) {
            ActivityStarter.from(getActivity()).setTargetClass(DonationActivity.class).start();
        } else if (id == R.id.iv_message) {
            ActivityStarter.from(getActivity()).setTargetClass(MessageActivity.class).start();
        } else if (id == R.id.info) {
            // A blank user information id counts as logged out, so the user goes to login instead
            // of the personal centre.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ActivityStarter.from(getActivity()).setTargetClass(LoginActivity.class).start();
            } else {
                ActivityStarter.from(getActivity()).setTargetClass(PersonalCenterActivity.class).start();
            }
        } else if (id == R.id.customHome) {
            // Uses the same logged-in test as the info entry, this time guarding the backup home
            // screen.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ActivityStarter.from(getActivity()).setTargetClass(LoginActivity.class).start();
            } else {
                ActivityStarter.from(getActivity()).setTargetClass(BRHomeActivity.class).start();
            }
        } else if (id == R.id.cloudDevice) {
            ActivityStarter.from(getActivity()).setTargetClass(AiDeviceActivity.class).start();
        } else if (id == R.id.myDeveloper) {
            ActivityStarter.from(getActivity()).setTargetClass(DeveloperActivity.class).start();
        } else if (id == R.id.myAction) {
            ActivityStarter.from(getActivity()).setTargetClass(FqsActivity.class).start();
        } else if (id == R.id.myFeedback) {
            // Unlike the other entries, feedback does not go through ActivityStarter; it hands off
            // to AppSettings.openIntroduction.
            AppSettings.openIntroduction(getActivity());
        } else if (id == R.id.myInfo) {
            ActivityStarter.from(getActivity()).setTargetClass(SettingActivity.class).start();
        } else if (id == R.id.myAbout) {
            ActivityStarter.from(getActivity()).setTargetClass(AboutUsActivity.class).start();
        }
    }
}
