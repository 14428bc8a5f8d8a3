/*
 * Builds and launches an Intent for an Activity through chained calls. from() binds the launching
 * activity; setTargetClass, setRequestCode and the put...2 methods record the target, request code
 * and extras. start() then assembles the Intent and picks one of four launch calls. Extras collect
 * in a Bundle that is created on first use and merged into the Intent only inside start().
 */
package com.android.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class ActivityStarter {
    private Activity activity;
    private Bundle extras;
    private Intent intent = new Intent();
    private ActivityOptionsCompat options;
    /**
     * Any negative code, including this default, makes start() launch without expecting a result;
     * zero or more selects the ForResult calls.
     */
    private int requestCode = -1;
    private Class<?> targetClass;


    private ActivityStarter() {

    }

    /**
     * Lazily creates the Bundle so builders without extras allocate none until start(), which
     * calls this too and so always attaches at least an empty Bundle.
     */
    private Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public static ActivityStarter from(Activity activity) {
        ActivityStarter r = new ActivityStarter();
        r.activity = activity;
        return r;
    }

    /**
     * Returns silently without an activity or target class. Example: setRequestCode(7) with
     * options null calls startActivityForResult(intent, 7); with options set, ActivityCompat's
     * variant also receives options.toBundle().
     */
    public void start() {
        if (intent == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        if (targetClass == null) {
            return;
        }

        intent.setClass(activity, targetClass);
        intent.putExtras(ensureExtras());
        if (options == null) {
            if (requestCode < 0) {
                // 不需要回调
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            if (requestCode < 0) {
                ContextCompat.startActivity(activity, intent, options.toBundle());
            } else {
                ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
            }
        }
    }


    public ActivityStarter setRequestCode(int code) {
        this.requestCode = code;
        return this;
    }


    public ActivityStarter putBoolean2(@Nullable String key, boolean value) {
        ensureExtras().putBoolean(key, value);
        return this;
    }

    public ActivityStarter putLong2(@Nullable String key, long value) {
        ensureExtras().putLong(key, value);
        return this;
    }

    public ActivityStarter putInt2(@Nullable String key, int value) {
        ensureExtras().putInt(key, value);
        return this;
    }

    public ActivityStarter putSerializable2(@Nullable String key, @Nullable Serializable value) {
        ensureExtras().putSerializable(key, value);
        return this;
    }

    public ActivityStarter putString2(@Nullable String key, String value) {
        ensureExtras().putString(key, value);
        return this;
    }

    public ActivityStarter setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }
}
