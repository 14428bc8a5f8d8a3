package com.android.superli.btremote.bean;

/**
 * An app of the "more apps" list from the server; icon is an image URL.
 */
public class AppSoftware {
    public String icon;
    public String name;
    public String summary;
    public String downloads;
    public String size;
    public String shop_url;
}
