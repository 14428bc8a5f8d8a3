/*
 * Drives a remote as one shared instance: bindRemote loads the RemoteBean's stored keys and saved
 * state, decodes its Base64 JSON mode list, and the button methods then flip the power flag or
 * move one of three indices. Each button method writes the new state back to the RemoteBean row
 * through LitePal and reports it to the AcStateListener. sendCurrentKey then turns mode,
 * temperature and speed into a key name and posts the matching RemoteKeyBean on the EventBus.
 * bindRemote must run first, because keys and all three lists stay null until it does.
 */
package app.remote;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.AcMode;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import json.JsonUtils;

import org.litepal.LitePal;

/**
 * 空调遥控器
 */
public class AcRemoteController {

    private AcStateListener listener;

    /**
     * While false, every next and previous method returns without changing or sending anything.
     */
    private boolean power = false;
    /**
     * All parsed modes. Entries with neither temperature nor speed are kept here but are never
     * selectable.
     */
    private List<AcMode> acModes;

    /**
     * Positions in acModes of the selectable modes; modeIndex points into this list, not into
     * acModes.
     */
    private List<Integer> modeIndices;
    private int modeIndex = 0;

    /**
     * Temperatures of the current mode, parsed from its comma-separated string; tempIndex points
     * into this list.
     */
    private List<Integer> temperatures;
    private int tempIndex = 0;

    /**
     * Speeds of the current mode; speedIndex points into this list.
     */
    private List<Integer> speeds;

    private int speedIndex = 0;

    /**
     * Keys of the bound remote, matched by key_cname or key_ename.
     */
    private List<RemoteKeyBean> keys;
    /**
     * Row that saveState updates; set by bindRemote.
     */
    private RemoteBean remote;


    /**
     * Builds a key name such as "M2_T26_S1" from the selected acModes position, temperature value
     * and speed value. With modeIndices [0,2], modeIndex 1, temperatures [16..30] and tempIndex
     * 10, the name starts "M2_T26".
     */
    private void sendCurrentKey() {
        StringBuffer stringBuffer = new StringBuffer();
        // Each segment is skipped when its list is empty, which is the only case where its index
        // can be -1. A missing mode makes the name start with "_T".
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
        // The loop does not stop at a match, so the last key with that name wins.
        for (RemoteKeyBean remoteKey : keys) {
            if (key.equals(remoteKey.key_cname) || key.equals(remoteKey.key_ename)) {
                keyBean = remoteKey;
            }
        }
        if (keyBean == null) {
            // When no key matches, only a toast is shown and nothing is posted.
            ToastUtils.showShortResource(R.string.et_name_repead);
        } else {
            EventBus.getDefault().post(keyBean);
        }
    }

    /**
     * Precondition: modeIndices must be non-empty, or get throws. Temperatures and speeds are
     * rebuilt for the current mode; a piece that is not a plain integer, including one with
     * spaces, makes parseInt throw NumberFormatException.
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

        // A new mode starts at the middle temperature: 15 values give index 7, and 4 values give
        // index 2.
        tempIndex = temperatures.size() == 0 ? 0 : temperatures.size() / 2;
        speedIndex = 0;

        // If a list is empty, its index is set to -1, which sendCurrentKey then treats as absent.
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
     * Stores power as "1" or "0" and each index as a decimal string. The listener then receives
     * the controller's own lists, not copies.
     */
    private void saveState() {
        //保存按键
        remote.p = power ? "1":"0";        //电源
        remote.m = "" + modeIndex;
        remote.t = "" + tempIndex;
        remote.s = "" + speedIndex;
        // Writes the changed fields to every row whose remote_id equals the bound remote's id.
        remote.updateAll("remote_id=?", "" + remote.remote_id);

        if (listener != null) {
            listener.onStateChanged(power, modeIndices, temperatures, speeds, modeIndex, tempIndex, speedIndex);
        }
    }

    /**
     * Cycles modes and wraps to the first after the last. Changing mode resets temperature to the
     * middle and speed to the first value.
     */
    public void nextMode() {
        if (!power) {
            return;
        }
        modeIndex++;
        if (modeIndex >= modeIndices.size()) {
            modeIndex = 0;
        }
        // loadMode runs before saveState, so the stored t and s are the reset indices of the new
        // mode.
        loadMode();

        saveState();

        sendCurrentKey();
    }

    /**
     * Restores power and the three indices from the remote's stored strings; parseInt throws if a
     * stored value is not numeric. It then rebuilds the mode, temperature and speed lists and
     * clamps the indices into range.
     */
    public void bindRemote(RemoteBean remote) {
        this.remote=remote;
        // Loads this remote's keys from the LitePal table by remote_id.
        keys = LitePal.where("remote_id=?", remote.remote_id+"").find(RemoteKeyBean.class);

        // Any stored power value other than "1" means off.
        power = "1".equals(remote.p);
        final String modeCode = remote.m;
        modeIndex = TextUtils.isEmpty(modeCode) ? 0 : Integer.parseInt(modeCode);
        final String tempCode = remote.t;
        tempIndex = TextUtils.isEmpty(tempCode) ? 0 : Integer.parseInt(tempCode);
        final String speedCode = remote.s;
        speedIndex = TextUtils.isEmpty(speedCode) ? 0 : Integer.parseInt(speedCode);

        modeIndices = new ArrayList<>();
        temperatures = new ArrayList<>();
        speeds = new ArrayList<>();

        String extsJson;
        try {
            final byte[] bytes = Base64.decode(remote.codeExts, Base64.NO_WRAP);
            extsJson = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            extsJson = "";
        }

        final Map<String, String> extsMap = JsonUtils.parseObject(extsJson, HashMap.class);

        final String exts = extsMap.get(0);
        if (!TextUtils.isEmpty(exts)) {
            acModes = JsonUtils.parseList(exts, AcMode.class);
            final int size = acModes.size();
            for (int i = 0; i < size; i++) {
                final AcMode acMode = acModes.get(i);
                // Only modes with a temperature or speed list are selectable. If acModes has 5
                // entries and entry 1 has neither, modeIndices becomes [0,2,3,4].
                if (!TextUtils.isEmpty(acMode.temperature) || !TextUtils.isEmpty(acMode.speed)) {
                    modeIndices.add(i);
                }
            }
        }

        if (modeIndices.size() > 0) {
            // Clamps a copy of modeIndex for this lookup only; the field itself is corrected
            // further down.
            int realIndex = modeIndices.get(Math.max(0, Math.min(modeIndex, modeIndices.size() - 1)));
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

        // Negative saved indices reset to their defaults, with temperature at the middle. A saved
        // in-range tempIndex is kept rather than reset.
        if (modeIndex < 0) {
            modeIndex = 0;
        }
        if (tempIndex < 0) {
            tempIndex = temperatures.size() == 0 ? 0 : temperatures.size() / 2;
        }
        if (speedIndex < 0) {
            speedIndex = 0;
        }

        // Upper clamps run after the negative checks, so an empty list leaves its index at -1.
        if (modeIndex >= modeIndices.size()) {
            modeIndex = modeIndices.size() - 1;
        }
        if (tempIndex >= temperatures.size()) {
            tempIndex = temperatures.size() - 1;
        }
        if (speedIndex >= speeds.size()) {
            speedIndex = speeds.size() - 1;

        }

        // Persists the clamped values so the row matches what the listener receives.
        saveState();
    }


    /**
     * Flips power and posts the "power_on" or "power_off" key if the remote has one.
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
            // The no-argument Handler uses the calling thread's Looper, so this must be called on
            // a thread that has one. The 500 ms delay sends the full state after the power key.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecks power so that turning off within the delay cancels the state send.
                    if (power) {
                        sendCurrentKey();
                    }
                }
            }, 500);
        }


        // Saves immediately, before the delayed state send.
        saveState();
    }

    /**
     * Cycles speeds and wraps to the first after the last. With an empty list, -1 becomes 0.
     */
    public void nextSpeed() {
        if (!power) {
            return;
        }

        speedIndex++;
        if (speedIndex >= speeds.size()) {
            speedIndex = 0;
        }
        saveState();

        sendCurrentKey();
    }

    /**
     * Stops at the highest temperature instead of wrapping; the state is still saved and sent even
     * at that limit.
     */
    public void nextTemperature() {
        if (!power) {
            return;
        }

        if (tempIndex < temperatures.size() - 1) {
            tempIndex++;
        }
        saveState();

        sendCurrentKey();

    }

    /**
     * Stops at index 0; the state is still saved and sent even at that limit.
     */
    public void previousTemperature() {
        if (!power) {
            return;
        }

        if (tempIndex > 0) {
            tempIndex--;
        }
        saveState();

        sendCurrentKey();
    }

    private AcRemoteController() {
    }

    /**
     * The single instance is created when AcHolder is first loaded, which is on the first
     * getInstance call.
     */
    public static AcRemoteController getInstance() {
        return AcHolder.INSTANCE;
    }

    private static class AcHolder {
        private static final AcRemoteController INSTANCE = new AcRemoteController();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setStateListener(AcRemoteController.AcStateListener listener) {
        this.listener = listener;
    }

    public interface AcStateListener {
        void onStateChanged(boolean power, List<Integer> modeIndices, List<Integer> temperatures, List<Integer> speeds, int modeIndex, int tempIndex, int speedIndex);
    }
}
