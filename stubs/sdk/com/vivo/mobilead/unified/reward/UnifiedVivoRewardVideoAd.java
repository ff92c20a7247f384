// Stand-in for the vivo ad SDK's reward video: a load reports ready; a show plays through start,
// completion, reward verification and close. Callbacks arrive on the main looper.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    static final long PLAY_MS = 3000;

    private final UnifiedVivoRewardVideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaListener mMediaListener;
    private boolean mReady;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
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
                mListener.onRewardVerify();
                mListener.onAdClose();
            }
        }, PLAY_MS);
    }
}
