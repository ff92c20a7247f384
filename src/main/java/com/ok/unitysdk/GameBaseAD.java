package com.ok.unitysdk;

/**
 * One ad object of an ad SDK: its placement id, the SDK it reports to and whether an ad is loaded.
 */
public abstract class GameBaseAD {
    protected String mPlacementId;
    /**
     * Events of this ad go to this SDK's notifyGameADEvent.
     */
    protected GameADSDK mListener;
    /**
     * Subclasses set it when a load succeeds; GameFullScreenAD clears it when the ad is shown.
     */
    protected boolean mIsLoaded;

    public GameBaseAD(String placementId, GameADSDK listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * The ad SDK's clock tick, about once a second and off the UI thread; ads that time their
     * work override it.
     */
    public void onElpaseTime(int elapse) {
    }
}
