/*
 * Maps the saved language index to a Locale and keeps the in-memory locale in LanguageSettings up
 * to date. setLanguage saves an index and then refreshes resources through LanguageHelper.
 * applyLocale and applyConfiguration overwrite the in-memory locale from a context or a
 * configuration.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 得到当前应用的语言
     */
    public static   Locale getLocale(final Context context) {
        int id = LanguageSettings.getInstance( context).getLanguageIndex();
        Locale locale;
        // Index 1 gives Locale.CHINA and 3 gives English. Index 0 and any other value, such as 2,
        // give whatever locale was last stored by applyLocale or applyConfiguration.
        switch (id) {
            case 1:
                locale = Locale.CHINA;
                break;
            case 0:
                locale = getAppLocale( context);
                break;
            case 3:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = getAppLocale( context);
                break;
        }
        return locale;
    }




    public static void setLanguage(final Context context, final int index) {
        // Only the saved index changes here; the in-memory locale stays as it was.
        LanguageSettings.getInstance( context).saveLanguageIndex(index);
        //刷新资源
        LanguageHelper.refreshResources(context);
    }

    public static Locale getAppLocale(final Context context) {
        return LanguageSettings.getInstance(context).getLocale();
    }

    public static void applyLocale(final Context context) {
        LanguageSettings.getInstance(context).setLocale(LanguageHelper.localeFromContext(context));
    }

    public static void applyConfiguration(final Context context,
                                          final Configuration newConfig) {

        LanguageSettings.getInstance(context).setLocale(LanguageHelper.localeFromConfiguration(newConfig));
    }
}
