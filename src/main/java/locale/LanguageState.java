package locale;

import android.content.Context;

import com.android.base.utils.Utils;

public class LanguageState {
    public static int englishFlag=0;

    public static String getDisplayLanguage2(){
        return ""+LocaleUtils.getLocale(Utils.getContext()).getDisplayLanguage();
    }

    public static  void updateEnglishFlag(Context context){
        String ll=""+LocaleUtils.getLocale(context).getDisplayLanguage();
        // getDisplayLanguage() is localized to the default locale, so the flag is 1 only when that
        // name is exactly "English".
        englishFlag=ll.equals("English")?1:0;
    }

    public static int getEnglishFlag(){
        return englishFlag;
    }
}
