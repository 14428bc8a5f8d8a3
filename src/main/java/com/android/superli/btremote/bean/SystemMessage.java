package com.android.superli.btremote.bean;

/**
 * A message from the server; content separates lines with "&&".
 */
public class SystemMessage {
    public String title;
    public String content;
    public String add_time;
}
