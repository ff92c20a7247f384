package com.ok.unitysdk;

import android.os.Bundle;

import com.ok.unitycore.core.OKSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Account SDK base: sign-in, the SDK's own exit window, and the values it publishes to the game
 * (user, token, whether it shows an exit window) through getNativeInfo.
 */
public abstract class AccountSDK extends BaseSDK {

    /**
     * The game sends these by ordinal, so their order must not change.
     */
    public enum ECustomEvent {ShowSDKExitWindow, GotoAPPCenter}

    /**
     * Static: SDKCalter.init does not clear it, so values outlive any one SDK instance.
     */
    private static final Map<String, String> sNativeInfo = new HashMap<>();

    public static void setNativeInfo(String key, String value) {
        sNativeInfo.put(key, value);
    }

    public static String getNativeInfo(String key) {
        String value = sNativeInfo.get(key);
        // A missing key reads as an empty string, never null.
        return value == null ? "" : value;
    }

    public void onCustomEventInGLThread(int event) {
        // An ordinal outside the enum throws here, on the calling thread, before anything is
        // posted.
        final ECustomEvent customEvent = ECustomEvent.values()[event];
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OKSDK.log("custom event %s", customEvent);
                // This SDK has no app center, so GotoAPPCenter ends here.
                if (customEvent == ECustomEvent.ShowSDKExitWindow)
                    showExitWindow(new Bundle());
            }
        });
    }

    public abstract void showExitWindow(Bundle bundle);

    public abstract void login();

    protected void notifyLoginSuccess() {
        OKSDK.log("login success: %s", getNativeInfo("NativeParamUserName"));
    }

    protected void notifyLoginCancel() {
        OKSDK.log("login cancel");
    }
}
