/*
 * init resets the SDK list and records the activity and saved state; after that the game adds
 * SDKs, and onCreate passes the activity to each one in the order they were added. Because init
 * clears the list, SDKs must be added after init. Lookups return the first SDK of the requested
 * kind.
 */
package com.ok.unitysdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import com.ok.unitycore.core.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the game activity and the SDKs the game adds, and starts them with the activity.
 */
public class SDKCenter {
    private static final SDKCenter sInstance = new SDKCenter();
    /**
     * Package-visible so that GameAnalysisSDK can go through it.
     */
    static final List<BaseSDK> sSDKList = new ArrayList<>();
    private static Bundle sSavedInstanceState;
    private static Activity sGameActivity;

    public static SDKCenter getInstance() {
        return sInstance;
    }

    public void init(Bundle savedInstanceState, Activity activity) {
        // A new activity starts a new set of SDKs.
        sSDKList.clear();
        sSavedInstanceState = savedInstanceState;
        sGameActivity = activity;
        DeviceInfo.getInstance().init(activity);
    }

    public static void addSDK(BaseSDK sdk) {
        sSDKList.add(sdk);
    }

    public static void onCreate(Bundle bundle, Activity activity) {
        for (BaseSDK sdk : sSDKList) {
            sdk.onCreate(bundle, activity);
        }
    }

    public static Bundle getsSavedInstanceState() {
        return sSavedInstanceState;
    }

    public static Activity getsGameActivity() {
        return sGameActivity;
    }

    public static GameADSDK adSDK() {
        return find(GameADSDK.class);
    }

    public static AccountSDK account() {
        return find(AccountSDK.class);
    }

    /**
     * Returns the first match in the order SDKs were added, or null if none was, so callers of
     * adSDK and account must check for null.
     */
    private static <T extends BaseSDK> T find(Class<T> kind) {
        for (BaseSDK sdk : sSDKList) {
            if (kind.isInstance(sdk))
                return kind.cast(sdk);
        }
        return null;
    }

    public static void exitGame() {
        if (sGameActivity != null)
            sGameActivity.finish();
        // Runs even when no activity was recorded, so the process always ends.
        Process.killProcess(Process.myPid());
    }
}
