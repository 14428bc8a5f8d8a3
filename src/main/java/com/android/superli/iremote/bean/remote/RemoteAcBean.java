/*
 * LitePal-persisted, serializable entry that links several long ids with an Integer type, a
 * content string, a sort rank and a long time; instances order themselves by sort and then time
 * through compareTo.
 */
package com.android.superli.iremote.bean.remote;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RemoteAcBean extends LitePalSupport implements Serializable, Comparable<RemoteAcBean> {
    public long remote_id;
    public long fun_id;
    public long ac_id;
    public Integer type;
    public long vremote_id;
    public long vremote_key_id;
    public String content;
    public Integer sort;
    public long time;
    public String add_time;

    /**
     * Values meant for the Integer type field; this class itself never reads them.
     */
    public static final int TYPE_KEY = 1;
    public static final int TYPE_DELAY = 3;

    /**
     * Higher sort comes first; equal sort orders by time ascending. A null sort on either side
     * throws on unboxing. Times are compared as long values.
     */
    @Override
    public int compareTo(RemoteAcBean o) {
        // The difference is taken as other minus this, which reverses the order: this.sort 5
        // against o.sort 2 gives -3, so this entry sorts first.
        int i = o.sort - this.sort;
        if (i == 0) {
            return Long.compare(this.time, o.time);
        }
        return i;
    }

    @Override
    public String toString() {
        return "RemoteAcBean{" +
                "remote_id=" + remote_id +
                ", fun_id=" + fun_id +
                ", ac_id=" + ac_id +
                ", type=" + type +
                ", vremote_id=" + vremote_id +
                ", vremote_key_id=" + vremote_key_id +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", time=" + time +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
