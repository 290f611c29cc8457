/*
 * Wraps the context's default SharedPreferences in a lazily created singleton. init must run once
 * before any getter or setter, because every other method uses sharedPres, which stays null until
 * then. Each setter, remove and clear commits synchronously.
 */
package com.example.dcy.nanshenchuanda.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 文件描述：  Sp的读写工具
 * 操作流程：  单例模式
 */
public class SpUtil {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SpUtil instance;
    private Context context;
    private SharedPreferences sharedPres;

    private SpUtil() {
    }

    public static SpUtil getInstance(){
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps only the first context given and builds sharedPres from it once. Later calls with
     * another context change nothing.
     */
    public void init(Context pContext) {
        if (context == null) {
            this.context = pContext;
        }
        if (sharedPres == null) {
            sharedPres = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.putString(key, value);
        // commit blocks until the write reaches disk and returns whether it succeeded. That result
        // is not returned to the caller.
        sedit.commit();
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.putLong(key, value);
        sedit.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.putInt(key, value);
        sedit.commit();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.putBoolean(key, value);
        sedit.commit();
    }

    /**
     * The single-argument getters fall back to false, "" or 0 when the key is absent.
     */
    public boolean getBoolean(String key) {
        return sharedPres.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPres.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return sharedPres.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sharedPres.getString(key, defValue);
    }

    public long getLong(String key) {
        return sharedPres.getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return sharedPres.getLong(key, defValue);
    }

    public int getInt(String key) {
        return sharedPres.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sharedPres.getInt(key, defValue);
    }

    public boolean contains(String key) {
        return sharedPres.contains(key);
    }

    public void remove(String key) {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.remove(key);
        sedit.commit();
    }

    /**
     * Empties the whole default preferences file, not only the keys written through this class.
     */
    public void clear() {
        SharedPreferences.Editor sedit = sharedPres.edit();
        sedit.clear();
        sedit.commit();
    }
}
