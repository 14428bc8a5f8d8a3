/*
 * Hosts the three root tabs of the main screen and its startup work. bindUI either creates the
 * three fragments and loads them into R.id.fl_container, passing 0 as the position to show, or,
 * when they already exist, looks them up again. Either way the fragments array holds the live
 * instances that the BottomBar callbacks index into. initData issues the presenter requests and
 * shows tip dialogs. onResume starts HidService when it is not running and auto-connect is on, and
 * onDestroy stops it. EventBus subscribers restart the task on a locale restart event and vibrate
 * on HID events with state 1.
 */
package com.android.superli.btremote.ui.activity;

import theme.ThemeColors;

import app.settings.AppSettings;
import app.settings.PreferenceHelper;

import app.device.DeviceInfo;
import app.device.VibrationHelper;

import bluetooth.hid.HidUtils;

import app.presenter.MainPresenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.android.base.mvp.SupportFragment;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.SpUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.hid.HidService;
import com.android.superli.talvaro.ui.fragment.HomeFragmen;
import com.android.superli.btremote.ui.fragment.MeFragmen;
import com.android.superli.btremote.ui.fragment.ShareFragmen;
import com.android.superli.btremote.ui.view.BottomBar;
import com.android.superli.btremote.ui.view.BottomBarTab;
import com.android.superli.btremote.utils.AppUpdateUtils;

import ui.dialog2.MessageDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends XActivity<MainPresenter> {


    private BottomBar bottomBar;

    /**
     * Indexed by bottom bar tab position: 0 home, 1 share, 2 me. The tab listener relies on this
     * order matching the order in which bindUI adds the tabs.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    @Override
    public void bindUI(View rootView) {
        // A non-null result means the fragment manager has brought back fragments added earlier.
        // Reusing them keeps a second set from being loaded into the same container.
        SupportFragment firstFragment = findFragment(HomeFragmen.class);
        if (firstFragment == null) {
            fragments[0] = HomeFragmen.newInstance();
            fragments[1] = ShareFragmen.newInstance();
            fragments[2] = MeFragmen.newInstance();
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = firstFragment;
            fragments[1] = findFragment(ShareFragmen.class);
            fragments[2] = findFragment(MeFragmen.class);
        }

        bottomBar = findViewById(R.id.bottomBar);
        // Tabs are added in the same order as the fragments array, so tab position n shows
        // fragments[n].
        bottomBar.addItem(new BottomBarTab(this, R.drawable.icon_home, getResources().getString(R.string.tab_home)))
                .addItem(new BottomBarTab(this, R.drawable.icon_gongju, getResources().getString(R.string.tab_bbs)))
                .addItem(new BottomBarTab(this, R.drawable.icon_me, getResources().getString(R.string.tab_us)));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the newly selected fragment and hides the previous one. For example,
                // moving from the first tab to the third calls showHideFragment(fragments[2],
                // fragments[0]).
                showHideFragment(fragments[position], fragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

    }

    @Override
    public void initData() {

        SpUtils.put("frist", "1");
        getPresenter().loadAppConfigs();
        getPresenter().loadSystemMessages();
        getPresenter().reportUseLog();
        AppUpdateUtils.checkUpdate(this);

        showUsingTipIfNeeded();



        // Checked on every call of initData. The dialog only informs the user, and the activity
        // keeps running behind it.
        if (!HidUtils.isSupported()) {
            new MessageDialog(this).setTitle(getString(R.string.xitongbuzhichi))
                    .setMessage(getString(R.string.xitongbuzhichitip)).setCancelable(false)
                    .show();
        }

    }

    @Override
    protected void refreshView() {
        // Delegates to bottomBar, so it needs bindUI to have run first.
        bottomBar.refresh();
    }

    /**
     * 沉浸式状态栏实现
     */
    @Override
    protected void initImmersionBar() {

        // A positive id means the layout provides a view to stand in for the status bar, and only
        // then are keyboard handling and the status bar font set. In both branches the navigation
        // bar follows night mode: theme_item_bg with dark icons by day, black_item_bg with light
        // icons at night.
        if (getStatusBarViewId() > 0) {
            //指定一个View实现沉浸式状态栏
            ImmersionBar.setStatusBarView(this, findViewById(getStatusBarViewId()));
            ImmersionBar.with(this).keyboardEnable(true).
                    statusBarDarkFont(false, 0.2f).navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg
                    : R.color.black_item_bg).navigationBarDarkIcon(!ThemeColors.isNightMode()).
                    init();
        } else {
            ImmersionBar.with(this).navigationBarColor(!ThemeColors.isNightMode() ? R.color.theme_item_bg
                    : R.color.black_item_bg).navigationBarDarkIcon(!ThemeColors.isNightMode()).
                    init();
        }


    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    public void showUsingTipIfNeeded() {
        // The stored value is version codes joined by "&", for example "12&34". The tip shows when
        // any entry equals DeviceInfo.getVersionCode(). Empty pieces are skipped, but a non-numeric
        // piece makes Integer.parseInt throw NumberFormatException.
        String topUsingS = (String) PreferenceHelper.get("istop_useing", "");
        if (!TextUtils.isEmpty(topUsingS)) {
            boolean matched = false;
            String[] topUsings = topUsingS.split("&");
            if (topUsings != null && topUsings.length > 0) {
                // matched is only ever set, never cleared, so a later entry that does not match
                // cannot undo an earlier match. An empty stored value skips the check entirely.
                for (String s : topUsings) {
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s) == DeviceInfo.getVersionCode()) {
                        matched = true;//说明有过这款手机
                    }
                }
            }

            if (matched) {
                new MessageDialog(this).
                        setTitle(getString(R.string.wenxintishi)).setMessage(getString(R.string.guoshitixing))
                        .hideCancelButton()
                        .show();
            }

        }

    }

    /**
     * Walks every running service the ActivityManager reports, with Integer.MAX_VALUE as the
     * limit, and compares fully qualified class names. serviceName must therefore be a value like
     * HidService.class.getName().
     */
    public boolean isServiceRunning(Context context, String serviceName) {


        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(
                Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing for a null or empty list. Otherwise the dialog text is the xinxiaoxitixing
     * format filled with the list size (for example 3 for three messages), and confirming opens
     * MessageActivity.
     */
    public void showSystemMessages(List<SystemMessage> result) {
        if (result != null && result.size() > 0) {
            new MessageDialog(this).
                    setTitle(getString(R.string.wenxintishi)).setMessage(String.format(getString(R.string.xinxiaoxitixing), result.size()))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ActivityStarter.from(MainActivity.this).
                                    setTargetClass(MessageActivity.class).start();

                        }
                    })
                    .show();
        }
    }

    /**
     * 处理事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(locale.RestartEvent event) {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
        // and makes SplashActivity the new root, so the whole UI is rebuilt.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidEventBean event) {

        // Only state 1 triggers a vibration; every other state is ignored here.
        if (event.state == 1) {

            VibrationHelper.vibrate();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the main screen ends the HID service. The running check limits stopService to
        // the case where the service is actually up.
        if (isServiceRunning(this, HidService.class.getName())) {
            stopService(new Intent(this, HidService.class));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Returning to this screen therefore starts the service again if it
        // has stopped while auto-connect is enabled.
        if (!isServiceRunning(this, HidService.class.getName()) && AppSettings.isAutoConnect()) {

            Intent serviceIntent = new Intent(this, HidService.class);

            serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            // From Android O an app must start such a service with startForegroundService, and the
            // service then has to call startForeground soon after, or the platform stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }
}
