package com.ok.unitysdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ok.unitycore.core.OKSDK;

import java.util.concurrent.TimeUnit;

/**
 * Interstitial base: queues a play request while loading, retries failed loads with backoff,
 * loads the next ad after each finish and keeps a minimum gap between one close and the next show.
 */
public abstract class GameInterstitialAD extends GameBaseAD {
    protected boolean mIsLoading;
    protected boolean mIsPlayAfterLoaded;
    protected int mRetryCount;
    protected String mSDKName;
    private long mSpaceTime;
    private long mLastCloseTime;

    public GameInterstitialAD(String placementId, GameADSDK listener, String sdkName) {
        super(placementId, listener);
        mSDKName = sdkName;
        mLastCloseTime = -1;
    }

    protected void setSpaceTime(int seconds) {
        mSpaceTime = seconds * 1000L;
    }

    public void play(boolean onlyLoad) {
        if (mIsLoading) {
            if (!onlyLoad && checkSpaceTime()) {
                mIsPlayAfterLoaded = true;
            }
        } else if (mIsLoaded) {
            if (!onlyLoad && checkSpaceTime()) {
                playLoaded();
            }
        } else {
            if (!onlyLoad && checkSpaceTime()) {
                mIsPlayAfterLoaded = true;
            }
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    private void playLoaded() {
        mIsLoaded = false;
        OKSDK.log("onTriggerSDKPlayAD");
        onTriggerSDKPlayAD();
    }

    protected abstract void onTriggerSDKLoadAD();

    protected abstract void onTriggerSDKPlayAD();

    protected void onSDKADLoadSuccess() {
        mIsLoaded = true;
        mRetryCount = 0;
        mIsLoading = false;
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
            playLoaded();
        }
    }

    protected void onSDKADLoadFail(String message) {
        mIsLoading = false;
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message);
        }

        mRetryCount++;
        // 2s, 4s, 8s, up to 64s; reset by a successful load.
        long nextTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryCount)));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoading && !mIsLoaded) {
                    mIsLoading = true;
                    onTriggerSDKLoadAD();
                }
            }
        }, nextTime);
    }

    protected void onSDKADFinished(String message) {
        if (mSpaceTime > 0)
            mLastCloseTime = SystemClock.elapsedRealtime();
        notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message);
        if (!mIsLoading) {
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String message) {
        mListener.notifyGameADEvent(GameADSDK.ADType.Interstitial, event, mSDKName, mPlacementId, message);
    }

    private boolean inSpaceTime() {
        return mLastCloseTime > 0 && Math.abs(SystemClock.elapsedRealtime() - mLastCloseTime) < mSpaceTime;
    }

    private boolean checkSpaceTime() {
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
