package com.android.superli.btremote.bean;

/**
 * A shared DIY device from the server: its icon and its author's (uname, uicon) are icon numbers;
 * num is how often it was added.
 */
public class ShareHidDevice {
    public String hiddevice_id;
    public String name;
    public String icon;
    public String uname;
    public String uicon;
    public String num;
    public String summary;
    public String userinformation_id;
}
