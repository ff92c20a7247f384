// Stand-in for the TalkingData analytics adapter: receives the game's analytics events like
// OKAnalysis and logs them under its app key and channel.
package com.sdk.talking_data;

import android.os.Bundle;
import android.util.Log;

import com.ok.unitysdk.GameAnalysisSDK;

public class TalkingDataAnalysis extends GameAnalysisSDK {
    public String appKey;
    public String appChannel;

    @Override
    protected void onCommitEvent(AnalysisType type, Bundle bundle) {
        Log.i("TalkingData", appKey + "/" + appChannel + " " + type + " " + bundle);
    }
}
