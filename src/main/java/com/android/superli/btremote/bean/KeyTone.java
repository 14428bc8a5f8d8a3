package com.android.superli.btremote.bean;

/**
 * A key sound: id -1 is "off"; path names its asset.
 */
public class KeyTone {
    public int id;
    public String name;
    public String path;

    public KeyTone(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public KeyTone(int id, String name, String path) {
        this(id, name);
        this.path = path;
    }
}
