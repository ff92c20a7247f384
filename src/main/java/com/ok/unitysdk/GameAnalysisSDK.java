package com.ok.unitysdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics SDK base. The game sets an event's values with setOtherInfo, then commits it from the
 * render thread; every added analytics SDK gets the event and those values on the UI thread.
 */
public abstract class GameAnalysisSDK extends BaseSDK {

    /**
     * Sent by ordinal from the game, so the order must not change.
     */
    public enum AnalysisType {LoginSuccess, OpenLoading, OpenMain, LevelStart, LevelRestart, LevelEnd}

    private static final Map<String, String> sOtherInfo = new HashMap<>();

    public static void setOtherInfo(String key, String value) {
        sOtherInfo.put(key, value);
    }

    public static void commitEventGLThread(int type) {
        // An out-of-range ordinal throws here, before the values are copied or cleared.
        final AnalysisType analysisType = AnalysisType.values()[type];
        // The values belong to this event only.
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : sOtherInfo.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        sOtherInfo.clear();
        // Throws if SDKCenter.init has not yet set the activity.
        SDKCenter.getsGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every analytics SDK gets the same Bundle object, so none should change it.
                for (BaseSDK sdk : SDKCenter.sSDKList) {
                    if (sdk instanceof GameAnalysisSDK)
                        ((GameAnalysisSDK) sdk).onCommitEvent(analysisType, bundle);
                }
            }
        });
    }

    protected abstract void onCommitEvent(AnalysisType type, Bundle bundle);
}
