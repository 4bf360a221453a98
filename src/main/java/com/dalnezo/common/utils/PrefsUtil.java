/*
 * A singleton over one private preferences file, "dalnezo_prefs". It reaches the file through the
 * application instance, so callers need no Context.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnezo.start.DalneZoApplication;

/**
 * The application's SharedPreferences.
 */
public class PrefsUtil {

    private static final PrefsUtil INSTANCE = new PrefsUtil();

    public static PrefsUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPrefs() {
        // Looked up on each call. It needs DalneZoApplication.onCreate to have run, since
        // getInstance returns null until then.
        return DalneZoApplication.getInstance().getSharedPreferences("dalnezo_prefs", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Returns 0 when the key is unset.
     */
    public long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }
}
