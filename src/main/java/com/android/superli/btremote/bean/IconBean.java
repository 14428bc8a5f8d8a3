package com.android.superli.btremote.bean;

/**
 * An icon number as stored and sent (id) and its drawable (rid).
 */
public class IconBean {
    public int id;
    public int rid;

    public IconBean(int id, int rid) {
        this.id = id;
        this.rid = rid;
    }
}
