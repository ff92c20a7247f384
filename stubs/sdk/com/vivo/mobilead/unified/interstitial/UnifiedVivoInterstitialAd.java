// Stand-in for the vivo ad SDK's interstitial video: a load reports ready; a show plays through
// start, completion and close. Callbacks arrive on the main looper.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    static final long PLAY_MS = 3000;

    private final UnifiedVivoInterstitialAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaListener mMediaListener;
    private boolean mReady;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public void loadVideoAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onAdReady(true);
            }
        });
    }

    public void showVideoAd(Activity activity) {
        final boolean ready = mReady;
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    if (mMediaListener != null)
                        mMediaListener.onVideoError(new VivoAdError(-1, "ad not ready"));
                    return;
                }
                mListener.onAdShow();
                if (mMediaListener != null)
                    mMediaListener.onVideoStart();
            }
        });
        if (!ready)
            return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaListener != null)
                    mMediaListener.onVideoCompletion();
                mListener.onAdClose();
            }
        }, PLAY_MS);
    }
}
