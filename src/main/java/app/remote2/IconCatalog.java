package app.remote2;

import com.android.superli.btremote.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed table pairing icon ids with drawable resource ids, built once per process.
 */
public class IconCatalog {

    private List<IconBean> icons = new ArrayList<>();

    /**
     * Returns the first icon whose id matches. Ids with no entry, such as 101 or 113, fall back to
     * the same pair as id 133.
     */
    public IconBean findIcon(int iconId) {
        // A new fallback object is made on every call, so callers must compare icons by id, not by
        // reference.
        IconBean icon = new IconBean(133, 2131165315);
        for (IconBean iconBean : getIcons()) {
            if (iconId == iconBean.id) {
                icon = iconBean;
                break;
            }
        }
        // This is checked after the loop because 9999 has no list entry. It always yields its own
        // icon, and it is the etype_id that RemoteRepository gives the default remote.
        if (iconId == 9999) {
            icon = new IconBean(9999, 2131165636);
        }
        return icon;
    }

    /**
     * Ids are not contiguous: 1–16, then 100–153 without 101 and 113. Order matters only if two
     * entries share an id, since findIcon stops at the first match.
     */
    private IconCatalog() {
        icons.add(new IconBean(1, 2131165648));
        icons.add(new IconBean(2, 2131165656));
        icons.add(new IconBean(3, 2131165657));
        icons.add(new IconBean(4, 2131165658));
        icons.add(new IconBean(5, 2131165659));
        icons.add(new IconBean(6, 2131165660));
        icons.add(new IconBean(7, 2131165661));
        icons.add(new IconBean(8, 2131165662));
        icons.add(new IconBean(9, 2131165663));
        icons.add(new IconBean(10, 2131165649));
        icons.add(new IconBean(11, 2131165650));
        icons.add(new IconBean(12, 2131165651));
        icons.add(new IconBean(13, 2131165652));
        icons.add(new IconBean(14, 2131165653));
        icons.add(new IconBean(15, 2131165654));
        icons.add(new IconBean(16, 2131165655));
        icons.add(new IconBean(100, 2131165290));
        icons.add(new IconBean(102, 2131165300));
        icons.add(new IconBean(103, 2131165311));
        icons.add(new IconBean(104, 2131165322));
        icons.add(new IconBean(105, 2131165333));
        icons.add(new IconBean(106, 2131165338));
        icons.add(new IconBean(107, 2131165339));
        icons.add(new IconBean(108, 2131165340));
        icons.add(new IconBean(109, 2131165341));
        icons.add(new IconBean(110, 2131165291));
        icons.add(new IconBean(111, 2131165292));
        icons.add(new IconBean(112, 2131165293));
        icons.add(new IconBean(114, 2131165294));
        icons.add(new IconBean(115, 2131165295));
        icons.add(new IconBean(116, 2131165296));
        icons.add(new IconBean(117, 2131165297));
        icons.add(new IconBean(118, 2131165298));
        icons.add(new IconBean(119, 2131165299));
        icons.add(new IconBean(120, 2131165301));
        icons.add(new IconBean(121, 2131165302));
        icons.add(new IconBean(122, 2131165303));
        icons.add(new IconBean(123, 2131165304));
        icons.add(new IconBean(124, 2131165305));
        icons.add(new IconBean(125, 2131165306));
        icons.add(new IconBean(126, 2131165307));
        icons.add(new IconBean(127, 2131165308));
        icons.add(new IconBean(128, 2131165309));
        icons.add(new IconBean(129, 2131165310));
        icons.add(new IconBean(130, 2131165312));
        icons.add(new IconBean(131, 2131165313));
        icons.add(new IconBean(132, 2131165314));
        icons.add(new IconBean(133, 2131165315));
        icons.add(new IconBean(134, 2131165316));
        icons.add(new IconBean(135, 2131165317));
        icons.add(new IconBean(136, 2131165318));
        icons.add(new IconBean(137, 2131165319));
        icons.add(new IconBean(138, 2131165320));
        icons.add(new IconBean(139, 2131165321));
        icons.add(new IconBean(140, 2131165323));
        icons.add(new IconBean(141, 2131165324));
        icons.add(new IconBean(142, 2131165325));
        icons.add(new IconBean(143, 2131165326));
        icons.add(new IconBean(144, 2131165327));
        icons.add(new IconBean(145, 2131165328));
        icons.add(new IconBean(146, 2131165329));
        icons.add(new IconBean(147, 2131165330));

        icons.add(new IconBean(148, 2131165331));
        icons.add(new IconBean(149, 2131165332));
        icons.add(new IconBean(150, 2131165334));
        icons.add(new IconBean(151, 2131165335));
        icons.add(new IconBean(152, 2131165336));
        icons.add(new IconBean(153, 2131165337));
    }

    public static IconCatalog getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the live list, so any change a caller makes is seen by every later findIcon.
     */
    public List<IconBean> getIcons() {
        return icons;
    }

    /**
     * The holder class delays building the table until getInstance is first called, and class
     * initialization keeps concurrent first calls from building it twice.
     */
    private static class Holder {
        private static final IconCatalog INSTANCE = new IconCatalog();
    }


}
