/*
 * LitePal-persisted brand record whose getInterBrandName picks the English or Chinese name by the
 * global language flag, and whose natural order ranks brands by add_num, largest first.
 */
package com.android.superli.iremote.bean.remote;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BrandBean extends LitePalSupport implements Serializable, Comparable<BrandBean> {
    public long id;
    public String brand_id;
    public String brand_ename;
    public String brand_cname;
    public Integer add_num;

    public String getInterBrandName() {
        if (LanguageState.getEnglishFlag() == 1) { //英文
            return brand_ename;
        } else { //中文
            return brand_cname;
        }
    }

    /**
     * A larger add_num sorts first, so 5 comes before 3; ties fall back to case-insensitive
     * brand_ename, so "alpha" precedes "Beta". Both add_num values are unboxed, so a null add_num
     * throws NullPointerException, as does a null brand_ename on a tie.
     */
    @Override
    public int compareTo(BrandBean o) {
        if (add_num > o.add_num) {
            return -1;
        } else if (add_num < o.add_num) {
            return 1;
        } else {
            return this.brand_ename.compareToIgnoreCase(o.brand_ename);
        }
    }

    @Override
    public String toString() {
        return "BrandBean{" +
                "id=" + id +
                ", brand_id='" + brand_id + '\'' +
                ", brand_ename='" + brand_ename + '\'' +
                ", brand_cname='" + brand_cname + '\'' +
                ", add_num=" + add_num +
                '}';
    }
}
