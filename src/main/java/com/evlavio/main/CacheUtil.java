package com.evlavio.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own store, in its turbo_init prefs. put does nothing until init runs.
 */
public class CacheUtil {
    private static SharedPreferences spf;

    public static void init(Context context) {
        spf = context.getSharedPreferences("turbo_init", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (spf != null) {
            spf.edit().putString(key, value).apply();
        }
    }
}
