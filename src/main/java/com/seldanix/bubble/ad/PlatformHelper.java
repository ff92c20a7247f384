/*
 * Abstract bridge to platform-specific services: banner, interstitial and video ads, device and
 * memory figures, rating, loading, file storage and string persistence. Subclasses must implement
 * the abstract methods. The optional features have defaults that report themselves off or do
 * nothing, so a platform overrides only what it supports. AdHelper.resume calls
 * hasInterstitialAdsReady before it shows the resume ad.
 */
package com.seldanix.bubble.ad;

import com.badlogic.gdx.Gdx;

import java.io.File;

public abstract class PlatformHelper {
    public abstract void showBanner(boolean isShow);
    /**
     * Returns 0 unless overridden, so a layout that uses this reserves no banner space.
     */
    public float getBannerHeight () {
        return 0;
    }

    public abstract boolean isBannerLoaded();

    public abstract void showInterstitial();
    /**
     * Results come back through the listener's onResult string.
     */
    public abstract void showInterstitial(AdHelper.ADListener adListener);
    public abstract boolean hasInterstitialAdsReady();
    public abstract void showVideoAds(AdHelper.ADListener adListener);
    public abstract boolean isVideoAdsReady();


    public abstract int getNumCores();
    public abstract long getNativeHeapSize();
    public abstract long getNativeHeapAllocatedSize();
    public abstract long getNativeHeapFreeSize();
    public abstract String getModel();
    public abstract void goToRate();
    public abstract void showText();
    public abstract void openLoading();
    public abstract File getFileDir();

    public boolean isContactEnable() {
        return false;
    }
    public String getContactStr() {
        return "";
    }
    public boolean isPrivacyEnable() {
        return false;
    }
    public boolean isMoreGameEnable() {
        return false;
    }
    public void jumpPrivacyUrl() {}
    public void jumpMoreGame() {}
    /**
     * By default this ends the app through libGDX's Gdx.app.exit().
     */
    public void onQuit() {
        Gdx.app.exit();
    }

    /**
     * Paired with syncGetString; a subclass decides where the pairs are stored.
     */
    public abstract void syncPutString(String key, String value);
    public abstract String syncGetString(String key, String defaultValue);
}
