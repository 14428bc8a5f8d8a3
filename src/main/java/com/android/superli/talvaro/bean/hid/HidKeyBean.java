package com.android.superli.talvaro.bean.hid;

/**
 * Posted on the bus to HidService: state 1 presses and 2 releases the single key keyID.
 */
public class HidKeyBean {
    public long keyID;
    public int state;

    public HidKeyBean(long keyID, int state) {
        this.keyID = keyID;
        this.state = state;
    }
}
