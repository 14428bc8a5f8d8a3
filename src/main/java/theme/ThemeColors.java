package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.android.base.R;
import com.android.base.utils.SpUtils;
import com.android.base.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * The chosen theme (stored under "theme" in SpUtils) and the colours it gives: theme_primary
 * takes the theme's colour, every other colour resource is read as it is.
 */
public class ThemeColors {

    public static List<ThemeBean> getThemeBeans() {
        Context c = Utils.getContext();
        return Arrays.asList(new ThemeBean(c.getString(R.string.theme_default), R.color.theme_primary, "default"),
                new ThemeBean(c.getString(R.string.theme_sakura), R.color.sakura_600, "sakura"),
                new ThemeBean(c.getString(R.string.theme_night), R.color.black_item_bg, "night"));
    }

    public static String getCurrentTheme() {
        return (String) SpUtils.get("theme", "default");
    }

    public static void setCurrentTheme(String themeId) {
        SpUtils.put("theme", themeId);
    }

    public static boolean isNightMode() {
        return "night".equals(getCurrentTheme());
    }

    public static int getColor(Context context, int colorRes) {
        if (colorRes == R.color.theme_primary && "sakura".equals(getCurrentTheme())) {
            colorRes = R.color.sakura_600;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The primary colour as "#RRGGBB", for <font color=...> in HTML text.
     */
    public static String getThemeColor() {
        return String.format("#%06X", getColor(Utils.getContext(), R.color.theme_primary) & 0xFFFFFF);
    }
}
