package com.android.superli.talvaro.bean.hid;

import org.litepal.crud.LitePalSupport;

/**
 * One action of a function (funID): type 1 keyboard keys and 2 media keys (values = keyIDs joined by
 * "&"), 3 a delay of (values + 1) x 100 ms, 4 a text to type. An empty one posted on the bus asks the
 * code library pages to hand back their choice.
 */
public class AcBean extends LitePalSupport implements Comparable<AcBean> {
    public long funID;
    public long acID;
    public Integer type;
    public String values;
    public String content;
    public Integer sort;
    public long time;

    public AcBean(long funID, long acID, Integer type, String values, String content, Integer sort, long time) {
        this.funID = funID;
        this.acID = acID;
        this.type = type;
        this.values = values;
        this.content = content;
        this.sort = sort;
        this.time = time;
    }

    public AcBean() {

    }

    /**
     * Played in ascending sort, then the older first.
     */
    @Override
    public int compareTo(AcBean o) {
        int eq = sort - o.sort;
        return eq == 0 ? Long.compare(time, o.time) : eq;
    }
}
