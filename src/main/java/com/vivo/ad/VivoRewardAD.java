/*
 * Adapts the vivo unified reward-video SDK to the shared GameRewardAD flow. A load builds the ad
 * parameters once and creates a fresh ad object, which plays only after that load. Vivo callbacks
 * become GameADSDK events plus the base-class load, reward and finish hooks. The mIsPlayStart
 * flag, shared by onVideoStart, onAdClose and onVideoError, makes each play report exactly one
 * finish.
 */
package com.vivo.ad;

import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameRewardAD;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VivoRewardAD extends GameRewardAD implements MediaListener, UnifiedVivoRewardVideoAdListener{

    private UnifiedVivoRewardVideoAd mRewardAd;
    private AdParams mAdParams = null;
    private boolean mIsPlayStart;

    public VivoRewardAD(String placementId, VivoAD parent) {
        super(placementId, parent, "vivo");
    }

    @Override
    protected void onTriggerSDKLoadAD() {

        OKSDK.log("success");
        // Parameters depend only on mPlacementId, so they are built on the first load and reused
        // on later loads.
        if(mAdParams == null) {
            AdParams.Builder builder = new AdParams.Builder(mPlacementId);
            BackUrlInfo info = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
            builder.setBackUrlInfo(info);
            mAdParams = builder.build();            
        }

        // A new ad object is created on every load and replaces the previous one. This class
        // receives both ad-level and media-level callbacks.
        mRewardAd = new UnifiedVivoRewardVideoAd(mListener.getGameActivity(), mAdParams, this);
        mRewardAd.setMediaListener(this);

        mRewardAd.loadAd();
    }

    @Override
    protected void onTriggerSDKPlayAD() {

        OKSDK.log("success");
        // Calling this before onTriggerSDKLoadAD leaves mRewardAd null.
        mRewardAd.showAd(mListener.getGameActivity());
    }

    @Override
    public void onAdReady() {
        OKSDK.log("success");

        // The game event is sent before the base-class success hook runs.
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);

        onSDKADLoadSuccess();
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        OKSDK.log(vivoAdError.getMsg());

        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, vivoAdError.getMsg());

        // A load failure reports the vivo message both to the game event and to the base-class
        // failure hook.
        onSDKADLoadFail(vivoAdError.getMsg());
    }

    @Override
    public void onAdClick() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }

    @Override
    public void onAdShow() {
        OKSDK.log("success");
    }

    @Override
    public void onAdClose() {
        OKSDK.log("success");
        // The flag is cleared so that an error on the next play, before its video starts, still
        // reports a finish.
        mIsPlayStart = false;
        onSDKADFinished(null);
    }

    @Override
    public void onRewardVerify() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Reward, null);
        onSDKADGetReward();
    }

    @Override
    public void onVideoStart() {
        OKSDK.log("success");
        // Once set, a later onVideoError no longer calls onSDKADFinished, and onAdClose reports
        // the finish instead.
        mIsPlayStart = true;
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    @Override
    public void onVideoPause() {
        OKSDK.log("success");
    }

    @Override
    public void onVideoPlay() {
        OKSDK.log("success");
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        OKSDK.log("code:%d, msg:%s", vivoAdError.getCode(), vivoAdError.getMsg());

        notifyGameADEvent(GameADSDK.ADEvent.PlayFail, vivoAdError.getMsg());

        // Only finish here if playback never started; otherwise onAdClose finishes
        if (!mIsPlayStart) {
            onSDKADFinished(vivoAdError.getMsg());
        }
    }

    @Override
    public void onVideoCompletion() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.PlayEnd, null);
    }

    @Override
    public void onVideoCached() {
        OKSDK.log("success");
    }
}
