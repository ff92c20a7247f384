/*
 * Drives a single banner ad slot through load, play, hide and destroy, leaving the ad-network
 * calls to subclasses through the four onTriggerSDK hooks. play stores the design size and ensures
 * a full-width container is attached to the game activity. It then plays a loaded ad, marks a play
 * to happen after the current load, or starts a load. Subclasses report back through
 * onSDKADLoadSuccess and onSDKADLoadFail, and a failure schedules a reload with a growing delay.
 * When a spacing time is set, closing a banner starts a cooldown during which plays are refused
 * and isLoaded reports false.
 */
package com.ok.unitysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ok.unitycore.core.OKSDK;

import java.util.concurrent.TimeUnit;

public abstract class GameBannerAD extends GameBaseAD {

    private int mDesignWidth;
    private int mDesignHeight;
    /**
     * True while a load request is outstanding; keeps play and the retry timer from starting a
     * second load.
     */
    protected boolean mIsLoading;
    /**
     * Set when a play is requested before the ad is loaded; consumed by onSDKADLoadSuccess, or
     * cleared by a load failure or removeBanner.
     */
    protected boolean mIsPlayAfterLoaded;
    protected int mRetryCount;
    protected ViewGroup mBannerContainer;


    /**
     * Elapsed-realtime of the last close, or -1 if none; only values above 0 start a cooldown.
     */
    private long mLastCloseTime;
    protected String mSDKName;
    private long mSpaceTime;
    private GameADSDK.ADBannerDir mBannerDir;

    public GameBannerAD(String placementId, GameADSDK listener, String sdkName) {
        super(placementId, listener);
        mSDKName = sdkName;
        mLastCloseTime = -1;
    }

    protected void setSpaceTime(int seconds) {
        // Stored in milliseconds; 30 seconds becomes 30000.
        mSpaceTime = seconds * 1000;
    }

    public float getRatio() {
        // Width over height of the design size, e.g. 640 by 100 gives 6.4.
        return mDesignWidth * 1f / mDesignHeight;
    }

    private void initBannerContainer(GameADSDK.ADBannerDir dir) {
        Activity activity = mListener.getGameActivity();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // The container is created once, sized from the first call's design ratio; later calls
        // with a new direction only change its gravity and do not resize it.
        if ((mBannerContainer == null) || (mBannerDir != dir)) {
            mBannerDir = dir;
            int gravity = Gravity.TOP;
            switch (mBannerDir) {
                case Middle:
                    gravity = Gravity.CENTER;
                    break;
                case Bottom:
                    gravity = Gravity.BOTTOM;
                    break;
                default:
                    break;
            }
            if (mBannerContainer == null) {
                mBannerContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, getBannerHeight(screenWidth));
                params.gravity = gravity;
                activity.addContentView(mBannerContainer, params);
                // Publishes the container height in dp; 168px at density 3.0 is stored as 56.
                GameADSDK.sNativeInfo.put("NativeParamBannerHeightDP", String.valueOf(Math.round(params.height / dm.density)));
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
                params.gravity = gravity;
                mBannerContainer.setLayoutParams(params);
            }
        }
    }

    protected int getBannerHeight(int screenWidth) {
        // Keeps full screen width at the design aspect: 1080px wide at ratio 6.4 gives 168px.
        return (int) (screenWidth / getRatio());
    }


    public void play(int designWidth, int designHeight, GameADSDK.ADBannerDir dir, boolean onlyLoad) {
        mDesignWidth = designWidth;
        mDesignHeight = designHeight;

        initBannerContainer(dir);

        //判断缓存，如果有缓存就直接播放，否则就load完了之后自动播放
        if (mIsLoading) {
            // A load is already running, so a play request is only remembered.
            if (!onlyLoad) {
                mIsPlayAfterLoaded = true;
            }
        } else {
            // A loaded ad plays at once unless only loading or still in cooldown; otherwise a load
            // starts, and an allowed play request runs when that load succeeds.
            if (mIsLoaded) {
                if (!onlyLoad && checkSpaceTime()) {
                    OKSDK.log("onTriggerSDKPlayAD");
                    onTriggerSDKPlayAD();
                }
            } else {
                if (!onlyLoad && checkSpaceTime()) {
                    mIsPlayAfterLoaded = true;
                }
                mIsLoading = true;
                onTriggerSDKLoadAD();
            }
        }
    }

    protected void onCloseBanner() {
        // Close time is recorded only when a spacing time is set, so without one no cooldown
        // applies.
        if (mSpaceTime > 0)
            mLastCloseTime = SystemClock.elapsedRealtime();

        removeBanner(true);
    }

    /**
     * @param needDestory 如果为true,销毁对应sdk的广告对象, 不为true就只隐藏banner
     */
    public void removeBanner(boolean needDestory) {
        // Any pending play is cancelled so that a load finishing later does not show the banner.
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
        }
        // Nothing is done to the ad when none is loaded; destroying also clears mIsLoaded so the
        // next play loads again.
        if (mIsLoaded) {
            if (needDestory) {
                mIsLoaded = false;
                onTriggerSDKDestroyAD();
            } else {
                onTriggerSDKHideAD();
            }
        }
    }

    protected abstract void onTriggerSDKLoadAD();

    protected abstract void onTriggerSDKPlayAD();

    protected abstract void onTriggerSDKHideAD();

    protected abstract void onTriggerSDKDestroyAD();

    protected void onSDKADLoadSuccess() {
        mIsLoaded = true;
        mRetryCount = 0;
        mIsLoading = false;
        // The cooldown was already checked when play set the pending flag, so it is not checked
        // again here.
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
            onTriggerSDKPlayAD();
        }
    }

    protected void onSDKADLoadFail(String message) {
        mIsLoading = false;
        if (mIsPlayAfterLoaded) {
            mIsPlayAfterLoaded = false;
            // A waiting play is ended with CallFinish so the game is not left waiting on it.
            notifyGameADEvent(GameADSDK.ADEvent.CallFinish, message);
        }

        mRetryCount++;
        // Delay doubles with each consecutive failure and stops growing at 64 seconds: 2s after
        // the first, 4s after the second, 64s from the sixth on; a success resets the count.
        long nextTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryCount)));

        // The no-argument Handler binds to the calling thread's Looper, so the retry runs on that
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the retry if a load was started in the meantime, e.g. by play.
                if (!mIsLoading) {
                    mIsLoading = true;
                    onTriggerSDKLoadAD();
                }
            }
        }, nextTime);
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String message) {
        notifyGameADEvent(event, mSDKName, mPlacementId, message);
    }

    protected void notifyGameADEvent(GameADSDK.ADEvent event, String platform, String name, String message) {
        // Forwards to the listener tagged as a banner event.
        mListener.notifyGameADEvent(GameADSDK.ADType.Banner, event, platform, name, null);
    }

    private boolean checkSpaceTime() {
        if (mLastCloseTime > 0) {
            // Example: with 30000ms spacing, a play 10s after a close is refused and reported as
            // CallFinish with "frequence".
            long interval = Math.abs(SystemClock.elapsedRealtime() - mLastCloseTime);
            if (interval < mSpaceTime) {
                notifyGameADEvent(GameADSDK.ADEvent.CallFinish, "frequence");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isLoaded() {
        // Applies the same cooldown as checkSpaceTime but without sending an event.
        if (!super.isLoaded()) {
            return false;
        }

        if (mLastCloseTime > 0) {
            long interval = Math.abs(SystemClock.elapsedRealtime() - mLastCloseTime);
            if (interval < mSpaceTime) {
                return false;
            }
        }

        return true;
    }
}
