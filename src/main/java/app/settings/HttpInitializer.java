/*
 * Sets up the shared Http client once with the Application: a form-encoded content header, an
 * empty common parameter set, no proxy, full body logging, five-second timeouts, cookies kept in
 * preferences, no cache and three retries.
 */
package app.settings;

import http.Http;

import cache.CacheMode;

import cookie.CookieJarImpl;

import cookiestore.PreferenceCookieStore;


import logging.HttpLoggingInterceptor;

import model.HttpHeaders;
import model.HttpParams;

import okhttp3.OkHttpClient;

import android.app.Application;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * 网络请求初始化
 */
public class HttpInitializer {

  public static void init(Application app) {
    //全局公共头
    HttpHeaders headers = new HttpHeaders();
    headers.put("Content-Type", "application/x-www-form-urlencoded");
    //全局公共参数
    HttpParams params = new HttpParams();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // NO_PROXY makes connections go direct and ignore any system proxy setting.
    builder.proxy(Proxy.NO_PROXY);
    // BODY level logs full request and response bodies under the "talvaro" tag. The payloads
    // appear there in encrypted form.
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("talvaro");
    //log打印级别
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    //log输出级别
    loggingInterceptor.setLoggerLevel(Level.INFO);
    builder.addInterceptor(loggingInterceptor);
    // Connect, read and write each have their own 5000 ms limit, so one slow request can wait
    // longer than five seconds in total.
    builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
    builder.readTimeout(5000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(5000L, TimeUnit.MILLISECONDS);

    //使用sp保持cookie
    builder.cookieJar(new CookieJarImpl(new PreferenceCookieStore(app)));

    Http.getInstance()
      .setContext(app)
      .setHttpClient(builder.build())
      .setCacheMode(CacheMode.NO_CACHE)//设置缓存模式
      .setCacheTime(-1L)//设置缓存时间
      .setRetryCount(3)//设置重试次数
      .setCommonHeaders(headers)//全局公共头
      .setCommonParams(params);//全局公共参数
  }
}
