/*
 * Holds a name with two int fields, img and to, all set by the constructor.
 */
package com.android.superli.iremote.bean;

public class ToolBean {
    public String name;
    public int img;
    public int to;
    public ToolBean(String name, int img, int to) {
        this.name = name;
        this.img = img;
        this.to = to;
    }

}
