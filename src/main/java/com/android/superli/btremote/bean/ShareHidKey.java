package com.android.superli.btremote.bean;

/**
 * One function of a shared device: remarks carries its icon, content the JSON of its AcBean list.
 */
public class ShareHidKey {
    public String name;
    public String remarks;
    public String content;
}
