/*
 * Plain holder for an air conditioner's temperature and fan speed as strings, with a readable
 * toString.
 */
package com.android.superli.iremote.bean;

/**
 * 空调模式的类
 */
public class AcMode {
    //空调的温度值
    public String temperature;
    //空调的风速
    public String speed;

    @Override
    public String toString() {
        return "AcMode{" +
                "temperature=" + temperature +
                ", speed=" + speed +
                '}';
    }
}
