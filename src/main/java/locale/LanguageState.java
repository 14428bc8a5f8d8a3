package locale;

import android.content.Context;

import com.android.base.utils.Utils;

public class LanguageState {
    public static int englishFlag=0;

    public static String getDisplayLanguage(){
        return ""+LocaleUtils.getLocale(Utils.getContext()).getDisplayLanguage();
    }

    public static  void updateEnglishFlag(Context context){
        String language=""+LocaleUtils.getLocale(context).getLanguage();
        // The language code does not depend on the phone's own language, so the flag is 1 for
        // English on any phone.
        englishFlag=language.equals("en")?1:0;
    }

    public static int getEnglishFlag(){
        return englishFlag;
    }
}
