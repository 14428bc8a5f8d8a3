package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's chosen locale to the resources, and reads the locale of a context or configuration.
 */
public class LanguageHelper {

    public static void refreshResources(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(LocaleUtils.getLocale(context));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static Locale localeFromContext(Context context) {
        return localeFromConfiguration(context.getResources().getConfiguration());
    }

    public static Locale localeFromConfiguration(Configuration config) {
        return config.locale;
    }
}
