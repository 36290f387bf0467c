package com.solrator.anan_carmate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrator.anan_carmate.MyApplication;
import com.google.gson.Gson;

/**
 * Keeps one unsubmitted draft per class as JSON across launches. get() hands the draft back only
 * while it is pending, that is, last stored with put(data, true).
 */
public class CacheUtil<T> {
    private static final String PREFS = "draft_cache";
    private final Class<T> cls;
    private final String key;

    public CacheUtil(Class<T> cls) {
        this.cls = cls;
        this.key = cls.getName();
    }

    private SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The pending draft, or null. */
    public T get() {
        String json = prefs().getString(key, null);
        if (json == null || !prefs().getBoolean(key + "#pending", false)) {
            return null;
        }
        return new Gson().fromJson(json, cls);
    }

    /** Stores the draft (null clears it); true keeps it pending for get() and tells the user it was saved. */
    public void put(T data, boolean pending) {
        SharedPreferences.Editor editor = prefs().edit();
        if (data == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(data));
        }
        editor.putBoolean(key + "#pending", data != null && pending).apply();
        if (data != null && pending) {
            ToastUtil.show(MyApplication.instance, "已保存");
        }
    }
}
