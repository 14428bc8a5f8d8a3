/*
 * Holds the Application passed to init() so static helpers like ToastUtils, ScreenUtils and
 * SpUtils can reach a Context; getContext() returns null before that.
 */
package com.android.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    //方便获取 context的工具类 使用前必须初始化 一般置于 Application 中

    public static void init(Application app) {

        application = app;

        //同时初始化SharedPreferencesUtils 辅助类
        SpUtils.init(application);
    }

    public static Context getContext() {
        return application;
    }


}
