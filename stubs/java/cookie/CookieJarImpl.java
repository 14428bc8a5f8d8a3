package cookie;

import java.util.List;

import cookiestore.PreferenceCookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Stand-in for OkGo's CookieJarImpl (not served): okhttp's cookie jar over a cookie store. */
public class CookieJarImpl implements CookieJar {
    private final PreferenceCookieStore store;

    public CookieJarImpl(PreferenceCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
