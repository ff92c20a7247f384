package com.ok.unitysdk;

import android.os.Bundle;

import com.ok.unitycore.core.OKSDK;

/**
 * The in-house analytics: records each event with its values under the game's appkey.
 */
public class OKAnalysis extends GameAnalysisSDK {
    /**
     * Used only in the log line; when unset it prints as null.
     */
    public String appkey;

    @Override
    protected void onCommitEvent(AnalysisType type, Bundle bundle) {
        OKSDK.log("OKAnalysis[%s] %s %s", appkey, type, bundle);
    }
}
