/*
 * Supplies the Locale to use for a given Android context.
 */
package locale;

import android.content.Context;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale(Context context);
}
