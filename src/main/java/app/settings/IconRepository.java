/*
 * Maps numeric ids to avatar and device drawables. The get methods build a new list on each call,
 * and the find methods scan that list, returning the matching entry or a fixed default when no id
 * matches. Device id 9999 is a special case that findDeviceIcon returns, although it is not in the
 * device list.
 */
package app.settings;

import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像/设备图标业务
 */
public class IconRepository {

  /**
   * 查询头像
   */
  public static IconBean findHeadIcon(int id) {
    // Default returned for an unknown id, such as 0 or 68; it matches the entry with id 40 in the
    // list.
    IconBean result = new IconBean(40, R.drawable.head40);
    // The loop does not stop at the first match, so the last entry with a matching id wins; the
    // ids in the list are unique, so at most one matches.
    for (IconBean bean : getHeadIcons()) {
      if (bean.id == id) {
        result = bean;
      }
    }
    return result;
  }
  /**
   * 获取头像集合
   */
  public static List<IconBean> getHeadIcons() {
    // The order here is the display order: ids 38 to 67 come first, then 1 to 37, for 67 entries
    // in all. Each call allocates a new list, so callers may change it freely.
    List<IconBean> res = new ArrayList<>();
    res.add(new IconBean( 38, R.drawable.head38));
    res.add(new IconBean( 39, R.drawable.head39));
    res.add(new IconBean( 40, R.drawable.head40));
    res.add(new IconBean( 41, R.drawable.head41));
    res.add(new IconBean( 42, R.drawable.head42));
    res.add(new IconBean( 43, R.drawable.head43));
    res.add(new IconBean( 44, R.drawable.head44));
    res.add(new IconBean( 45, R.drawable.head45));
    res.add(new IconBean( 46, R.drawable.head46));
    res.add(new IconBean( 47, R.drawable.head47));
    res.add(new IconBean( 48, R.drawable.head48));
    res.add(new IconBean( 49, R.drawable.head49));
    res.add(new IconBean( 50, R.drawable.head50));
    res.add(new IconBean( 51, R.drawable.head51));
    res.add(new IconBean( 52, R.drawable.head52));
    res.add(new IconBean( 53, R.drawable.head53));
    res.add(new IconBean( 54, R.drawable.head54));
    res.add(new IconBean( 55, R.drawable.head55));
    res.add(new IconBean( 56, R.drawable.head56));
    res.add(new IconBean( 57, R.drawable.head57));
    res.add(new IconBean( 58, R.drawable.head58));
    res.add(new IconBean( 59, R.drawable.head59));
    res.add(new IconBean( 60, R.drawable.head60));
    res.add(new IconBean( 61, R.drawable.head61));
    res.add(new IconBean( 62, R.drawable.head62));
    res.add(new IconBean( 63, R.drawable.head63));
    res.add(new IconBean( 64, R.drawable.head64));
    res.add(new IconBean( 65, R.drawable.head65));
    res.add(new IconBean( 66, R.drawable.head66));
    res.add(new IconBean( 67, R.drawable.head67));
    // The list wraps around to id 1 here, so a picker shows head38 first and head37 last.
    res.add(new IconBean( 1, R.drawable.head1));
    res.add(new IconBean( 2, R.drawable.head2));
    res.add(new IconBean( 3, R.drawable.head3));
    res.add(new IconBean( 4, R.drawable.head4));
    res.add(new IconBean( 5, R.drawable.head5));
    res.add(new IconBean( 6, R.drawable.head6));
    res.add(new IconBean( 7, R.drawable.head7));
    res.add(new IconBean( 8, R.drawable.head8));
    res.add(new IconBean( 9, R.drawable.head9));
    res.add(new IconBean( 10, R.drawable.head10));
    res.add(new IconBean( 11, R.drawable.head11));
    res.add(new IconBean( 12, R.drawable.head12));
    res.add(new IconBean( 13, R.drawable.head13));
    res.add(new IconBean( 14, R.drawable.head14));
    res.add(new IconBean( 15, R.drawable.head15));
    res.add(new IconBean( 16, R.drawable.head16));
    res.add(new IconBean( 17, R.drawable.head17));
    res.add(new IconBean( 18, R.drawable.head18));
    res.add(new IconBean( 19, R.drawable.head19));
    res.add(new IconBean( 20, R.drawable.head20));
    res.add(new IconBean( 21, R.drawable.head21));
    res.add(new IconBean( 22, R.drawable.head22));
    res.add(new IconBean( 23, R.drawable.head23));
    res.add(new IconBean( 24, R.drawable.head24));
    res.add(new IconBean( 25, R.drawable.head25));
    res.add(new IconBean( 26, R.drawable.head26));
    res.add(new IconBean( 27, R.drawable.head27));
    res.add(new IconBean( 28, R.drawable.head28));
    res.add(new IconBean( 29, R.drawable.head29));
    res.add(new IconBean( 30, R.drawable.head30));
    res.add(new IconBean( 31, R.drawable.head31));
    res.add(new IconBean( 32, R.drawable.head32));
    res.add(new IconBean( 33, R.drawable.head33));
    res.add(new IconBean( 34, R.drawable.head34));
    res.add(new IconBean( 35, R.drawable.head35));
    res.add(new IconBean( 36, R.drawable.head36));
    // The ids run from 1 to 67 with no gaps, so findHeadIcon finds every id in that range.
    res.add(new IconBean( 37, R.drawable.head37));
    return res;
  }

  /**
   * 查询设备图标
   */
  public static IconBean findDeviceIcon(int id) {
    // Default for any id not in the device list, for example 0, 13 or 54, which all resolve to
    // device33.
    IconBean result = new IconBean(33, R.drawable.device33);
    for (IconBean bean : getDeviceIcons()) {
      if (bean.id == id) {
        result = bean;
      }
    }
    // Checked after the loop, so 9999 always wins; since getDeviceIcons never includes it, it can
    // be returned but never offered in a picker.
    if (id == 9999) {
      result = new IconBean(9999,  R.drawable.icon_xzzdy);
    }
    return result;
  }
  /**
   * 获取设备图标集合
   */
  public static List<IconBean> getDeviceIcons() {
    // Ids run from 1 to 53 in ascending order, except that 13 is absent, giving 52 entries.
    List<IconBean> res = new ArrayList<>();
    res.add(new IconBean( 1, R.drawable.device1));
    res.add(new IconBean( 2, R.drawable.device2));
    res.add(new IconBean( 3, R.drawable.device3));
    res.add(new IconBean( 4, R.drawable.device4));
    res.add(new IconBean( 5, R.drawable.device5));
    res.add(new IconBean( 6, R.drawable.device6));
    res.add(new IconBean( 7, R.drawable.device7));
    res.add(new IconBean( 8, R.drawable.device8));
    res.add(new IconBean( 9, R.drawable.device9));
    res.add(new IconBean( 10, R.drawable.device10));
    res.add(new IconBean( 11, R.drawable.device11));
    res.add(new IconBean( 12, R.drawable.device12));
    // Id 13 is skipped, so findDeviceIcon(13) falls back to the device33 default.
    res.add(new IconBean( 14, R.drawable.device14));
    res.add(new IconBean( 15, R.drawable.device15));
    res.add(new IconBean( 16, R.drawable.device16));
    res.add(new IconBean( 17, R.drawable.device17));
    res.add(new IconBean( 18, R.drawable.device18));
    res.add(new IconBean( 19, R.drawable.device19));
    res.add(new IconBean( 20, R.drawable.device20));
    res.add(new IconBean( 21, R.drawable.device21));
    res.add(new IconBean( 22, R.drawable.device22));
    res.add(new IconBean( 23, R.drawable.device23));
    res.add(new IconBean( 24, R.drawable.device24));
    res.add(new IconBean( 25, R.drawable.device25));
    res.add(new IconBean( 26, R.drawable.device26));
    res.add(new IconBean( 27, R.drawable.device27));
    res.add(new IconBean( 28, R.drawable.device28));
    res.add(new IconBean( 29, R.drawable.device29));
    res.add(new IconBean( 30, R.drawable.device30));
    res.add(new IconBean( 31, R.drawable.device31));
    res.add(new IconBean( 32, R.drawable.device32));
    res.add(new IconBean( 33, R.drawable.device33));
    res.add(new IconBean( 34, R.drawable.device34));
    res.add(new IconBean( 35, R.drawable.device35));
    res.add(new IconBean( 36, R.drawable.device36));
    res.add(new IconBean( 37, R.drawable.device37));
    res.add(new IconBean( 38, R.drawable.device38));
    res.add(new IconBean( 39, R.drawable.device39));
    res.add(new IconBean( 40, R.drawable.device40));
    res.add(new IconBean( 41, R.drawable.device41));
    res.add(new IconBean( 42, R.drawable.device42));
    res.add(new IconBean( 43, R.drawable.device43));
    res.add(new IconBean( 44, R.drawable.device44));
    res.add(new IconBean( 45, R.drawable.device45));
    res.add(new IconBean( 46, R.drawable.device46));
    res.add(new IconBean( 47, R.drawable.device47));
    res.add(new IconBean( 48, R.drawable.device48));
    res.add(new IconBean( 49, R.drawable.device49));
    res.add(new IconBean( 50, R.drawable.device50));
    res.add(new IconBean( 51, R.drawable.device51));
    res.add(new IconBean( 52, R.drawable.device52));
    // The last id is 53; ids above it, except 9999, fall back to the default.
    res.add(new IconBean( 53, R.drawable.device53));
    return res;
  }
}
