// Stand-in for the Lelink cast SDK (com.hpplay, served by no registry). Browsing finds the receivers
// that the system property "lelink.receivers" names ("name@ip@mac;…", none by default); what it is
// asked to play is recorded in `played` and reported to the play listener; no media is sent.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    /** Every media a receiver was asked to play, oldest first. */
    public final List<LelinkPlayerInfo> played = new ArrayList<>();
    private IBindSdkListener bindListener;
    private ILelinkPlayerListener playListener;
    private IBrowseListener browseListener;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
        return this;
    }

    /**
     * Ignores the app id and secret, and bindSdk then reports success at once; the real SDK binds
     * asynchronously and can report a failed bind.
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void bindSdk() {
        if (bindListener != null) bindListener.onBindCallback(true);
    }

    public void unBindSdk() {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    /**
     * Reports a single time, at once and on the calling thread, with state 1 and only the
     * receivers named by the property; the config's flags are ignored, and stopBrowse has nothing
     * to stop.
     */
    public void startBrowse(BrowserConfigBean config) {
        List<LelinkServiceInfo> found = new ArrayList<>();
        for (String receiver : System.getProperty("lelink.receivers", "").split(";")) {
            String[] parts = receiver.split("@");
            if (parts.length == 3) found.add(new LelinkServiceInfo(parts[0], parts[1], parts[2]));
        }
        if (browseListener != null) browseListener.onBrowse(1, found);
    }

    public void stopBrowse() {
    }

    public void startPlayMediaImmed(LelinkServiceInfo info, String url, int type, boolean screencast) {
        LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
        playerInfo.setLelinkServiceInfo(info);
        playerInfo.setUrl(url);
        playerInfo.setType(type);
        startPlayMedia(playerInfo);
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        if (info.getLelinkServiceInfo() == null) {
            if (playListener != null) playListener.onError(0, 0);
            return;
        }
        played.add(info);
        if (playListener != null) playListener.onStart();
    }

    public void pause() {
        if (playListener != null) playListener.onPause();
    }

    public void resume() {
        if (playListener != null) playListener.onStart();
    }

    public void stopPlay() {
        if (playListener != null) playListener.onStop();
    }
}
