/*
 * Refuses plays that come within the set spacing of the last close. A refused play gets CallFinish
 * "frequence" at once, and isLoaded reads false during that gap. The close time is recorded only
 * while a positive spacing is set.
 */
package com.ok.unitysdk;

import android.os.SystemClock;

/**
 * Interstitial base: a full-screen ad that keeps a minimum gap between one close and the next show.
 */
public abstract class GameInterstitialAD extends GameFullScreenAD {
    private long mSpaceTime;
    private long mLastCloseTime;

    public GameInterstitialAD(String placementId, GameADSDK listener, String sdkName) {
        super(placementId, listener, sdkName, GameADSDK.ADType.Interstitial);
        // -1 means no close has been recorded, so inSpaceTime stays false.
        mLastCloseTime = -1;
    }

    protected void setSpaceTime(int seconds) {
        mSpaceTime = seconds * 1000L;
    }

    @Override
    protected void onSDKADFinished(String message) {
        if (mSpaceTime > 0)
            mLastCloseTime = SystemClock.elapsedRealtime();
        super.onSDKADFinished(message);
    }

    private boolean inSpaceTime() {
        // Example: with a 30 s spacing and a close 10 s ago, 10000 < 30000, so the ad is still in
        // the gap.
        return mLastCloseTime > 0 && Math.abs(SystemClock.elapsedRealtime() - mLastCloseTime) < mSpaceTime;
    }

    @Override
    protected boolean canPlay() {
        if (inSpaceTime()) {
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, "frequence");
            return false;
        }
        return true;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && !inSpaceTime();
    }
}
