package com.android.superli.btremote.bean;

/**
 * A release from the server's update log; content separates lines with "&&".
 */
public class UpdateLog {
    public String versioncode;
    public String versionname;
    public String size;
    public String content;
    public String add_time;
    public String shop_url;
}
