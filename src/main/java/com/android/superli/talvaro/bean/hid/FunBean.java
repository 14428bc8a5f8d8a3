/*
 * Function entry linked to a device by deviceID, persisted through LitePal, with bilingual names
 * chosen by the language flag and ordering by sort, then time.
 */
package com.android.superli.talvaro.bean.hid;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class FunBean extends LitePalSupport implements Serializable, Comparable<FunBean> {

    public long deviceID;
    public long funID;
    public String ename;
    public String cname;
    public String icon;

    public String content;
    public Integer sort;
    public long time;



    public String getName() {
        return (LanguageState.getEnglishFlag() == 0) ? cname : ename;
    }


    public FunBean(long deviceID, long funID, String ename, String cname, String icon, String content, Integer sort, long time) {
        this.deviceID = deviceID;
        this.funID = funID;
        this.ename = ename;
        this.cname = cname;
        this.icon = icon;
        this.content = content;
        this.sort = sort;
        this.time = time;
    }

    public FunBean() {

    }

    /**
     * Both sort values are unboxed and must be non-null; sort 4 against 1 gives 3, so the entry
     * goes after; equal sorts put the earlier time first.
     */
    @Override
    public int compareTo(FunBean o) {
        int eq = sort - o.sort;
        if (eq == 0) {
            //排序相同时按时间排序
            eq = Long.compare(time, o.time);
        }
        return eq;
    }
}
