/*
 * Hosts the four-tab main screen and turns remote-control events into output: key events from the
 * EventBus go to sendRemoteKey. sendRemoteKey either issues an HTTP GET built from the key's
 * fields or transmits an infrared pattern through ConsumerIrManager. Multi-step functions are read
 * from LitePal and replayed through MainHandler with growing delays, so handler, irManager and
 * pulseCount are shared by all the event handlers. initData starts the presenter loads, the update
 * and stop-use checks, and binds the Lelink SDK. onResume starts HidService when auto-connect is
 * on, and onDestroy stops it and drops any key messages still waiting.
 */
package com.android.superli.iremote.ui.activity;

import logging.LogFacade;

import model.Response;

import app.settings.PreferenceHelper;

import bluetooth.hid.HidUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.mvp.SupportFragment;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.SystemMessage;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.hid.HidService;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.btremote.ui.view.BottomBar;
import com.android.superli.btremote.ui.view.BottomBarTab;
import com.android.superli.btremote.utils.AppUpdateUtils;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.fragment.BtFragmen;
import com.android.superli.iremote.ui.fragment.RemoteFragmen;
import com.android.superli.iremote.ui.fragment.ToolFragmen;
import com.android.superli.iremote.ui.fragment.XMeFragmen;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import ui.dialog2.MessageDialog;

import app.remote2.CastManager;

import app.presenter2.MainPresenter;

import app.device.DeviceInfo;

import app.device.VibrationHelper;

import app.settings.AppSettings;

import locale.RestartEvent;

import http.Http;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class XMainActivity extends XActivity<MainPresenter> {

    private BottomBar bottomBar;
    /**
     * The index matches the bottom-bar tab position (0 remote, 1 bt, 2 tool, 3 me), because
     * onTabSelected indexes this array directly by position.
     */
    private SupportFragment[] fragments = new SupportFragment[4];
    private ConsumerIrManager irManager;
    /**
     * Counts IR transmissions over the activity's life and is never reset; its parity picks
     * between pulse and flipPulse.
     */
    private int pulseCount = 0;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper and delayed key sends are delivered there.
     */
    private MainHandler handler = new MainHandler();

    private class MainHandler extends Handler {
        private static final int MSG_SEND_KEY = 1011;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only MSG_SEND_KEY messages are acted on; their obj is the RemoteKeyBean queued by
            // handleEvent(RemoteFunBean).
            boolean sendkey = msg.what == MSG_SEND_KEY;
            if (sendkey) {
                RemoteKeyBean b = (RemoteKeyBean) msg.obj;
                sendRemoteKey(b);
            }
        }
    }

    private void sendRemoteKey(RemoteKeyBean b) {
        if (b == null) return;
        VibrationHelper.vibrate();
        LogFacade.log("RemoteKeyBean:" + b.pulse);
        if (b.etype_id == 16 && b.format == 99) {
            String pulse = b.pulse;
            String url = "http://" + b.ecode_id + ":" + b.fre + "/" + pulse;
            ToastUtils.showShort(url);
            LogFacade.log("url:" + url);
            // The callback body is empty, so the response is never read.
            Http.get(url).cacheMode(cache.CacheMode.NO_CACHE).tag(this).execute(new callback.StringCallback() {
                @Override
                public void onResponse(Response<String> response) {
                }
            });
        } else if (b.etype_id == 16 && b.format == 103) {
            String pulse = b.pulse;
            String repulse = b.rePulse;
            String url = "http://" + b.ecode_id + ":" + b.fre + "/" + pulse;
            ToastUtils.showShort(url);
            LogFacade.log("url:" + url);
            // Same as format 99, except that rePulse is also handed to param.
            Http.get(url).cacheMode(cache.CacheMode.NO_CACHE).tag(this).param(repulse).execute(new callback.StringCallback() {
                @Override
                public void onResponse(Response<String> response) {
                }
            });
        } else if (b.etype_id != 16) {
            // The emitter is checked on every key, so a device without one gets a toast instead of
            // a transmission.
            if (irManager != null && irManager.hasIrEmitter()) {
                // It is incremented before the parity test, so the first press (count 1) sends
                // pulse and the second (count 2) sends flipPulse when one exists.
                pulseCount++;
                String pulse = b.pulse;
                String flipPulse = b.flipPulse;
                // every second press sends the flip pulse, if there is one
                if (pulseCount % 2 == 0 && !TextUtils.isEmpty(flipPulse)) {
                    pulse = flipPulse;
                }
                // The first &&-separated field of code_info is a repeat count. The pattern is
                // written to+1 times, so "2&&x" gives three copies, while empty code_info leaves
                // to at 0 and a single copy.
                String code_info = b.code_info;
                int to = 0;
                if (!TextUtils.isEmpty(code_info)) {
                    String[] split = code_info.split("&&");
                    if (split != null && split.length > 0) {
                        to = Integer.parseInt(split[0]);
                    }
                }
                // Every copy ends with a comma so the copies join into one list. The final comma
                // adds no empty item, because String.split drops trailing empty strings.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i <= to; i++) {
                    sb.append(pulse).append(",");
                }
                // fre is the carrier frequency in hertz, and the parsed numbers are the
                // alternating on/off durations in microseconds that ConsumerIrManager expects.
                irManager.transmit(b.fre, toIntArray(sb.toString()));
            } else {
                ToastUtils.showShortResource(R.string.toast_no_ir);
            }
        }
    }

    /**
     * Parses a comma-separated list of integers, e.g. "100,200," becomes {100, 200}; an item that
     * is not a number makes Integer.parseInt throw NumberFormatException.
     */
    private int[] toIntArray(String str) {
        String[] split = str.split(",");
        int[] ints = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            ints[i] = Integer.parseInt(s);
        }
        return ints;
    }

    /**
     * Runs the startup work in this order: it stores the "frist" flag, asks the presenter to
     * upload usage and load configs and messages, checks for updates, and blocks a stopped
     * version. It then warns in a non-cancelable dialog when HidUtils reports no support. Last, it
     * binds the Lelink cast SDK with a player listener whose callbacks are all empty.
     */
    @Override
    public void initData() {
        com.android.base.utils.SpUtils.put("frist", "1");
        getPresenter().uploadUseLog();
        getPresenter().loadAppConfigs();
        getPresenter().loadSystemMessages();
        AppUpdateUtils.checkUpdate(this);
        showStopUsingDialog();
        if (!HidUtils.isSupported()) {
            new MessageDialog(this).setTitle(getString(R.string.app_warning))
                    .setMessage(getString(R.string.app_device_unsupported)).setCancelable(false).show();
        }
        ILelinkPlayerListener listener = new ILelinkPlayerListener() {
            @Override
            public void onPositionUpdate(long position, long duration) {
            }

            @Override
            public void onVolumeChanged(float percent) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onSeekComplete(int position) {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onInfo(int what, String extra) {

            }
        };

        // Binding errors are caught and printed, so a cast-SDK failure does not stop the activity
        // from starting.
        try {
            LelinkSourceSDK.getInstance().setBindSdkListener(CastManager.getInstance().getListener()).setPlayListener(listener).
                    setSdkInitInfo(getApplicationContext(), "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET").bindSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every running service the ActivityManager reports and returns true when any has
     * exactly this class name.
     */
    public boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        boolean isServiceRunning = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (className.equals(serviceInfo.service.getClassName())) {
                isServiceRunning = true;
            }
        }
        return isServiceRunning;
    }

    /**
     * Shows nothing for a null or empty list; otherwise the dialog text includes the count, and
     * confirming opens MessageActivity.
     */
    public void showUnreadMessages(List<SystemMessage> data) {
        if (data != null && data.size() > 0) {
            new MessageDialog(this).setTitle(getString(R.string.dialog_title))
                    .setMessage(String.format(getString(R.string.message_tip), data.size()))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityStarter.from(XMainActivity.this).setTargetClass(MessageActivity.class).start();
                }
            }).show();
        }
    }

    /**
     * The stop_useing preference holds version codes separated by &, e.g. "12&15". If any of them
     * equals DeviceInfo.getVersionCode(), a dialog with its button panel hidden is shown.
     */
    public void showStopUsingDialog() {
        String stop_information = (String) PreferenceHelper.get("stop_useing", "");
        if (!TextUtils.isEmpty(stop_information)) {
            String[] split = stop_information.split("&");
            boolean isStopUsing = false;
            if (split != null && split.length > 0) {
                for (String infor : split) {
                    if (!TextUtils.isEmpty(infor) && Integer.parseInt(infor) == DeviceInfo.getVersionCode()) {
                        isStopUsing = true;
                    }
                }
            }
            if (isStopUsing) {
                new MessageDialog(this).setTitle(getString(R.string.dialog_title))
                        .setMessage(getString(R.string.this_version_stop))
                        .hideButtonPanel().show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    public void bindUI(View rootView) {
        // When the fragment manager already holds the remote fragment, as after recreation, all
        // four are looked up and reused rather than created again.
        SupportFragment fragment = findFragment(RemoteFragmen.class);
        if (fragment == null) {
            fragments[0] = RemoteFragmen.newInstance();
            fragments[1] = BtFragmen.newInstance();
            fragments[2] = ToolFragmen.newInstance();
            fragments[3] = XMeFragmen.newInstance();
            // All four are loaded into main_container, and index 0 (remote) is the one shown
            // first.
            loadMultipleRootFragment(R.id.main_container, 0, fragments[0], fragments[1], fragments[2], fragments[3]);
        } else {
            fragments[0] = fragment;
            fragments[1] = findFragment(BtFragmen.class);
            fragments[2] = findFragment(ToolFragmen.class);
            fragments[3] = findFragment(XMeFragmen.class);
        }
        bottomBar = findViewById(R.id.bottomBar);
        // Tabs are added in the same order as the fragments array, so a tab's position equals its
        // array index.
        bottomBar.addItem(new BottomBarTab(this, R.drawable.ic_main_remote, getString(R.string.tab_remote)))
                .addItem(new BottomBarTab(this, R.drawable.ic_main_bt, getString(R.string.tab_bt)))
                .addItem(new BottomBarTab(this, R.drawable.ic_main_tool, getString(R.string.tab_tool)))
                .addItem(new BottomBarTab(this, R.drawable.ic_main_me, getResources().getString(R.string.tab_me)));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the newly chosen fragment and hides the one that was selected before.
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
    protected void refreshView() {
        bottomBar.refresh();
    }

    /**
     * Replays a function's stored actions. Keys still queued from an earlier sequence are dropped,
     * then the actions for this fun_id and remote_id are loaded and sorted by RemoteAcBean's
     * natural order. A single key action is sent at once, and longer lists are scheduled on
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RemoteFunBean b) {
        handler.removeMessages(MainHandler.MSG_SEND_KEY);
        List<RemoteAcBean> actions = LitePal.where("fun_id=? and remote_id=?", "" + b.fun_id, "" + b.remote_id).find(RemoteAcBean.class);
        if (actions != null && actions.size() > 0) {
            Collections.sort(actions);
            // A function with one action that is not a key sends nothing.
            if (actions.size() == 1) {
                RemoteAcBean action = actions.get(0);
                if (action.type == RemoteAcBean.TYPE_KEY) {
                    RemoteKeyBean key = LitePal.where("remote_key_id =? and remote_id=?", action.vremote_key_id + "", action.vremote_id + "").findFirst(RemoteKeyBean.class);
                    if (key != null) {
                        sendRemoteKey(key);
                    }
                }
            } else {
                // Trace: key, pause with vremote_key_id 4, key gives sends at 0 ms and 500 ms.
                // Keys with no pause between them share one delay and are delivered in the order
                // queued.
                int delay = 0;
                for (RemoteAcBean action : actions) {
                    if (action.type == RemoteAcBean.TYPE_KEY) {
                        RemoteKeyBean key = LitePal.where("remote_key_id =? and remote_id=?", action.vremote_key_id + "", action.vremote_id + "").findFirst(RemoteKeyBean.class);
                        if (key != null) {
                            Message message = new Message();
                            message.what = MainHandler.MSG_SEND_KEY;
                            message.obj = key;
                            handler.sendMessageDelayed(message, delay);
                        }
                    } else {
                        // other entries are pauses: the key id holds the wait in steps of 100 ms
                        delay = delay + ((int) action.vremote_key_id + 1) * 100;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Can be null where the service is absent; sendRemoteKey checks this before transmitting.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops delayed key sends so none fire after the activity is destroyed, then unbinds the
        // cast SDK and stops HidService if it is running.
        handler.removeMessages(MainHandler.MSG_SEND_KEY);
        LelinkSourceSDK.getInstance().unBindSdk();
        if (isServiceRunning(this, HidService.class.getName())) {
            stopService(new Intent(this, HidService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts HidService only when it is not running and auto-connect is enabled. From Android
        // O the service is started with startForegroundService, otherwise with startService.
        if (!isServiceRunning(this, HidService.class.getName()) && AppSettings.isAutoConnect()) {
            Intent hidIntent = new Intent(this, HidService.class);
            int flag = Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
            hidIntent.setFlags(flag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(hidIntent);
            } else {
                startService(hidIntent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RemoteKeyBean b) {
        // A single key press cancels any sequence still queued from a function event before it is
        // sent.
        handler.removeMessages(MainHandler.MSG_SEND_KEY);
        sendRemoteKey(b);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RestartEvent restart) {
        // Restarts at the splash screen in a new task and clears the existing task, this activity
        // included.
        Intent it = new Intent(this, XSplashActivity.class);
        int flag = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        it.setFlags(flag);
        startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidEventBean resp) {
        int state = resp.state;
        // Only state 1 vibrates; other states are ignored.
        if (state == 1) {
            VibrationHelper.vibrate();
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }
}
