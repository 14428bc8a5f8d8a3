package com.android.superli.talvaro.bean.hid;

/**
 * Posted on the bus to HidService: state 1 presses and 2 releases the function funID; 3 clears the
 * held keys and the queued actions.
 */
public class HidEventBean {
    public long funID;
    public int state;

    public HidEventBean(int state) {
        this.state = state;
    }

    public HidEventBean(long funID, int state) {
        this.funID = funID;
        this.state = state;
    }
}
