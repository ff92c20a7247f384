package com.ok.unitysdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Common base of the SDK kinds that SDKCenter holds; onCreate runs once the game activity exists.
 */
public abstract class BaseSDK {
    public boolean isDebug;
    private Activity mGameActivity;

    /**
     * SDKCenter.onCreate calls this for every added SDK, in the order they were added.
     */
    public void onCreate(Bundle bundle, Activity activity) {
        mGameActivity = activity;
    }

    public Activity getGameActivity() {
        // An SDK whose onCreate does not call super still reaches the activity through SDKCenter.
        return mGameActivity != null ? mGameActivity : SDKCenter.getsGameActivity();
    }
}
