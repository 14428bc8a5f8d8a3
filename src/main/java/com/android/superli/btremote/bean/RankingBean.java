package com.android.superli.btremote.bean;

/**
 * A row of the donation or sharer ranking from the server; num is the rank the screen gives it.
 */
public class RankingBean {
    public String add_num;
    public String name;
    public String userinformation_id;
    public String icon;
    public int num;
}
