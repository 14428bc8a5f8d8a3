/*
 * LitePal-persisted, serializable description of one saved remote: owner account, device name,
 * brand and type names in both languages, code parameters, room and a show or hide state. The two
 * getInter methods read the global language flag on every call, so the same object yields
 * different text after the language changes. compareTo gives the display order: highest sort
 * first, then smaller time first.
 */
package com.android.superli.iremote.bean.remote;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RemoteBean extends LitePalSupport implements Serializable, Comparable<RemoteBean> {
    public String accountID;
    public long remote_id;
    public String deviceName;
    /**
     * Boxed Integer fields here can be null, unlike the long fields, which default to 0.
     */
    public Integer icon_id;
    public Integer sort;
    public long time;
    public String logo;
    public String brand_id;
    public String brand_ename;
    public String brand_cname;
    public String ecode_id;
    public String emodel_id;
    public String model_name;
    public Integer etype_id;
    public String etype_ename;
    public String etype_cname;
    public String etype_logo;
    public Integer codeFre;
    public Integer codeType;
    public String codeExts;
    public Integer room_id;
    public String p;
    public String m;
    public String t;
    public String s;
    public Integer state;
    public String add_time;
    /**
     * Values meant for state; because state is an Integer, it can also be null, which equals
     * neither.
     */
    public final static int STATE_SHOW = 1;
    public final static int STATE_HIDE = 0;

    /**
     * Returns brand_ename only when the flag is exactly 1; every other value, including unexpected
     * ones, gives brand_cname, and either field may be null if it was never filled.
     */
    public String getInterBrandName() {
        int englishFlag = LanguageState.getEnglishFlag();
        if (englishFlag == 1) { //英文
            return brand_ename;
        } else { //中文
            return brand_cname;
        }
    }

    /**
     * Same rule as getInterBrandName, applied to etype_ename and etype_cname.
     */
    public String getInterTypeName() {
        int englishFlag = LanguageState.getEnglishFlag();
        if (englishFlag == 1) { //英文
            return etype_ename;
        } else { //中文
            return etype_cname;
        }
    }

    /**
     * Descending by sort, then ascending by time. sort must be non-null on both sides, since the
     * subtraction unboxes both.
     */
    @Override
    public int compareTo(RemoteBean o) {
        // Reversed subtraction: this.sort 3 and o.sort 7 give 4, so the other remote comes first.
        // Equal sorts compare time, so 100 precedes 200, and a null sort on either side throws
        // when unboxed.
        int i = o.sort - this.sort;
        if (i == 0) {
            return Long.compare(this.time, o.time);
        }
        return i;
    }

    @Override
    public String toString() {
        return "RemoteBean{" +
                "accountID='" + accountID + '\'' +
                ", remote_id=" + remote_id +
                ", deviceName='" + deviceName + '\'' +
                ", icon_id=" + icon_id +
                ", sort=" + sort +
                ", time=" + time +
                ", logo='" + logo + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_ename='" + brand_ename + '\'' +
                ", brand_cname='" + brand_cname + '\'' +
                ", ecode_id='" + ecode_id + '\'' +
                ", emodel_id='" + emodel_id + '\'' +
                ", model_name='" + model_name + '\'' +
                ", etype_id=" + etype_id +
                ", etype_ename='" + etype_ename + '\'' +
                ", etype_cname='" + etype_cname + '\'' +
                ", etype_logo='" + etype_logo + '\'' +
                ", codeFre=" + codeFre +
                ", codeType=" + codeType +
                ", codeExts='" + codeExts + '\'' +
                ", room_id=" + room_id +
                ", p='" + p + '\'' +
                ", m='" + m + '\'' +
                ", t='" + t + '\'' +
                ", s='" + s + '\'' +
                ", state=" + state +
                '}';
    }
}
