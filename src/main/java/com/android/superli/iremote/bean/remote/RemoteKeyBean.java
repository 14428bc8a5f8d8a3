/*
 * LitePal-persisted, serializable key of a remote that carries its code data and names in both
 * languages. getInterKeyName turns the name into display text for the current language, and for
 * etype_id 5 it rebuilds that text from the mode, temperature and speed tokens in key_ename.
 * setInterKeyName writes to whichever name field the same flag selects. compareTo sorts keys by
 * ascending sort, the reverse of the other remote beans.
 */
package com.android.superli.iremote.bean.remote;

import locale.LanguageState;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RemoteKeyBean extends LitePalSupport implements Serializable, Comparable<RemoteKeyBean> {

    public String accountID;
    public long remote_key_id;
    public Integer type;
    public Integer location;
    public long remote_id;
    public String ecode_id;
    public Integer fre;
    public String key_id;
    public String key_ename;
    public String key_cname;
    public Integer format;
    public String code_info;
    public Integer sort;
    public long time;
    public Integer etype_id;
    public String flipPulse;
    public String pulse;
    public String rePulse;
    public String add_time;


    public String getInterKeyName() {
        int language = LanguageState.getEnglishFlag();
        if (language == 1) { //英文
            // etype_id is unboxed, so a null value throws here. A type-5 name containing "power"
            // is returned unchanged; any other type-5 name is decoded.
            if (etype_id == 5) {
                if (key_ename.contains("power")) {
                    return key_ename;
                }
                // 从 key_ename 中解析模式(M)、温度(T)、风速(S)
                Integer[] data = {-1, -1, -1};
                // Tokens are split on underscores, and each token holding M, T or S loses that
                // letter and has the rest parsed as an int: "M0_T26_S2" gives mode 0, temperature
                // 26 and speed 2. Leftover non-digit text makes parseInt throw, and a missing
                // token leaves its slot at -1.
                String[] split1 = key_ename.split("_");
                for (String s : split1) {
                    if (s.contains("M")) {
                        s = s.replace("M", "");
                        data[0] = Integer.parseInt(s);
                    } else if (s.contains("T")) {
                        s = s.replace("T", "");
                        data[1] = Integer.parseInt(s);
                    } else if (s.contains("S")) {
                        s = s.replace("S", "");
                        data[2] = Integer.parseInt(s);
                    }
                }
                String s1 = "";
                String s2 = "";
                String s3 = "";
                // Modes 0 to 4 map to fixed labels; -1 or any other value leaves the mode part
                // empty.
                if (data[0] == 0) {
                    s1 = "Cold ";
                } else if (data[0] == 1) {
                    s1 = "Hot ";
                } else if (data[0] == 2) {
                    s1 = "Auto ";
                } else if (data[0] == 3) {
                    s1 = "Air ";
                } else if (data[0] == 4) {
                    s1 = "Dry ";
                }
                // Temperature appears only when positive, so the -1 default and 0 are omitted.
                if (data[1] > 0) {
                    s2 = data[1] + " °C ";
                }

                // Speed 0 reads "Wind Auto" and 1 to 3 print the number; other values add nothing.
                // For the example above the result is "Cold 26 °C Wind 2".
                if (data[2] == 0) {
                    s3 = "Wind Auto";
                } else if (data[2] == 1) {
                    s3 = "Wind " + data[2];
                } else if (data[2] == 2) {
                    s3 = "Wind " + data[2];
                } else if (data[2] == 3) {
                    s3 = "Wind " + data[2];
                }
                return s1 + s2 + s3;
            } else {
                // Names for other types are lower-cased only in English; the Chinese branch
                // returns key_cname as stored.
                return key_ename.toLowerCase();
            }
        } else { //中文
            if (etype_id == 5) {
                // The check looks at key_cname, but the parse below still reads key_ename, so
                // key_ename must be non-null here too.
                if (key_cname.contains("机")) {
                    return key_cname;
                }
                // 从 key_ename 中解析模式(M)、温度(T)、风速(S)
                Integer[] data = {-1, -1, -1};
                String[] split1 = key_ename.split("_");
                for (String s : split1) {
                    if (s.contains("M")) {
                        s = s.replace("M", "");
                        data[0] = Integer.parseInt(s);
                    } else if (s.contains("T")) {
                        s = s.replace("T", "");
                        data[1] = Integer.parseInt(s);
                    } else if (s.contains("S")) {
                        s = s.replace("S", "");
                        data[2] = Integer.parseInt(s);
                    }
                }
                String s1 = "";
                String s2 = "";
                String s3 = "";
                // Same mapping with Chinese labels and no spaces, so "M0_T26_S2" yields 制冷26度风量中.
                if (data[0] == 0) {
                    s1 = "制冷";
                } else if (data[0] == 1) {
                    s1 = "制热";
                } else if (data[0] == 2) {
                    s1 = "自动";
                } else if (data[0] == 3) {
                    s1 = "送风";
                } else if (data[0] == 4) {
                    s1 = "除湿";
                }
                if (data[1] > 0) {
                    s2 = data[1] + "度";
                }

                if (data[2] == 0) {
                    s3 = "风量自动";
                } else if (data[2] == 1) {
                    s3 = "风量小";
                } else if (data[2] == 2) {
                    s3 = "风量中";
                } else if (data[2] == 3) {
                    s3 = "风量大";
                }
                return s1 + s2 + s3;
            } else {
                return key_cname;
            }
        }
    }

    /**
     * Uses the same flag test as getInterKeyName, so a name set here is the one read back for keys
     * whose etype_id is not 5. For type 5, the text is usually rebuilt from key_ename instead.
     */
    public void setInterKeyName(String keyName) {
        if (LanguageState.getEnglishFlag() == 1) { //英文
            this.key_ename = keyName;
        } else { //中文
            this.key_cname = keyName;
        }
    }

    @Override
    public int compareTo(RemoteKeyBean o) {
        // Ascending, unlike the other beans: sort 2 precedes sort 7, and equal sorts put smaller
        // time first. A null sort throws on unboxing.
        int i = this.sort - o.sort;
        if (i == 0) {
            return Long.compare(this.time, o.time);
        }
        return i;
    }

    @Override
    public String toString() {
        return "RemoteKeyBean{" +
                "accountID='" + accountID + '\'' +
                ", remote_key_id=" + remote_key_id +
                ", type=" + type +
                ", location=" + location +
                ", remote_id=" + remote_id +
                ", ecode_id='" + ecode_id + '\'' +
                ", fre=" + fre +
                ", key_id='" + key_id + '\'' +
                ", key_ename='" + key_ename + '\'' +
                ", key_cname='" + key_cname + '\'' +
                ", format=" + format +
                ", code_info=" + code_info +
                ", sort=" + sort +
                ", time=" + time +
                ", etype_id=" + etype_id +
                '}';
    }
}
