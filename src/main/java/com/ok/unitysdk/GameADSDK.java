/*
 * getPlacement reads and caches the config on first use, then matches entries by game key and ad
 * type. Ad results come back through notifyGameADEvent and go to the static listener for that
 * type. Each InGLThread call copies the parameter map as it stands at that moment. The map is
 * never cleared, so a value stays until it is overwritten.
 */
package com.ok.unitysdk;

import android.os.Bundle;

import com.ok.unitycore.core.OKSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad SDK base. The game sets its parameters with setOtherInfo and calls the InGLThread methods from
 * the render thread; they run the ad work on the UI thread with a copy of those parameters.
 * Placements come from the assets file named by configFileName: a JSON array of
 * {"key", "type" ("reward" | "interstitial" | "banner"), "placementId"}, banners also with
 * "width" and "height".
 */
public abstract class GameADSDK extends BaseSDK {

    public enum ADType {Reward, Interstitial, Banner}

    public enum ADEvent {LoadedSuccess, LoadedFail, PlayStart, PlayEnd, PlayFail, Click, Reward, CallFinish}

    public enum ADBannerDir {Top, Middle, Bottom}

    /**
     * info is the message passed to notifyGameADEvent.
     */
    public interface ADListener {
        void didADEvent(ADEvent event, String info);
    }

    /**
     * Set by the game. Banner events have no listener here and are only logged.
     */
    public static ADListener gameRewardADListener;
    public static ADListener interstitialADListener;

    /**
     * Static, so every GameADSDK instance shares it. setOtherInfo writes it, and takeOtherInfo
     * reads it on the calling thread.
     */
    private static final Map<String, String> sOtherInfo = new HashMap<>();
    /**
     * Filled by subclasses and read through getNativeInfo.
     */
    protected static final Map<String, String> sNativeInfo = new HashMap<>();

    public String configFileName;
    /**
     * Stays null while reading or parsing fails, so each later getPlacement call tries the file
     * again.
     */
    private JSONArray mPlacements;

    public static void setOtherInfo(String key, String value) {
        sOtherInfo.put(key, value);
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getNativeInfo(String key) {
        String value = sNativeInfo.get(key);
        return value == null ? "" : value;
    }

    /**
     * Returns the first entry matching both key and type, or null if none does. Banner entries
     * come back as BannerPlacementItem.
     */
    public BasePlacementItem getPlacement(String key, ADType type) {
        try {
            if (mPlacements == null) {
                InputStream in = getGameActivity().getAssets().open(configFileName);
                try {
                    mPlacements = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } finally {
                    in.close();
                }
            }
            for (int i = 0; i < mPlacements.length(); i++) {
                JSONObject json = mPlacements.getJSONObject(i);
                // The key must match exactly, but the type ignores case. For example, key "level"
                // with ADType.Banner matches {"key":"level","type":"banner",...}.
                if (!key.equals(json.getString("key")) || !type.name().equalsIgnoreCase(json.getString("type")))
                    continue;
                BasePlacementItem item;
                if (type == ADType.Banner) {
                    BannerPlacementItem banner = new BannerPlacementItem();
                    // A missing width or height throws and is caught below, so the caller gets
                    // null rather than a half-filled item.
                    banner.width = json.getInt("width");
                    banner.height = json.getInt("height");
                    item = banner;
                } else {
                    item = new BasePlacementItem();
                }
                item.placementId = json.getString("placementId");
                return item;
            }
        } catch (Exception e) {
            OKSDK.log("placement config %s: %s", configFileName, e.toString());
        }
        return null;
    }

    public void playRewardAdInGLThread() {
        // The parameters are taken now, on the caller's thread, so a setOtherInfo call made before
        // the UI thread runs cannot change this request.
        final Bundle bundle = takeOtherInfo();
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playRewardAd(bundle);
            }
        });
    }

    public void playInterstitialAdInGLThread() {
        final Bundle bundle = takeOtherInfo();
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playInterstitialAd(bundle);
            }
        });
    }

    public void playBannerAdInGLThread() {
        final Bundle bundle = takeOtherInfo();
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playBannerAd(bundle);
            }
        });
    }

    public void removeBannerAdInGLThread() {
        final Bundle bundle = takeOtherInfo();
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner(bundle);
            }
        });
    }

    /**
     * Each call builds a new Bundle, so the four InGLThread requests never share one.
     */
    private static Bundle takeOtherInfo() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : sOtherInfo.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public abstract boolean isRewardAdLoaded(String key);

    public abstract boolean isInterstitialAdLoaded(String key);

    public abstract boolean isBannerAdLoaded(String key);

    protected abstract void playRewardAd(Bundle bundle);

    protected abstract void playInterstitialAd(Bundle bundle);

    protected abstract void playBannerAd(Bundle bundle);

    protected abstract void removeBanner(Bundle bundle);

    /**
     * Logs every event. Only event and message reach the listener; platform and name appear only
     * in the log.
     */
    public void notifyGameADEvent(ADType type, ADEvent event, String platform, String name, String message) {
        OKSDK.log("ad %s %s %s %s %s", type, event, platform, name, message);
        ADListener listener = null;
        if (type == ADType.Reward)
            listener = gameRewardADListener;
        else if (type == ADType.Interstitial)
            listener = interstitialADListener;
        // If the listener is not set yet, the event is only logged.
        if (listener != null)
            listener.didADEvent(event, message);
    }
}
