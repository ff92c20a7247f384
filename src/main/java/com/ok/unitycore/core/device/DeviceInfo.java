package com.ok.unitycore.core.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;

/**
 * Device facts for the game. init (called by SDKCenter.init) reads the notch and the memory;
 * until then both are 0.
 */
public class DeviceInfo {
    private static final DeviceInfo sInstance = new DeviceInfo();

    private int mNotchHeight;
    private int mTotalRAM;

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    /**
     * Each call overwrites both values, so calling it for a new activity refreshes them.
     */
    public void init(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Bytes to MB: 8,589,934,592 bytes gives 8192.
        mTotalRAM = (int) (memoryInfo.totalMem / (1024 * 1024));

        // Reset first, so a second init below API 30 or without a cutout reports 0.
        mNotchHeight = 0;
        // The window's insets can be read before its views are attached only from API 30 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DisplayCutout cutout = activity.getWindowManager().getCurrentWindowMetrics()
                    .getWindowInsets().getDisplayCutout();
            if (cutout != null)
                mNotchHeight = cutout.getSafeInsetTop();
        }
    }

    /** Height in pixels of the notch at the top of the screen, 0 without one. */
    public int getNotchHeight() {
        return mNotchHeight;
    }

    /** Total memory in MB. */
    public int getTotalRAM() {
        return mTotalRAM;
    }

    /**
     * Read on every call, not by init; the count may change while the app runs.
     */
    public int getCPUCoreNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }
}
