package com.base;

import android.content.Context;

/** The game's key-value store (PlatformHelperAndroid.syncGetString / syncPutString). */
public class SPUtils {
    /**
     * Renaming this file loses every value saved under the old name.
     */
    private static final String PREFS = "game_data";

    /**
     * Returns defaultValue until the key has been written once.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /** Written at once (commit), as the caller's "sync" name promises. */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
