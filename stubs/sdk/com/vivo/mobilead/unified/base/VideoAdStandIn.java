// Part of the vivo ad SDK stand-in: the video that the interstitial and the reward video stand-ins
// share. A load reports ready; a show plays through start, completion and close, or reports a video
// error when nothing is ready. Callbacks arrive on the main looper.
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class VideoAdStandIn {
    private static final long PLAY_MS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaListener mMediaListener;
    private boolean mReady;

    public void setMediaListener(MediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    protected void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                ready();
            }
        });
    }

    protected void show() {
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
                shown();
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
                closed();
            }
        }, PLAY_MS);
    }

    /** Tells the ad's listener that the ad is ready. */
    protected abstract void ready();

    /** Tells the ad's listener that the ad shows. */
    protected abstract void shown();

    /** Tells the ad's listener, once the video has played through, that the ad closed. */
    protected abstract void closed();
}
