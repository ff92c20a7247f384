// Stand-in for the vivo union SDK (sign-in, exit window, role report): login answers with a local
// account kept in the app's preferences, exit confirms. Callbacks arrive on the main looper.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback sAccountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk " + appId + (debug ? " (debug)" : ""));
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /**
     * Unlike the SDK, shows no sign-in page: reports a locally stored random id and a fresh token.
     */
    public static void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("vivo_union_account", Context.MODE_PRIVATE);
        String openId = sp.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openId", openId).apply();
        }
        final String userName = "vivo_" + openId.substring(0, 8);
        final String id = openId;
        final String authToken = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sAccountCallback != null)
                    sAccountCallback.onVivoAccountLogin(userName, id, authToken);
            }
        });
    }

    /**
     * Confirms without the SDK's exit window.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i(TAG, "reportRoleInfo " + info);
    }
}
