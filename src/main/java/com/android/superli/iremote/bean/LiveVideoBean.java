/*
 * LitePal-persisted, serializable record of a video title and URL plus two boolean flags.
 */
package com.android.superli.iremote.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LiveVideoBean extends LitePalSupport implements Serializable {
    public String title;
    public String url;
    public boolean islive;
    public boolean isDiy;

    /**
     * Both flags start false, so a new entry has neither set until a caller changes them.
     */
    public LiveVideoBean() {
        this.islive = false;
        this.isDiy = false;
    }
}
