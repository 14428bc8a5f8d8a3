/*
 * Builds an okhttp3 request from chained settings and hands the outcome to BasePresenter hooks
 * posted to the main looper, with a SharedPreferences cache keyed by URL plus parameters and
 * disabled when Http has no context.
 */
package request;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

import cache.CacheMode;
import http.Http;
import model.HttpParams;
import model.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import presenter.BasePresenter;

/**
 * Stand-in for OkGo's GetRequest/PostRequest (not served), over okhttp3. GET sends the parameters in the
 * query, POST as a form. The Java system property backend.url (e.g. http://127.0.0.1:8083) points every
 * *.example host that the code names at the backend stand-in; other hosts (LAN devices) are asked as given.
 */
public class RequestBuilder {
    private final String method;
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private String query;
    private CacheMode cacheMode = Http.getInstance().cacheMode;
    private long cacheTime = Http.getInstance().cacheTime;

    public RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
        Http.getInstance().commonParams.urlParams.forEach((k, v) -> params.urlParams.put(k, new ArrayList<>(v)));
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    /** The text itself as the query of the URL. */
    public RequestBuilder param(String query) {
        this.query = query;
        return this;
    }

    public RequestBuilder cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public RequestBuilder cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public HttpParams getParams() {
        return params;
    }

    public void execute(BasePresenter callback) {
        callback.prepareRequest(this);
        Http http = Http.getInstance();
        Handler main = new Handler(Looper.getMainLooper());
        String key = url + params.urlParams;
        // Every mode other than NO_CACHE is handled alike here: a fresh cached body is delivered
        // first and the network is still asked, unlike OkGo, where IF_NONE_CACHE_REQUEST skips the
        // network on a cache hit and REQUEST_FAILED_READ_CACHE reads the cache only after a
        // request fails.
        SharedPreferences cache = cacheMode == CacheMode.NO_CACHE || http.context == null ? null
                : http.context.getSharedPreferences("http_cache", 0);
        // cacheTime -1 never expires
        if (cache != null && cache.contains(key)
                && (cacheTime == -1 || System.currentTimeMillis() - cache.getLong(key + "@", 0) < cacheTime)) {
            String body = cache.getString(key, null);
            main.post(() -> callback.onResponse(new Response<>(200, body)));
        }
        Call call;
        try {
            call = http.client.newCall(build());
        } catch (IllegalArgumentException e) {
            finish(main, callback, new Response<>(-1, null), false);
            return;
        }
        call.enqueue(new Callback() {
            int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (tries++ < http.retryCount) {
                    call.clone().enqueue(this);
                } else {
                    finish(main, callback, new Response<>(-1, null), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response r = raw) {
                    String body = r.isSuccessful() ? callback.convertResponse(r.body()) : null;
                    if (body != null && cache != null) {
                        cache.edit().putString(key, body).putLong(key + "@", System.currentTimeMillis()).apply();
                    }
                    finish(main, callback, new Response<>(r.code(), body), body != null);
                } catch (RuntimeException e) {
                    finish(main, callback, new Response<>(-1, null), false);
                }
            }
        });
    }

    private static void finish(Handler main, BasePresenter callback, Response<String> response, boolean ok) {
        main.post(() -> {
            if (ok) {
                callback.onResponse(response);
            } else {
                callback.onError(response);
            }
            callback.onDestroy();
        });
    }

    private Request build() {
        HttpUrl u = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        if (backend != null && u.host().endsWith(".example")) {
            HttpUrl b = HttpUrl.get(backend);
            u = u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        }
        Request.Builder request = new Request.Builder().tag(tag);
        Http.getInstance().commonHeaders.forEach(request::header);
        if (method.equals("GET")) {
            HttpUrl.Builder q = u.newBuilder();
            if (query != null) {
                q.query(query);
            }
            params.urlParams.forEach((k, vs) -> vs.forEach(v -> q.addQueryParameter(k, v)));
            return request.url(q.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        params.urlParams.forEach((k, vs) -> vs.forEach(v -> form.add(k, v == null ? "" : v)));
        return request.url(u).post(form.build()).build();
    }
}
