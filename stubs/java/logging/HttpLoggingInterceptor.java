/*
 * Passes requests through untouched until setLevel is called; after that each request and reply is
 * logged in one message apiece, with its full body.
 */
package logging;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stand-in for OkGo's HttpLoggingInterceptor (not served): at level BODY logs each request and reply
 * with headers and bodies to java.util.logging under the given tag.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { BODY }

    private final Logger logger;
    private Level level;
    private java.util.logging.Level loggerLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLoggerLevel(java.util.logging.Level loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == null) {
            return chain.proceed(request);
        }
        Buffer sent = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(sent);
        }
        logger.log(loggerLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + sent.readUtf8());
        Response response = chain.proceed(request);
        logger.log(loggerLevel, "<-- " + response.code() + " " + request.url() + "\n" + response.headers()
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
