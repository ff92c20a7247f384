package com.ok.unitysdk;

import android.os.Handler;
import android.os.Looper;

import com.ok.unitycore.core.OKSDK;

import java.util.concurrent.TimeUnit;

/**
 * A full-screen ad (interstitial or reward video): queues a play request while loading, retries
 * failed loads with backoff and loads the next ad after each finish.
 */
public abstract class GameFullScreenAD extends GameBaseAD {
    protected boolean mIsLoading;
    protected boolean mIsPlayAfterLoaded;
    protected int mRetryCount;
    protected String mSDKName;
    private final GameADSDK.ADType mType;

    public GameFullScreenAD(String placementId, GameADSDK listener, String sdkName, GameADSDK.ADType type) {
        super(placementId, listener);
        mSDKName = sdkName;
        mType = type;
    }

    /**
     * onlyLoad preloads without showing. A play request during a load is kept as one flag, so
     * several requests show one ad.
     */
    public void play(boolean onlyLoad) {
        if (mIsLoading) {
            // canPlay is asked only for a real play request, so a refused request never sets the
            // flag.
            if (!onlyLoad && canPlay()) {
                mIsPlayAfterLoaded = true;
            }
        } else if (mIsLoaded) {
            if (!onlyLoad && canPlay()) {
                playLoaded();
            }
        } else {
            if (!onlyLoad && canPlay()) {
                mIsPlayAfterLoaded = true;
            }
            // Set before triggering, so a load callback made from within onTriggerSDKLoadAD leaves
            // a consistent state.
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    /** Whether a play request may go on now; one that may not has been answered already. */
    protected boolean canPlay() {
        return true;
    }

    protected void playLoaded() {
        // A shown ad is used up.
        mIsLoaded = false;
        OKSDK.log("onTriggerSDKPlayAD");
        onTriggerSDKPlayAD();
    }

    protected abstract void onTriggerSDKLoadAD();

    protected abstract void onTriggerSDKPlayAD();

    /**
     * Resets the backoff. A waiting play request is shown at once.
     */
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
        // A waiting play request is answered with CallFinish now, so the game does not wait for
        // the retry.
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message);
        }

        mRetryCount++;
        // 2s, 4s, 8s, up to 64s; reset by a successful load.
        long nextTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryCount)));
        // Posted to the main looper, so the retry runs on the UI thread whatever thread reported
        // the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if a play request started a load meanwhile, or an ad has already loaded.
                if (!mIsLoading && !mIsLoaded) {
                    mIsLoading = true;
                    onTriggerSDKLoadAD();
                }
            }
        }, nextTime);
    }

    /**
     * Preloads the next ad unless a load is already running.
     */
    protected void onSDKADFinished(String message) {
        notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message);
        if (!mIsLoading) {
            mIsLoading = true;
            onTriggerSDKLoadAD();
        }
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String message) {
        mListener.notifyGameADEvent(mType, event, mSDKName, mPlacementId, message);
    }
}
