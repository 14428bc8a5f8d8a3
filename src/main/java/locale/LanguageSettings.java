/*
 * Stores the user's chosen language index in private SharedPreferences and keeps a current Locale
 * in memory. One instance per process is created from the first context passed to getInstance, and
 * later contexts are ignored.
 */
package locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSettings {
    private final String prefsName = "language_setting";
    private final String selectKey = "language_select";
    /**
     * Held only in memory, so each process start begins with English until setLocale is called.
     */
    private Locale locale = Locale.ENGLISH;
    private final  SharedPreferences prefs;
    private static volatile LanguageSettings instance;
    private LanguageSettings(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    public static LanguageSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageSettings.class) {
                if(instance == null){
                    instance = new LanguageSettings(context);
                }
            }

        }
        return instance;
    }
    /**
     * 保存选择的语言
     */
    public void saveLanguageIndex(int languageIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(selectKey, languageIndex);
        // commit writes synchronously, so a getLanguageIndex call made right after returns the new
        // index.
        editor.commit();
    }

    /**
     * 得到选择的语言索引
     */
    public int getLanguageIndex() {
        // Returns 0 when nothing has been saved; LocaleUtils maps 0 to the in-memory locale.
        return prefs.getInt(selectKey, 0);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
