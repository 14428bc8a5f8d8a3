/*
 * Serializable device-type record with an id, a logo and two names; getInterTypeName returns the
 * English name only when the global language flag equals 1.
 */
package com.android.superli.iremote.bean;

import locale.LanguageState;

import java.io.Serializable;

public class TypeBean implements Serializable {
    public int etype_id;//设备类型id
    public String etype_logo;
    public String etype_cname;//设备类型中文名
    public String etype_ename;//设备类型英文名
    //    使用状态的标志位
    public boolean isCanUse = false;

    public String getInterTypeName() {
        if (LanguageState.getEnglishFlag() == 1) { //英文
            return etype_ename;
        } else { //中文
            return etype_cname;
        }
    }

}
