package com.solrator.anan_carmate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrator.anan_carmate.MyApplication;

/**
 * A draft of one form, kept across starts as JSON under its class name. Only a draft marked
 * unsaved is kept: put(data, false) drops it.
 */
public class CacheUtil<T> {
    private static final String PREFS = "form_cache";

    private final Class<T> type;

    public CacheUtil(Class<T> type) {
        this.type = type;
    }

    private SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The kept draft, or null. */
    public T get() {
        String json = prefs().getString(type.getName() + key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public void put(T data, boolean unsaved) {
        if (data != null && unsaved) {
            prefs().edit().putString(type.getName() + key, new Gson().toJson(data)).apply();
        } else {
            prefs().edit().remove(type.getName() + key).apply();
        }
    }

    // One draft per key (e.g. an application or task id), and clearing all drafts.
    private String key = "";

    public CacheUtil(Class<T> type, String key) {
        this(type);
        this.key = key;
    }

    public static void clear() {
        MyApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
