package com.android.superli.btremote;

import android.app.Application;

import com.android.base.utils.Utils;

import app.remote2.MediaActionHandler;
import app.settings.HttpInitializer;
import app.settings.ActivityLifecycleHandler;
import app.settings.PreferenceHelper;

import locale.LanguageHelper;
import locale.LanguageState;
import locale.LocaleUtils;
import logging.AndroidLogPrinter;
import logging.LogFacade;
import logging.LogWriterTree;

import imageloader.ImageLoaderConfig;

import org.litepal.LitePal;

/**
 * The application: sets up, once at start, what the screens and services expect to be ready.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        HttpInitializer.init(this);
        PreferenceHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        LogFacade.plant(new LogWriterTree(new AndroidLogPrinter()::print));
        LitePal.initialize(this);
        ImageLoaderConfig.getInstance().setDecoder(new MediaActionHandler());
        // the system's language is what "follow system" means; then the chosen language applies
        LocaleUtils.applyLocale(this);
        LanguageHelper.refreshResources(this);
        LanguageState.updateEnglishFlag(this);
    }
}
