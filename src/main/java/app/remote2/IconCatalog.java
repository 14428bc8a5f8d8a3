/*
 * Maps numeric icon ids to drawable resources, using one lazily built shared catalog. The private
 * constructor fills a fixed list once, and findIcon searches that list by id. When no entry
 * matches, findIcon falls back to the id-133 icon, and it handles id 9999 separately because that
 * id is never in the list.
 */
package app.remote2;

import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

public class IconCatalog {

    /**
     * Filled only by the constructor. Ids are unique here, so the first match in findIcon is the
     * only match.
     */
    private List<IconBean> icons = new ArrayList<>();

    /**
     * Searches the list in order, stopping at the first entry whose id equals iconId; for example,
     * 5 returns the ic_etype_5 entry.
     */
    public IconBean findIcon(int iconId) {
        // This fallback is a new object rather than the listed 133 entry. So an id with no entry,
        // such as 101 or 113, returns a bean whose id is 133, not the id that was asked for.
        IconBean icon = new IconBean(133, R.drawable.device33);
        for (IconBean iconBean : getIcons()) {
            if (iconId == iconBean.id) {
                icon = iconBean;
                break;
            }
        }
        // Id 9999 is not in the list, so the loop has already fallen through to the fallback; this
        // check then replaces it with its own icon.
        if (iconId == 9999) {
            icon = new IconBean(9999, R.drawable.icon_xzzdy);
        }
        return icon;
    }

    /**
     * Ids 1 to 16 come first, then 100 to 153. Ids 101 and 113 have no entry, so findIcon returns
     * the fallback for them.
     */
    private IconCatalog() {
        icons.add(new IconBean(1, R.drawable.ic_etype_1));
        icons.add(new IconBean(2, R.drawable.ic_etype_2));
        icons.add(new IconBean(3, R.drawable.ic_etype_3));
        icons.add(new IconBean(4, R.drawable.ic_etype_4));
        icons.add(new IconBean(5, R.drawable.ic_etype_5));
        icons.add(new IconBean(6, R.drawable.ic_etype_6));
        icons.add(new IconBean(7, R.drawable.ic_etype_7));
        icons.add(new IconBean(8, R.drawable.ic_etype_8));
        icons.add(new IconBean(9, R.drawable.ic_etype_9));
        icons.add(new IconBean(10, R.drawable.ic_etype_10));
        icons.add(new IconBean(11, R.drawable.ic_etype_11));
        icons.add(new IconBean(12, R.drawable.ic_etype_12));
        icons.add(new IconBean(13, R.drawable.ic_etype_13));
        icons.add(new IconBean(14, R.drawable.ic_etype_14));
        icons.add(new IconBean(15, R.drawable.ic_etype_15));
        icons.add(new IconBean(16, R.drawable.ic_etype_16));
        icons.add(new IconBean(100, R.drawable.device1));
        icons.add(new IconBean(102, R.drawable.device2));
        icons.add(new IconBean(103, R.drawable.device3));
        icons.add(new IconBean(104, R.drawable.device4));
        icons.add(new IconBean(105, R.drawable.device5));
        icons.add(new IconBean(106, R.drawable.device6));
        icons.add(new IconBean(107, R.drawable.device7));
        icons.add(new IconBean(108, R.drawable.device8));
        icons.add(new IconBean(109, R.drawable.device9));
        icons.add(new IconBean(110, R.drawable.device10));
        icons.add(new IconBean(111, R.drawable.device11));
        icons.add(new IconBean(112, R.drawable.device12));
        icons.add(new IconBean(114, R.drawable.device14));
        icons.add(new IconBean(115, R.drawable.device15));
        icons.add(new IconBean(116, R.drawable.device16));
        icons.add(new IconBean(117, R.drawable.device17));
        icons.add(new IconBean(118, R.drawable.device18));
        icons.add(new IconBean(119, R.drawable.device19));
        icons.add(new IconBean(120, R.drawable.device20));
        icons.add(new IconBean(121, R.drawable.device21));
        icons.add(new IconBean(122, R.drawable.device22));
        icons.add(new IconBean(123, R.drawable.device23));
        icons.add(new IconBean(124, R.drawable.device24));
        icons.add(new IconBean(125, R.drawable.device25));
        icons.add(new IconBean(126, R.drawable.device26));
        icons.add(new IconBean(127, R.drawable.device27));
        icons.add(new IconBean(128, R.drawable.device28));
        icons.add(new IconBean(129, R.drawable.device29));
        icons.add(new IconBean(130, R.drawable.device30));
        icons.add(new IconBean(131, R.drawable.device31));
        icons.add(new IconBean(132, R.drawable.device32));
        icons.add(new IconBean(133, R.drawable.device33));
        icons.add(new IconBean(134, R.drawable.device34));
        icons.add(new IconBean(135, R.drawable.device35));
        icons.add(new IconBean(136, R.drawable.device36));
        icons.add(new IconBean(137, R.drawable.device37));
        icons.add(new IconBean(138, R.drawable.device38));
        icons.add(new IconBean(139, R.drawable.device39));
        icons.add(new IconBean(140, R.drawable.device40));
        icons.add(new IconBean(141, R.drawable.device41));
        icons.add(new IconBean(142, R.drawable.device42));
        icons.add(new IconBean(143, R.drawable.device43));
        icons.add(new IconBean(144, R.drawable.device44));
        icons.add(new IconBean(145, R.drawable.device45));
        icons.add(new IconBean(146, R.drawable.device46));
        icons.add(new IconBean(147, R.drawable.device47));

        icons.add(new IconBean(148, R.drawable.device48));
        icons.add(new IconBean(149, R.drawable.device49));
        icons.add(new IconBean(150, R.drawable.device50));
        icons.add(new IconBean(151, R.drawable.device51));
        icons.add(new IconBean(152, R.drawable.device52));
        icons.add(new IconBean(153, R.drawable.device53));
    }

    /**
     * The first call loads Holder, and that class initialization runs once, so every caller gets
     * the same catalog.
     */
    public static IconCatalog getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the backing list itself, so anything a caller adds or removes changes what findIcon
     * searches.
     */
    public List<IconBean> getIcons() {
        return icons;
    }

    /**
     * Being nested, this class is not initialized until getInstance first reads INSTANCE, which
     * builds the catalog lazily without explicit locking.
     */
    private static class Holder {
        private static final IconCatalog INSTANCE = new IconCatalog();
    }


}
