/*
 * Wraps one SDK banner placement for the GameBannerAD base class, which drives it through the
 * onTriggerSDK load, play, hide and destroy hooks. A load creates a UnifiedVivoBannerAd with this
 * object as its listener. onAdReady attaches the returned view to mBannerContainer, keeps it
 * invisible unless mIsPlayAfterLoaded is set, and reports the load to the base class. Play and
 * hide then only toggle that view's visibility, and the close and failure callbacks are forwarded
 * to the base class.
 */
package com.vivo.ad;

import android.view.View;

import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameBannerAD;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * A banner view is attached to the shared container when it loads and is only shown or hidden
 * afterwards. Destroying it removes the view and destroys the SDK banner.
 */
public class VivoBannerAD extends GameBannerAD implements UnifiedVivoBannerAdListener {
    private UnifiedVivoBannerAd mBannerAd;
    private View mPlayingAd;

    private AdParams mAdParams;


    public VivoBannerAD(String placementId, VivoAD listener){
        super(placementId, listener, "vivo");
    }


    @Override
    protected void onTriggerSDKLoadAD() {
        OKSDK.log("success");
        // The params are built once per object and reused on every reload. 30 is the banner's
        // refresh interval in seconds.
        if(mAdParams == null) {
            AdParams.Builder builder = new AdParams.Builder(mPlacementId);
            builder.setRefreshIntervalSeconds(30);
            mAdParams = builder.build();
        }
        mBannerAd = new UnifiedVivoBannerAd(mListener.getGameActivity(), mAdParams, this);
        mBannerAd.loadAd();
    }

    @Override
    protected void onTriggerSDKPlayAD() {
        OKSDK.log("success");
        // Requires a view delivered by onAdReady; before that, mPlayingAd is null.
        mPlayingAd.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onTriggerSDKDestroyAD() {
        OKSDK.log("success");
        if(mPlayingAd != null){
            mBannerContainer.removeView(mPlayingAd);
            mPlayingAd = null;
        }
        // Both references are set to null, so a later load starts from a fresh banner object and a
        // later hide does nothing.
        if(mBannerAd != null){
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
    @Override
    protected void onTriggerSDKHideAD() {
        OKSDK.log("success");
        if(mPlayingAd != null){
            mPlayingAd.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public void onAdShow() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.PlayStart, null);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        OKSDK.log("code:%d,msg:%s", vivoAdError.getCode(),vivoAdError.getMsg());
        notifyGameADEvent(GameADSDK.ADEvent.LoadedFail, vivoAdError.getMsg());
        onSDKADLoadFail(vivoAdError.getMsg());
    }

    @Override
    public void onAdReady(View adView) {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.LoadedSuccess, null);
        mPlayingAd = adView;
        mBannerContainer.addView(mPlayingAd);
        if(!mIsPlayAfterLoaded){
            // Attached but hidden, so a later play only has to make the view visible.
            mPlayingAd.setVisibility(View.INVISIBLE);
        }
        onSDKADLoadSuccess();
    }

    @Override
    public void onAdClick() {
        OKSDK.log("success");
        notifyGameADEvent(GameADSDK.ADEvent.Click, null);
    }

    @Override
    public void onAdClose() {
        OKSDK.log("success");
        onCloseBanner();
    }
}
