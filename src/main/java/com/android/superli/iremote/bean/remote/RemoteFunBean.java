/*
 * LitePal-persisted, serializable function entry of a remote, holding names in both languages, an
 * icon string, content, a sort rank and a type drawn from the four constants. compareTo orders
 * entries by descending sort, then ascending time.
 */
package com.android.superli.iremote.bean.remote;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RemoteFunBean extends LitePalSupport implements Serializable,Comparable<RemoteFunBean> {
    /*功能类型  0遥控器 1常用，2数字，3其它 */
    public static final int yaokong =0;
    public static final int changyong =1;
    public static final int shuzi =2;
    public static final int qita =3;
    public long remote_id;
    public long fun_id;
    public String ename;
    public String cname;
    public String icon;
    public String content;
    public Integer sort;
    public Integer type;
    public long time;
    public String add_time;

    /**
     * Tests the flag against 0 rather than 1, so any value other than 0 returns ename, whereas the
     * other beans here fall back to the Chinese name.
     */
    public String getInterKeyName() {
        if (LanguageState.getEnglishFlag()==0) { //中文
            return cname;
        } else { //英文
            return ename;
        }
    }

    @Override
    public String toString() {
        return "RemoteFunBean{" +
                "remote_id=" + remote_id +
                ", fun_id=" + fun_id +
                ", ename='" + ename + '\'' +
                ", cname='" + cname + '\'' +
                ", icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", type=" + type +
                ", time=" + time +
                '}';
    }

    @Override
    public int compareTo(RemoteFunBean o) {
        // Same order as RemoteBean: sort 9 precedes sort 4, equal sorts put smaller time first,
        // and a null sort on either side throws when unboxed.
        int i = o.sort - this.sort;
        if (i == 0) {
            return Long.compare(this.time, o.time);
        }
        return i;
    }
}
