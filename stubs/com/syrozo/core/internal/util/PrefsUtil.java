/* Stand-in for the ad SDK core's SharedPreferences helper. */
package com.syrozo.core.internal.util;

import android.content.Context;

public final class PrefsUtil {
    public static int getInt(Context context, String name, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
