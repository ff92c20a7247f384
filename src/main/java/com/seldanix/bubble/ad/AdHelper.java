/*
 * Decides around app pause and resume whether to play the resume ad. pause records the time, and
 * resume calls game.showResumeAdAnimation only when the game isn't loading, at least 30000 ms have
 * passed, showVideoPause is set and the platform reports an interstitial ready.
 */
package com.seldanix.bubble.ad;

import com.seldanix.bubble.game.BubbleGame;

public class AdHelper {
    // app开启或解锁时，如果时间超过这个值，就显示插屏，按home键不会超过这个值
    private static final long PAUSED_TIME_TO_SHOW_INTERSTITIAL = 30000;

    BubbleGame game;

    public AdHelper(BubbleGame game) {
        this.game = game;
    }

    public interface ADListener {
        void onResult(String result);
    }

    public void init() {

    }
    public void update() {
    }

    private boolean showVideoPause = false;

    public void setShowVideoPause(boolean showVideoPause) {
        this.showVideoPause = showVideoPause;
    }

    private long pauseTime;
    public void pause() {
        if (!game.isLoading()) {
            // Skipped while loading, so an earlier pauseTime stays in place.
            pauseTime = System.currentTimeMillis();
        }
    }

    public void resume() {
        // 设置画面切换到loading中时不显示
        if (game.isLoading()) {
            return;
        }
        // Example: a pause at 1000 ms and a resume at 32000 ms gives 31000, which passes; a resume
        // at 21000 ms gives 20000, which doesn't.
        if (System.currentTimeMillis() - pauseTime >= PAUSED_TIME_TO_SHOW_INTERSTITIAL && showVideoPause && game.getPlatformHelper().hasInterstitialAdsReady()) {
            game.showResumeAdAnimation();
        }
        // Set again after every non-loading resume, so setShowVideoPause(false) holds back only
        // the next check. It starts false, so the first resume after construction never shows an
        // ad.
        showVideoPause = true;
    }

    /**
     * 是否显示横幅广告 接口中展示
     */
    public boolean checkShowBanner() {
        return true;
    }
}
