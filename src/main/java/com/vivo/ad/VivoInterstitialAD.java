/*
 * Wraps one SDK interstitial placement for the GameInterstitialAD base class. onTriggerSDKLoadAD
 * creates a UnifiedVivoInterstitialAd that reports to this object as both its ad listener and its
 * media listener, and onTriggerSDKPlayAD shows it on the game activity. Load results reach the
 * base class through onSDKADLoadSuccess or onSDKADLoadFail. The two flags make each playback
 * report PlayEnd at most once and finish a single time, whether it ends by completion followed by
 * close, by close alone, or by a video error.
 */
package com.vivo.ad;

import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameInterstitialAD;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VivoInterstitialAD extends GameInterstitialAD implements UnifiedVivoInterstitialAdListener, MediaListener{
    private UnifiedVivoInterstitialAd mInterstitialAd;

    private AdParams mAdParams;
    /**
     * Set on completion or close and cleared on video start. It lets onAdClose skip a PlayEnd that
     * onVideoCompletion has already sent.
     */
    private boolean mIsPlayEnd;
    /**
     * Reset at each play and set by onVideoError, which has already called onSDKADFinished with
     * the error message.
     */
    private boolean mIsPlayError;

    public VivoInterstitialAD(String placementId, VivoAD listener){
        super(placementId, listener, "vivo");
        setSpaceTime(30);
    }


    @Override
    protected void onTriggerSDKLoadAD() {
        OKSDK.log("success");
        // Built once per object and reused for every reload.
        if(mAdParams == null) {
            AdParams.Builder builder = new AdParams.Builder(mPlacementId);
            BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
            builder.setBackUrlInfo(backUrlInfo);
            mAdParams = builder.build();
        }
        mInterstitialAd = new UnifiedVivoInterstitialAd(mListener.getGameActivity(), mAdParams, this);
        mInterstitialAd.setMediaListener(this);
        mInterstitialAd.loadVideoAd();
    }

    @Override
    protected void onTriggerSDKPlayAD() {
        OKSDK.log("success");
        mIsPlayError = false;
        // Requires the mInterstitialAd created by an earlier onTriggerSDKLoadAD.
        mInterstitialAd.showVideoAd(mListener.getGameActivity());
    }



    /**
     * The isVideo flag is ignored: either kind of ad counts as loaded.
     */
    public void onAdReady(boolean isVideo) {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);
        onSDKADLoadSuccess();
    }

    public void onAdFailed(VivoAdError vivoAdError) {
        OKSDK.log("code:%d, msg:%s", vivoAdError.getCode(), vivoAdError.getMsg());
        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, vivoAdError.getMsg());
        onSDKADLoadFail(vivoAdError.getMsg());
    }

    public void onAdClick() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }

    public void onAdShow() {
        OKSDK.log("success");
    }

    public void onAdClose() {
        OKSDK.log("success");
        // A video error has already finished this playback.
        if(mIsPlayError){
            return;
        }
        // For example, start followed by close without completion sends PlayEnd here, while start,
        // completion and then close sends it only once, from onVideoCompletion.
        if(!mIsPlayEnd){
            mIsPlayEnd = true;
            notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
        }
        onSDKADFinished(null);
    }

    public void onVideoStart() {
        OKSDK.log("success");
        mIsPlayEnd = false;
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    public void onVideoPause() {
        OKSDK.log("success");
    }

    public void onVideoPlay() {
        OKSDK.log("success");
    }

    public void onVideoError(VivoAdError vivoAdError) {
        OKSDK.log("code:%d,msg:%s", vivoAdError.getCode(), vivoAdError.getMsg());
        notifyGameADEvent(GameADSDK.ADEvent.PlayFail, vivoAdError.getMsg());
        mIsPlayError = true;
        onSDKADFinished(vivoAdError.getMsg());
    }

    public void onVideoCompletion() {
        OKSDK.log("success");
        mIsPlayEnd = true;
        notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
    }

    public void onVideoCached(){
        OKSDK.log("success");
    }



}
