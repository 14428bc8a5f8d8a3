/*
 * Holds one shared okhttp client and the global settings that the setters only store; get and post
 * start a fresh RequestBuilder, and request always starts a POST.
 */
package http;

import android.app.Application;

import cache.CacheMode;
import model.HttpHeaders;
import model.HttpParams;
import okhttp3.OkHttpClient;
import request.RequestBuilder;

/**
 * Stand-in for the OkGo HTTP facade (com.lzy.okgo.OkGo, not served), over okhttp3: the one client and
 * its global settings (HttpInitializer), and the request builders the screens start from.
 */
public class Http {
    private static final Http INSTANCE = new Http();
    public Application context;
    public OkHttpClient client = new OkHttpClient();
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = -1L;
    public int retryCount;
    public HttpHeaders commonHeaders = new HttpHeaders();
    public HttpParams commonParams = new HttpParams();

    public static Http getInstance() {
        return INSTANCE;
    }

    public static RequestBuilder get(String url) {
        return new RequestBuilder("GET", url);
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder("POST", url);
    }

    public static RequestBuilder request(String url) {
        return post(url);
    }

    public Http setContext(Application context) {
        this.context = context;
        return this;
    }

    public Http setHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public Http setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public Http setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Http setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public Http setCommonHeaders(HttpHeaders headers) {
        commonHeaders = headers;
        return this;
    }

    public Http setCommonParams(HttpParams params) {
        commonParams = params;
        return this;
    }
}
