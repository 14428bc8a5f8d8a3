/*
 * Bluetooth device record persisted through LitePal, holding a MAC, name, signal, icon, type,
 * state and time. getType() turns the state code into a localized label via
 * ResourceUtils.getString2. compareTo orders records by time, which lets sorted lists put newer
 * entries first.
 */
package com.android.superli.talvaro.bean.hid;

import com.android.superli.talvaro.R;

import java.io.Serializable;

import app.device.ResourceUtils;

import org.litepal.crud.LitePalSupport;

public class BtDevice extends LitePalSupport implements Serializable, Comparable<BtDevice>{

    /**
     * Values 1 to 3 overlap the state codes below (onPairing is also 1), so check which field a
     * constant is compared with.
     */
    public static final int lishi = 1;

    public static final int yipeidui = 2;
    public static final int weipeidui = 3;


    public static final int toConnect = 0;
    public static final int onPairing = 1;
    public static final int onPaired = 2;
    public static final int onPairFail = 3;
    public static final int onConnecting = 4;



    public static final int onConnected = 5;
    public static final int onDisConnected = 6;



    public Integer icon;
    public String mac;
    public String name;
    public String signal;
    public Integer type;
    public Integer state;
    public long time;

    public BtDevice(Integer icon, String mac, String name, String signal, Integer type,Integer state,long time) {
        this.icon = icon;
        this.mac = mac;
        this.name = name;
        this.signal = signal;
        this.type = type;
        this.state = state;
        this.time = time;
    }



    /**
     * Labels the state field, not type; a code outside 0 to 6 gives an empty string, and a null
     * state throws when unboxed for comparison.
     */
    public String getType() {

      return  (state==toConnect)?  ResourceUtils.getString2(R.string.jijianglianjie):
                (state==onPairing)?  ResourceUtils.getString2(R.string.peiduizhong):
                        (state==onPaired)?  ResourceUtils.getString2(R.string.peiduichenggong):
                                (state==onPairFail)?  ResourceUtils.getString2(R.string.peiduishibai):
                                        (state==onConnecting)? ResourceUtils.getString2(R.string.lianjiezhong):
                                                (state==onConnected)?  ResourceUtils.getString2(R.string.yilianjie):
                                                        (state==onDisConnected)?  ResourceUtils.getString2(R.string.duankailianjie):"";

    }

    @Override
    public String toString() {
        // The type entry prints getType(), so it shows the state label rather than the type field.
        return "BtDevice{" +
                "icon=" + icon +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", signal=" + signal +
                ", type=" + getType() +
                ", state=" + state +
                ", time=" + time +
                '}';
    }

    /**
     * Arguments are swapped: times 5 and 3 give Long.compare(3, 5) = -1, so the time-5 record
     * sorts first.
     */
    @Override
    public int compareTo(BtDevice o) {
        //降序
        return Long.compare(o.time, time);
    }
}
