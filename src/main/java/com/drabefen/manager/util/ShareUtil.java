/*
 * Stores and reads strings and booleans in one private preferences file. Writes use apply, which
 * updates the in-memory values at once, so a read right after a write sees the new value.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
    /**
     * Every accessor opens this same file, so all keys share one namespace.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void setShare(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setShare(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }
}
