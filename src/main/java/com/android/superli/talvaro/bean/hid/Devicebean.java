/*
 * Device entry persisted through LitePal. It holds a Chinese and an English name, picks one by the
 * language flag, and orders entries by sort, then by time.
 */
package com.android.superli.talvaro.bean.hid;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Devicebean extends LitePalSupport implements Serializable, Comparable<Devicebean> {
    //设备主键
    public long deviceID;
    public Integer isUpload;
    //英文设备名
    public String ename;
    //国语设备名
    public String cname;
    public Integer icon;
    public Integer type;
    public Integer state;
    //设备排序
    public Integer sort;
    public Integer fun;
    public String content;
    public long time;


    public String getName() {
        // Returns cname when getEnglishFlag() is 0 and ename for any other value.
        return (LanguageState.getEnglishFlag() == 0) ? cname : ename;
    }


    public Devicebean(long deviceID, String ename, String cname, int icon, int type, int state, int sort, int fun, String content, long time) {
        this.deviceID = deviceID;
        // Entries from this constructor start with isUpload 0; the no-arg constructor leaves it
        // null.
        this.isUpload = 0;
        this.ename = ename;
        this.cname = cname;
        this.icon = icon;
        this.type = type;
        this.state = state;
        this.sort = sort;
        this.fun = fun;
        this.content = content;
        this.time = time;
    }

    public Devicebean() {

    }

    /**
     * Both sort values are unboxed and must be non-null; sort 2 against 5 gives -3, and equal
     * sorts fall back to earlier time first.
     */
    @Override
    public int compareTo(Devicebean o) {
        int eq = sort - o.sort;
        if (eq == 0) {
            //排序相同时按时间排序
            eq = Long.compare(time, o.time);
        }
        return eq;
    }
}
