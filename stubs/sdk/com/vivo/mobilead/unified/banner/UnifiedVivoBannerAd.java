// Stand-in for the vivo ad SDK's banner: a load hands a plain coloured View to onAdReady, which
// reports onAdShow the first time it becomes visible on screen and onAdClick when tapped.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {
    private final Activity mActivity;
    private final UnifiedVivoBannerAdListener mListener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View view = new View(mActivity) {
                    private boolean mShown;

                    @Override
                    public void onVisibilityAggregated(boolean isVisible) {
                        super.onVisibilityAggregated(isVisible);
                        if (isVisible && !mShown) {
                            mShown = true;
                            mListener.onAdShow();
                        }
                    }
                };
                view.setBackgroundColor(Color.DKGRAY);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAdClick();
                    }
                });
                mListener.onAdReady(view);
            }
        });
    }

    /** The stand-in's banner does not refresh, so there is nothing to stop. */
    public void destroy() {
    }
}
