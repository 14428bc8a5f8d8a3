/*
 * Plain bean of three strings and an int; the three strings have getters and setters, while n is
 * reachable only as a public field.
 */
package com.android.superli.iremote.bean;

public class TmpBrandBean {
    public String cn;
    public String en;
    public String i;
    public int n;

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getI() {
        return i;
    }

    public void setCn(String chineseName) {
        this.cn = chineseName;
    }

    public void setEn(String englishName) {
        this.en = englishName;
    }

    public void setI(String brandId) {
        this.i = brandId;
    }
}
