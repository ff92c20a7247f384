/*
 * Implements the game's PlatformHelper on Android using SDKCenter, GameADSDK and AccountSDK
 * together with Android services. Each method that uses SDKCenter.adSDK() first checks it for
 * null. The play and remove methods then set named GameADSDK parameters (ad kind, init flag,
 * banner side) immediately before the action, so those calls must precede the action they
 * describe. The listener-taking show methods install a static GameADSDK listener that passes the
 * CallFinish info to the game's listener and then clears itself. Other methods read device data
 * from DeviceInfo and Debug, store strings through SPUtils, and route file, toast and exit
 * requests to GameActivity, AccountSDK and SDKCenter.
 */
package com.base;

import android.app.Activity;
import android.os.Debug;

import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.ad.PlatformHelper;
import com.seldanix.bubble.game.BubbleGame;
import com.ok.unitycore.core.OKSDK;
import com.ok.unitycore.core.Utils;
import com.ok.unitycore.core.device.DeviceInfo;
import com.ok.unitysdk.AccountSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GamekeyUtil;
import com.ok.unitysdk.SDKCenter;

import java.io.File;

public class PlatformHelperAndroid extends PlatformHelper {
    public PlatformHelperAndroid(Activity context) {
        this.activity = context;
    }

    /**
     * Held as a plain Activity, so features that belong only to GameActivity are reached through
     * instanceof checks.
     */
    private final Activity activity;

    @Override
    public void openLoading() {

        // Without an ad SDK nothing is requested.
        if (SDKCenter.adSDK()==null){
            return;
        }


        // Unlike the show methods, these two requests set ParamVideoInit to "true". The name and
        // flag are set again before each play call, so reward and interstitial each get their own
        // values.
        GameADSDK.setOtherInfo("ParamVideoName","reward");
        GameADSDK.setOtherInfo("ParamVideoInit", "true");
        SDKCenter.adSDK().playRewardAdInGLThread();

        GameADSDK.setOtherInfo("ParamVideoName","interstitial");
        GameADSDK.setOtherInfo("ParamVideoInit", "true");
        SDKCenter.adSDK().playInterstitialAdInGLThread();
    }



    @Override
    public void showVideoAds(final AdHelper.ADListener resultListener) {

        // Without an ad SDK the listener is answered at once with null, so callers must accept a
        // null result.
        if (SDKCenter.adSDK()==null){
            if (resultListener != null)
                resultListener.onResult(null);
            return;
        }

        // The listener lives in a single static slot. A second call before CallFinish replaces the
        // first listener, and only the replacement is answered. Events other than CallFinish are
        // ignored.
        GameADSDK.gameRewardADListener = new GameADSDK.ADListener() {
            @Override
            public void didADEvent(GameADSDK.ADEvent event, String info) {
                if (event == GameADSDK.ADEvent.CallFinish) {
                    if (resultListener != null)
                        resultListener.onResult(info);
                    // Cleared after the result, so later events are not delivered to this caller.
                    GameADSDK.gameRewardADListener = null;
                }
            }
        };

        GameADSDK.setOtherInfo("ParamVideoName","reward");
        GameADSDK.setOtherInfo("ParamVideoInit", "false");
        SDKCenter.adSDK().playRewardAdInGLThread();
    }


    @Override
    public File getFileDir() {
        try {
            // Returns null when the activity is not a GameActivity or the lookup throws.
            if (activity instanceof GameActivity)
                return ((GameActivity) activity).getFileDir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getNativeHeapAllocatedSize() {
        // The native heap figures come directly from android.os.Debug and are in bytes.
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public long getNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }

    @Override
    public long getNativeHeapSize() {
        return Debug.getNativeHeapSize();
    }

    @Override
    public boolean isVideoAdsReady() {

        // With no ad SDK these readiness checks report true, so the game goes on to the matching
        // show call, which then answers its listener with null right away.
        if (SDKCenter.adSDK()==null){
            return true;
        }

        // Each ad kind is queried by the same name ("reward", "interstitial", "banner") that the
        // play calls set as ParamVideoName.
        return SDKCenter.adSDK().isRewardAdLoaded("reward");
    }

    @Override
    public boolean hasInterstitialAdsReady() {

        if (SDKCenter.adSDK()==null){
            return true;
        }

        return SDKCenter.adSDK().isInterstitialAdLoaded("interstitial");
    }

    @Override
    public void showBanner(boolean isShow) {

        if (SDKCenter.adSDK()==null){
            return;
        }



        // Both branches set the banner side to Bottom. Showing also sets ParamVideoInit to
        // "false", while hiding sets ParamBannerDestroy to "false" before the remove call.
        GameADSDK.setOtherInfo("ParamVideoName","banner");
        if (isShow){
            GameADSDK.setOtherInfo("ParamBannerDir",GameADSDK.ADBannerDir.Bottom.toString());
            GameADSDK.setOtherInfo("ParamVideoInit","false");
            SDKCenter.adSDK().playBannerAdInGLThread();
        }else {
            GameADSDK.setOtherInfo("ParamBannerDir",GameADSDK.ADBannerDir.Bottom.toString());
            GameADSDK.setOtherInfo("ParamBannerDestroy","false");
            SDKCenter.adSDK().removeBannerAdInGLThread();
        }
    }

    @Override
    public boolean isBannerLoaded() {
        if (SDKCenter.adSDK()==null){
            return true;
        }

        return SDKCenter.adSDK().isBannerAdLoaded("banner");
    }

    @Override
    public void showInterstitial(final AdHelper.ADListener resultListener) {

        if (SDKCenter.adSDK()==null){
            if (resultListener != null)
                resultListener.onResult(null);

            return;
        }

        // Installs the static listener and then uses the no-argument overload to show the ad. That
        // overload repeats the null check, which has already passed here.
        GameADSDK.interstitialADListener = new GameADSDK.ADListener() {
            @Override
            public void didADEvent(GameADSDK.ADEvent event, String info) {
                if (event == GameADSDK.ADEvent.CallFinish) {
                    if (resultListener != null)
                        resultListener.onResult(info);
                    GameADSDK.interstitialADListener = null;
                }
            }
        };

        showInterstitial();
    }

    @Override
    public void showInterstitial() {

        if (SDKCenter.adSDK()==null){
            return;
        }

        GameADSDK.setOtherInfo("ParamVideoName","interstitial");
        GameADSDK.setOtherInfo("ParamVideoInit", "false");
        SDKCenter.adSDK().playInterstitialAdInGLThread();
    }

    @Override
    public String syncGetString(String key, String defaultValue) {

        String val = "";
        try {
            // On any exception the result is the empty string, not defaultValue.
            val = SPUtils.getString(activity, key, defaultValue);

        } catch (Exception e) {
            val = "";
            e.printStackTrace();
        }
        return val;
    }

    @Override
    public void syncPutString(String key, String value) {
        try {

            // Write failures are only logged, and the caller gets no signal.
            SPUtils.putString(activity, key, value);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getNumCores() {
        return DeviceInfo.getInstance().getCPUCoreNum();
    }

    @Override
    public void showText() {
        try {
            // Shows a fixed exit hint as a toast. Hosts that are not a GameActivity get no
            // message.
            if (activity instanceof GameActivity)
                ((GameActivity) activity).showTextExit("Press BACK again to exit!");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getModel() {
        return DeviceInfo.getInstance().getDeviceModel();
    }

    @Override
    public boolean isPrivacyEnable() {
        // True only on the three device brands that GamekeyUtil checks. The contact check further
        // down uses two of them.
        return GamekeyUtil.isVivo() || GamekeyUtil.isOppo() || GamekeyUtil.isXiaoMi();
    }

    @Override
    public void jumpPrivacyUrl() {
        OKSDK.jumpOKPrivacyUrl(null);
    }

    /**
     * 判断小游之家是否开启
     */
    @Override
    public boolean isMoreGameEnable() {
        // True only on one device brand. When it is true, jumpMoreGame sends the account SDK's
        // app-center event.
        return  GamekeyUtil.isOppo();
    }

    /**
     * 小游之家跳转页
     */
    @Override
    public void jumpMoreGame() {
        // Does nothing when no account SDK is available.
        if (SDKCenter.account()==null)
            return;

        SDKCenter.account().onCustomEventInGLThread(AccountSDK.ECustomEvent.GotoAPPCenter.ordinal());
    }

    @Override
    public float getBannerHeight() {
        // The SDK reports the banner height in dp as a string, and an empty string gives 0.
        // Otherwise the value is parsed as an int, converted to pixels with Utils.dp2px, and
        // divided by the viewport's scale factor. For example, if dp2px turns "50" into 150 pixels
        // and the factor is 2, the result is 75.
        String bannerDp = GameADSDK.getNativeInfo("NativeParamBannerHeightDP");
        if (bannerDp.isEmpty())
            return 0;

        float height = Utils.dp2px(SDKCenter.getsGameActivity(), Integer.parseInt(bannerDp));
        return height / BubbleGame.getGame().getShipeiExtendViewport().getScaleFactory();
    }

    @Override
    public boolean isContactEnable() {
        return  GamekeyUtil.isVivo() || GamekeyUtil.isOppo();
    }

    @Override
    public String getContactStr() {
        return  "contact@mail.example";
    }

    @Override
    public void onQuit() {
        // If the account SDK reports "1" (in any case) for NativeParamHasExitWindow, its own exit
        // window is shown. Any other value exits the game directly.
        String hasExitWindow = AccountSDK.getNativeInfo("NativeParamHasExitWindow");

        boolean isShowExitWindow = hasExitWindow.equalsIgnoreCase("1");
        if (isShowExitWindow){
            SDKCenter.account().onCustomEventInGLThread(AccountSDK.ECustomEvent.ShowSDKExitWindow.ordinal());
        }else {
            SDKCenter.exitGame();
        }
    }

    @Override
    public void goToRate() {
    }


}
