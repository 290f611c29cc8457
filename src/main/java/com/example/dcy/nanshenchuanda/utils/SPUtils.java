/*
 * Stores and reads single values in SharedPreferences, choosing the typed putter or getter from
 * the runtime class of the value or default passed in. The short overloads fill in the application
 * context from MyApplication and the file name Constant.SP_NAME, then call the full overloads.
 * Writes go through SharedPreferencesCompat, which applies the edit asynchronously when
 * Editor.apply can be found and commits it otherwise. The uuid and token entries back the login
 * check.
 */
package com.example.dcy.nanshenchuanda.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.common.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 保存基本数据类型为key-value形式的工具类
 */

public class SPUtils {
    /**
     * 保存数据(默认使用Constant中的Sp文件名)
     */
    public static void put(String key, Object data) {
        put(MyApplication.getApplication(), Constant.SP_NAME, key, data);
    }

    /**
     * 保存数据
     * @param context Context
     * @param fileName 文件名
     */
    public static void put(Context context, String fileName, String key, Object data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Dispatch uses the boxed runtime type. Double, Short or any other class falls to the last
        // branch and is stored as its toString() text, so a stored 2.5d must be read back with a
        // String default. A null data also reaches that branch, where data.toString() throws.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (int) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (long) data);
        } else {
            editor.putString(key, data.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存数据(默认使用Constant中的Sp文件名)
     */
    public static Object get(String key, Object defaultObject) {
        return get(MyApplication.getApplication(), Constant.SP_NAME, key, defaultObject);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // The default's class decides which getter runs, so the key must have been stored as the
        // same type. After put("n", 5), get("n", "") calls getString on an int entry, and
        // SharedPreferences throws ClassCastException. A default of any other type, or null,
        // returns null without reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (int) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值(默认使用Constant中的Sp文件名)
     */
    public static void remove(Context context, String key) {
        remove(context, Constant.SP_NAME, key);
    }

    public static void remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据(默认使用Constant中的Sp文件名)
     */
    public static void clear(Context context) {
        clear(context, Constant.SP_NAME);
    }

    public static void clear(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在(默认使用Constant中的Sp文件名)
     */
    public static boolean contains(Context context, String key) {
        return contains(context, Constant.SP_NAME, key);
    }

    public static boolean contains(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对(默认使用Constant中的Sp文件名)
     */
    public static Map<String, ?> getAll(Context context) {
        return getAll(context, Constant.SP_NAME);
    }

    public static Map<String, ?> getAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 查询Uuid
     */
    public static String getUuid() {
        // The String default sends get to getString, so the result is the stored text, or "" when
        // the key is absent.
        return (String) get("uuid", "");
    }

    /**
     * 保存Uuid
     */
    public static void setUuid(String uuid) {
        SPUtils.put("uuid", uuid);
    }

    /**
     * 查询Token
     */
    public static String getToken() {
        return (String) get("token", "");
    }

    /**
     * 保存Token
     */
    public static void setToken(String token) {
        SPUtils.put("token", token);
    }

    /**
     * 清除本地缓存数据
     */
    public static void clear() {
        clear(MyApplication.getApplication());
    }

    /**
     * 登录是否成功
     */
    public static boolean isLogin() {
        // The uuid and the token must both be non-empty. A stored uuid with an empty token counts
        // as logged out.
        if (!TextUtils.isEmpty(SPUtils.getUuid()) && !TextUtils.isEmpty(SPUtils.getToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 反射解决兼容问题
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used, and null when Editor has no public
         * apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * Invokes apply when it was found, which writes to disk asynchronously. If apply was not
         * found, or the reflective call throws one of the caught exceptions, it falls back to
         * commit, which writes synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            editor.commit();
        }
    }
}
