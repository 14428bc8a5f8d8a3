/*
 * Drives a remote as one shared instance with no storage: bindRemote takes a Base64 mode list and
 * a caller-supplied key list, and the button methods flip the power flag or move the mode,
 * temperature and speed indices. Each change goes to the RemoteStateListener. sendCurrentKey then
 * builds a key name from the current values, shows a toast and posts the matching RemoteKeyBean on
 * the EventBus. bindRemote must run first, because keys and the three lists are null until then.
 */
package app.remote;

import logging.LogFacade;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.AcMode;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import json.JsonUtils;

/**
 * 空调遥控器
 */
public class RemoteController {

    private RemoteStateListener listener;

    /**
     * While false, the next and previous methods return without doing anything.
     */
    private boolean power = false;
    private List<AcMode> acModes;

    /**
     * Positions in acModes of modes that have a temperature or speed list; modeIndex points into
     * this list.
     */
    private List<Integer> modeIndices;
    private int modeIndex = 0;

    private List<Integer> temperatures;
    private int tempIndex = 0;

    private List<Integer> speeds;

    private int speedIndex = 0;

    /**
     * The caller's list, held by reference.
     */
    private List<RemoteKeyBean> keys;


    /**
     * Builds a name such as "M2_T26_S1" from the acModes position, temperature value and speed
     * value, skipping any empty list's segment. It then looks that name up by key_cname or
     * key_ename; the last match wins.
     */
    private void sendCurrentKey() {
        StringBuffer stringBuffer = new StringBuffer();
        if (modeIndices.size() > 0 && modeIndices.size() > modeIndex) {
            stringBuffer.append("M");
            stringBuffer.append(modeIndices.get(modeIndex));
        }

        if (temperatures.size() > 0 && temperatures.size() > tempIndex) {
            final int temp = temperatures.get(tempIndex);
            stringBuffer.append("_T");
            stringBuffer.append(temp);
        }

        if (speeds.size() > 0 && speeds.size() > speedIndex) {
            final int speed = speeds.get(speedIndex);
            stringBuffer.append("_S");
            stringBuffer.append(speed);
        }

        final String key = stringBuffer.toString();

        RemoteKeyBean keyBean = null;
        for (RemoteKeyBean remoteKey : keys) {
            if (key.equals(remoteKey.key_cname) || key.equals(remoteKey.key_ename)) {
                keyBean = remoteKey;
            }
        }
        if (keyBean == null) {
            ToastUtils.showShortResource(R.string.et_name_repead);
        } else {
            // The success toast appears before the event is posted.
            ToastUtils.showShortResource(R.string.send_success);
            EventBus.getDefault().post(keyBean);
        }
    }

    /**
     * Precondition: modeIndices must be non-empty, or get throws. Temperature resets to the middle
     * value (7 of 15) and speed resets to the first; an empty list leaves its index at -1.
     */
    private void loadMode() {
        temperatures.clear();
        speeds.clear();

        int realIndex = modeIndices.get(modeIndex);
        final AcMode acMode = acModes.get(realIndex);

        final String temperature = acMode.temperature;
        if (!TextUtils.isEmpty(temperature)) {
            final String[] temperaturesArr = temperature.split(",");
            for (String temp : temperaturesArr) {
                temperatures.add(Integer.parseInt(temp));
            }
        }

        final String speed = acMode.speed;
        if (!TextUtils.isEmpty(speed)) {
            final String[] speedsArr = speed.split(",");
            for (String s : speedsArr) {
                speeds.add(Integer.parseInt(s));
            }
        }

        tempIndex = temperatures.size() == 0 ? 0 : temperatures.size() / 2;
        speedIndex = 0;

        if (modeIndex >= modeIndices.size()) {
            modeIndex = modeIndices.size() - 1;
        }
        if (tempIndex >= temperatures.size()) {
            tempIndex = temperatures.size() - 1;
        }
        if (speedIndex >= speeds.size()) {
            speedIndex = speeds.size() - 1;

        }

    }

    /**
     * Passes the controller's own lists to the listener, not copies.
     */
    private void notifyState() {
        if (listener != null) {
            listener.onStateChanged(power, modeIndices, temperatures, speeds, modeIndex, tempIndex, speedIndex);
        }
    }

    /**
     * Cycles modes and wraps to the first; loadMode resets temperature and speed before the
     * listener is told.
     */
    public void nextMode() {
        if (!power) {
            return;
        }
        modeIndex++;
        if (modeIndex >= modeIndices.size()) {
            modeIndex = 0;
        }
        loadMode();

        notifyState();

        sendCurrentKey();
    }

    /**
     * Power, tempIndex and speedIndex keep their values from before this call and are only clamped
     * into the new lists' ranges. Non-integer pieces in a mode's lists make parseInt throw.
     */
    public void bindRemote(String codeExts, List<RemoteKeyBean> keys) {
        this.keys = keys;
        modeIndices = new ArrayList<>();

        temperatures = new ArrayList<>();
        speeds = new ArrayList<>();

        String extsJson;
        try {
            final byte[] bytes = Base64.decode(codeExts, Base64.NO_WRAP);
            extsJson = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            extsJson = "";
        }
        // Logs the decoded JSON and then every key.
        LogFacade.log(extsJson);

        for (RemoteKeyBean keyBean : keys) {
            LogFacade.log(keyBean.toString());
        }

        final Map<String, String> extsMap = JsonUtils.parseObject(extsJson, HashMap.class);

        final String exts = extsMap.get(0);
        if (!TextUtils.isEmpty(exts)) {
            acModes = JsonUtils.parseList(exts, AcMode.class);
            final int size = acModes.size();
            for (int i = 0; i < size; i++) {
                final AcMode acMode = acModes.get(i);
                // Modes with neither a temperature nor a speed list are left out, so [a, b, c]
                // with b empty gives [0, 2].
                if (!TextUtils.isEmpty(acMode.temperature) || !TextUtils.isEmpty(acMode.speed)) {
                    modeIndices.add(i);
                }
            }
        }

        if (modeIndices.size() > 0) {
            // Unlike the upper clamp below, this writes the clamped mode back to the field before
            // the lookup.
            modeIndex = Math.max(0, Math.min(modeIndex, modeIndices.size() - 1));
            int realIndex = modeIndices.get(modeIndex);
            final AcMode acMode = acModes.get(realIndex);
            final String temperature = acMode.temperature;
            if (!TextUtils.isEmpty(temperature)) {
                final String[] temperaturesArr = temperature.split(",");
                for (String temp : temperaturesArr) {
                    temperatures.add(Integer.parseInt(temp));
                }
            }

            final String speed = acMode.speed;
            if (!TextUtils.isEmpty(speed)) {
                final String[] speedsArr = speed.split(",");
                for (String s : speedsArr) {
                    speeds.add(Integer.parseInt(s));
                }
            }
        }

        if (modeIndex < 0) {
            modeIndex = 0;
        }
        // Negative indices reset to defaults; the upper clamps that follow leave -1 when a list is
        // empty.
        if (tempIndex < 0) {
            tempIndex = temperatures.size() == 0 ? 0 : temperatures.size() / 2;
        }
        if (speedIndex < 0) {
            speedIndex = 0;
        }

        if (modeIndex >= modeIndices.size()) {
            modeIndex = modeIndices.size() - 1;
        }
        if (tempIndex >= temperatures.size()) {
            tempIndex = temperatures.size() - 1;
        }
        if (speedIndex >= speeds.size()) {
            speedIndex = speeds.size() - 1;

        }

        notifyState();
    }


    /**
     * Flips power and posts the "power_on" or "power_off" key when one exists.
     */
    public void togglePower() {
        power = !power;

        String key = power ? "power_on" : "power_off";
        RemoteKeyBean keyBean = null;
        for (RemoteKeyBean remoteKey : keys) {
            if (key.equals(remoteKey.key_cname) || key.equals(remoteKey.key_ename)) {
                keyBean = remoteKey;
            }
        }
        if(keyBean != null) {
            EventBus.getDefault().post(keyBean);
        }

        if (power) {
            // The Handler binds to the calling thread's Looper. After 500 ms it sends the state,
            // but only if power is still on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (power) {
                        sendCurrentKey();
                    }
                }
            }, 500);
        }


        // The listener hears of the change at once, before the delayed send.
        notifyState();
    }

    /**
     * Wraps to the first speed after the last.
     */
    public void nextSpeed() {
        if (!power) {
            return;
        }

        speedIndex++;
        if (speedIndex >= speeds.size()) {
            speedIndex = 0;
        }
        notifyState();

        sendCurrentKey();
    }

    /**
     * Stops at the top temperature but still notifies and sends.
     */
    public void nextTemperature() {
        if (!power) {
            return;
        }

        if (tempIndex < temperatures.size() - 1) {
            tempIndex++;
        }
        notifyState();

        sendCurrentKey();

    }

    /**
     * Stops at index 0 but still notifies and sends.
     */
    public void previousTemperature() {
        if (!power) {
            return;
        }

        if (tempIndex > 0) {
            tempIndex--;
        }
        notifyState();

        sendCurrentKey();
    }

    private RemoteController() {
    }

    /**
     * The instance is created on first access to RemoteHolder.
     */
    public static RemoteController getInstance() {
        return RemoteHolder.INSTANCE;
    }

    private static class RemoteHolder {
        private static final RemoteController INSTANCE = new RemoteController();
    }

    /**
     * A new listener replaces the old one; null turns notifications off.
     */
    public void setStateListener(RemoteController.RemoteStateListener listener) {
        this.listener = listener;
    }

    public interface RemoteStateListener {
        void onStateChanged(boolean power, List<Integer> modeIndices, List<Integer> temperatures, List<Integer> speeds, int modeIndex, int tempIndex, int speedIndex);
    }
}
