package com.android.superli.btremote.bean;

/**
 * A setting pushed by the server, kept by PreferenceHelper under key.
 */
public class AppConfigBean {
    public String key;
    public String values;
}
