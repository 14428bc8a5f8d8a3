/*
 * Key entry persisted through LitePal. It holds an id, type, an integer values field, content and
 * origin marker, picks its Chinese or English name by the language flag, and orders by sort, then
 * time.
 */
package com.android.superli.talvaro.bean.hid;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class KeyBean extends LitePalSupport implements Serializable, Comparable<KeyBean>{

    public long keyID;
    public Integer type;
    public String cname;
    public String ename;
    public Integer values;

    public String content;
    public Integer sort;
    public Integer from;
    public long time;

    public KeyBean(long keyID, Integer type, String cname, String ename, Integer values, String content, Integer sort, Integer from, long time) {
        this.keyID = keyID;
        this.type = type;
        this.cname = cname;
        this.ename = ename;
        this.values = values;
        this.content = content;
        this.sort = sort;
        this.from = from;
        this.time = time;
    }

    public KeyBean() {

    }


    /**
     * Returns cname when getEnglishFlag() is 0 and ename for any other value.
     */
    public String getName() {
        return (LanguageState.getEnglishFlag() == 0) ? cname : ename;
    }



    /**
     * Both sort values are unboxed and must be non-null; sort 1 against 3 gives -2, so this key
     * sorts first; equal sorts fall back to earlier time first.
     */
    @Override
    public int compareTo(KeyBean o) {
        int eq = sort - o.sort ;
        if (eq==0){
            //排序相同时按时间排序
            eq = Long.compare(time, o.time);
        }
        return eq;
    }

    @Override
    public String toString() {
        // values and content are printed inside quotes although values is an Integer, so the
        // output can look like text.
        return "KeyBean{" +
                "keyID=" + keyID +
                ", type=" + type +
                ", cname='" + cname + '\'' +
                ", ename='" + ename + '\'' +
                ", values='" + values + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", from=" + from +
                ", time=" + time +
                '}';
    }
}
