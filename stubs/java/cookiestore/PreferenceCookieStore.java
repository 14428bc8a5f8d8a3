/*
 * Keeps each host's cookies as one string set in SharedPreferences, where a new cookie replaces a
 * stored one of the same name; load drops expired cookies without removing them.
 */
package cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Stand-in for OkGo's SPCookieStore (not served): cookies kept per host in SharedPreferences. */
public class PreferenceCookieStore {
    private final SharedPreferences prefs;

    public PreferenceCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
    }

    public void save(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>(prefs.getStringSet(url.host(), Collections.emptySet()));
        for (Cookie cookie : cookies) {
            kept.removeIf(s -> s.startsWith(cookie.name() + "="));
            kept.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public List<Cookie> load(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), Collections.emptySet())) {
            Cookie cookie = Cookie.parse(url, s);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
