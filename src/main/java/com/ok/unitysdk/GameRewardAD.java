package com.ok.unitysdk;

/**
 * Reward video base: a full-screen ad whose finish tells the game whether to pay out. The game
 * pays out on a null CallFinish result, so only a finish after the reward was earned carries null.
 */
public abstract class GameRewardAD extends GameFullScreenAD {
    private boolean mIsGetReward;

    public GameRewardAD(String placementId, GameADSDK listener, String sdkName) {
        super(placementId, listener, sdkName, GameADSDK.ADType.Reward);
    }

    @Override
    protected void playLoaded() {
        // Cleared on every show, so an earlier show's reward cannot carry over.
        mIsGetReward = false;
        super.playLoaded();
    }

    @Override
    protected void onSDKADLoadFail(String message) {
        // Never null, so the game cannot read a failed load as a reward.
        super.onSDKADLoadFail(message == null ? "load fail" : message);
    }

    protected void onSDKADGetReward() {
        mIsGetReward = true;
    }

    @Override
    protected void onSDKADFinished(String message) {
        // Null only when the reward was earned; a null message from the SDK becomes "no reward".
        String result = mIsGetReward ? null : (message == null ? "no reward" : message);
        mIsGetReward = false;
        super.onSDKADFinished(result);
    }
}
