/*
 * Serializable room with an integer id and two names, one of which getInterRoomName picks from the
 * global language flag.
 */
package com.android.superli.iremote.bean;

import locale.LanguageState;

import java.io.Serializable;

public class RoomBean implements Serializable {

    public int room_id;
    public String cname;
    public String ename;

    public RoomBean(int room_id, String cname, String ename) {
        this.room_id = room_id;
        this.cname = cname;
        this.ename = ename;
    }

    /**
     * Returns ename only when the flag is exactly 1; any other value, not only 0, yields cname.
     */
    public String getInterRoomName() {
        if (LanguageState.getEnglishFlag() == 1) {
            return ename;
        } else {
            return cname;
        }
    }

}
