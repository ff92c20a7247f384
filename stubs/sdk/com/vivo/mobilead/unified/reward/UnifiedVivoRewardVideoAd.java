// Stand-in for the vivo ad SDK's reward video: a load reports ready; a show plays through start,
// completion, reward verification and close (VideoAdStandIn). Callbacks arrive on the main looper.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VideoAdStandIn;

public class UnifiedVivoRewardVideoAd extends VideoAdStandIn {
    private final UnifiedVivoRewardVideoAdListener mListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        show();
    }

    @Override
    protected void ready() {
        mListener.onAdReady();
    }

    @Override
    protected void shown() {
        mListener.onAdShow();
    }

    @Override
    protected void closed() {
        mListener.onRewardVerify();
        mListener.onAdClose();
    }
}
