/*
 * Name paired with an int type; the name-only constructor leaves type at 0.
 */
package com.android.superli.iremote.bean;

public class TitleBean {
    public int type;
    public String name;

    public TitleBean(String name) {
        this.name = name;
    }

    public TitleBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
