// Stand-in for the vivo ad SDK's interstitial video: a load reports ready; a show plays through
// start, completion and close (VideoAdStandIn). Callbacks arrive on the main looper.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VideoAdStandIn;

public class UnifiedVivoInterstitialAd extends VideoAdStandIn {
    private final UnifiedVivoInterstitialAdListener mListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadVideoAd() {
        load();
    }

    public void showVideoAd(Activity activity) {
        show();
    }

    @Override
    protected void ready() {
        mListener.onAdReady(true);
    }

    @Override
    protected void shown() {
        mListener.onAdShow();
    }

    @Override
    protected void closed() {
        mListener.onAdClose();
    }
}
