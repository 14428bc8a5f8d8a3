/*
 * Stores values in one private SharedPreferences file named "appconfig". init must run first,
 * because it sets the static preferences that get, put and clear all use. get and put choose the
 * typed accessor from the value's simple class name, and any other type is stored as JSON.
 */
package app.settings;

import json.JsonUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference操作帮助类
 */
public class PreferenceHelper {
  /**
   * Static and set only through the constructor; it stays null until init runs, and a call before
   * that throws NullPointerException.
   */
  private static SharedPreferences preferences;
  private static String PREF_NAME = "appconfig";
  private static PreferenceHelper instance;

  private PreferenceHelper(Context context, String name) {
    preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /**
   * commit writes to disk synchronously, unlike put, which uses apply.
   */
  public static void clear() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.commit();
  }

  /**
   * get方法
   *
   * @param key
   *            要获取的key
   * @param defValue
   *            默认值
   * @return Object
   */
  public static Object get(String key, Object defValue) {
    Object object = defValue;
    // Dispatches on defValue's runtime class, so the default decides the stored type: get("n", 0L)
    // reads a long. A null defValue throws before the try block.
    String typeName = defValue.getClass().getSimpleName();
    try {
      switch (typeName) {
        case "String":
          object = preferences.getString(key, (String) defValue);
          break;
        case "Integer":
          object = preferences.getInt(key, (Integer) defValue);
          break;
        case "Boolean":
          object = preferences.getBoolean(key, (Boolean) defValue);
          break;
        case "Float":
          object = preferences.getFloat(key, (Float) defValue);
          break;
        case "Long":
          object = preferences.getLong(key, (Long) defValue);
          break;
        default:
          // Any other class was saved by put as JSON, so it is read back as a string, with an
          // empty string meaning nothing is stored.
          String json = preferences.getString(key, "");
          if (!json.equals("") && json.length()>0) {
            // Stored JSON is turned back into defValue's class. Any exception is printed and defValue
            // is returned.
            object = JsonUtils.parseObject(json, defValue.getClass());
          }
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Only the first call has any effect; later calls with another context keep the first file.
   */
  public static void init(Context context) {
    if (instance == null) {
      instance = new PreferenceHelper(context, PREF_NAME);
    }
  }

  /**
   * put方法
   *
   * @param key
   *            要添加的key
   * @param value
   *            object对象
   * @return true 添加成功
   */
  public static boolean put(String key, Object value) {
    SharedPreferences.Editor editor = preferences.edit();
    // A null value throws here, before the try block, and nothing is written.
    String typeName = value.getClass().getSimpleName();
    boolean result = false;
    try {
      switch (typeName) {
        case "String":
          editor.putString(key, (String) value);
          break;
        case "Integer":
          editor.putInt(key, (Integer) value);
          break;
        case "Boolean":
          editor.putBoolean(key, (Boolean) value);
          break;
        case "Float":
          editor.putFloat(key, (Float) value);
          break;
        case "Long":
          editor.putLong(key, (Long) value);
          break;
        default:
          // Other objects are stored as JSON strings, which get parses back into the class of its
          // default value.
          editor.putString(key, JsonUtils.toJson(value));
          break;
      }
      // Reached only when the cast and serialization succeed; the returned flag does not show
      // whether the disk write succeeded.
      result = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // apply runs even after a caught exception and writes asynchronously, so the value may not be
    // on disk yet when put returns.
    editor.apply();
    return result;
  }
}
