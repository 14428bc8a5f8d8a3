/*
 * Stores and reads settings in one private SharedPreferences file named "config", choosing the
 * typed call from the runtime class of the given value. init() must run first: its one instance's
 * constructor fills the static preferences field that every other method uses. Integer, Boolean,
 * Float, Long and String map to matching typed calls. Any other object is written as JSON and
 * parsed back into the default value's class.
 */
package com.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import json.JsonUtils;

public class SpUtils {

    private static SharedPreferences preferences;
    private static SpUtils instance;
    private static String PREFERENCE_NAME = "config";



    private SpUtils(Context ctx, String SpName) {
        preferences = ctx.getSharedPreferences(SpName, Context.MODE_PRIVATE);
    }


    /**
     * Later calls are ignored, so the first Context passed decides which file is used.
     */
    public static void init(Context ctx) {
        if (instance == null) {
            instance = new SpUtils(ctx, PREFERENCE_NAME);
        }
    }

    /**
     * Uses commit(), which writes synchronously, whereas put() uses apply().
     */
    public static void clear() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 写入,默认使用 apply()
     */
    public static boolean put(String key, Object defaultObject) {
        SharedPreferences.Editor editor = preferences.edit();
        // Runs outside the try, so a null value throws rather than returning false.
        String simpleName = defaultObject.getClass().getSimpleName();
        boolean result = false;
        try {
            switch (simpleName) {
                case "Integer":
                    editor.putInt(key, (Integer) defaultObject);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) defaultObject);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) defaultObject);
                    break;
                case "Long":
                    editor.putLong(key, (Long) defaultObject);
                    break;
                case "String":
                    editor.putString(key, (String) defaultObject);
                    break;
                default:
                    editor.putString(key, JsonUtils.toJson(defaultObject));
                    break;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() writes in the background, so true only means the value was staged, not that it
        // reached storage.
        editor.apply();
        return result;
    }

    /**
     * 读取
     */
    public static Object get(String key, Object defaultObject) {
        // Returned unchanged when a JSON-stored key is missing or reading fails.
        Object obj = defaultObject;
        // The default's class picks the branch: get("count", 0) autoboxes 0 to Integer and reads
        // with getInt, so callers cast the returned Object back to that type.
        String simpleName = defaultObject.getClass().getSimpleName();
        try {
            switch (simpleName) {
                case "Integer":
                    obj = preferences.getInt(key, (Integer) defaultObject);
                    break;
                case "Boolean":
                    obj = preferences.getBoolean(key, (Boolean) defaultObject);
                    break;
                case "Float":
                    obj = preferences.getFloat(key, (Float) defaultObject);
                    break;
                case "Long":
                    obj = preferences.getLong(key, (Long) defaultObject);
                    break;
                case "String":
                    obj = preferences.getString(key, (String) defaultObject);
                    break;
                default:
                    String json = preferences.getString(key, "");
                    if (!json.equals("") && json.length() > 0) {
                        obj = JsonUtils.parseObject(json, defaultObject.getClass());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
