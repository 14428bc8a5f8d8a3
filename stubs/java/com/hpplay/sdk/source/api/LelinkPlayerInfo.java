// Stand-in for the Lelink cast SDK's play request (com.hpplay, served by no registry).
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private String localPath;
    private String url;
    private int type;
    private LelinkServiceInfo serviceInfo;

    /**
     * The local path is stored, but nothing here reads it, so a play request never carries a local
     * file.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** 101 audio, 102 video, 103 photo. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }
}
