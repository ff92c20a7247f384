package com.ok.unitysdk;

import android.os.Handler;
import android.os.Looper;

import com.ok.unitycore.core.OKSDK;

import java.util.concurrent.TimeUnit;

/**
 * Reward video base: queues a play request while loading, retries failed loads with backoff and
 * loads the next ad after each finish. The game pays out on a null CallFinish result, so only a
 * finish after the reward was earned carries null.
 */
public abstract class GameRewardAD extends GameBaseAD {
    protected boolean mIsLoading;
    protected boolean mIsPlayAfterLoaded;
    protected int mRetryCount;
    protected String mSDKName;
    private boolean mIsGetReward;

    public GameRewardAD(String placementId, GameADSDK listener, String sdkName) {
        super(placementId, listener);
        mSDKName = sdkName;
    }

    public void play(boolean onlyLoad) {
        if (mIsLoading) {
            if (!onlyLoad) {
                mIsPlayAfterLoaded = true;
            }
        } else if (mIsLoaded) {
            if (!onlyLoad) {
                playLoaded();
            }
        } else {
            if (!onlyLoad) {
                mIsPlayAfterLoaded = true;
            }
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    private void playLoaded() {
        // A shown ad is used up.
        mIsLoaded = false;
        mIsGetReward = false;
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
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message == null ? "load fail" : message);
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

    protected void onSDKADGetReward() {
        mIsGetReward = true;
    }

    protected void onSDKADFinished(String message) {
        String result = mIsGetReward ? null : (message == null ? "no reward" : message);
        mIsGetReward = false;
        notifyGameADEvent(GameADSDK.ADEvent.CallFinish, result);
        if (!mIsLoading) {
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String message) {
        mListener.notifyGameADEvent(GameADSDK.ADType.Reward, event, mSDKName, mPlacementId, message);
    }
}
