/*
 * Stores a single consent flag that can only be set to true. Reads give false until
 * setAgreePrivacy has run. apply updates the stored value at once and writes it to disk later.
 */
package com.ok.unitycore.privacy;

import android.content.Context;

/** The player's privacy consent, kept in SharedPreferences. */
public class PrivacyData {
    private static final String PREFS = "ok_privacy";
    private static final String KEY_AGREE = "agree_privacy";

    public static boolean isAgreePrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }

    public static void setAgreePrivacy(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, true).apply();
    }
}
