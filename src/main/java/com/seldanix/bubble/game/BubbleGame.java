package com.seldanix.bubble.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.CpuPolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.ad.AnalysisHelper;
import com.seldanix.bubble.ad.PlatformHelper;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.dataStore.CustomData;
import com.seldanix.bubble.dataStore.GameData;
import com.seldanix.bubble.dataStore.SettingData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;
import com.seldanix.bubble.screen.ScreenLogic;
import com.seldanix.bubble.stage.ShipeiExtendViewport;
import com.seldanix.bubble.util.DateUtils;
import com.seldanix.bubble.util.LabelUtil;
import com.seldanix.bubble.util.TextUtil;

public class BubbleGame extends Game {
    public ScreenLogic screenLogic;

    private PolygonSpriteBatch batch;
    private SkeletonRenderer skeletonRenderer;
    private ShipeiExtendViewport viewport;

    private PlatformHelper platformHelper;
    private AnalysisHelper analysisHelper;
    private AdHelper adHelper;
    private GameData gameData;
    private CustomData customData;
    private SettingData settingData;
    private boolean debug = false;
    private BitmapFont debugFont;
    private SpriteBatch debugBatch;
    private int mode = 0;
    private BaseScreen readyGoScreen;
    private boolean loading;
    private boolean isVideoSkip = false;
    private boolean isBadPhone = false;

    private int loadingLoad = 0;

    public boolean isBadPhone() {
        return isBadPhone;
    }

    public void setBadPhone(boolean badPhone) {
        isBadPhone = badPhone;
    }

    private boolean firstLoading = true;
    private float topLiuHai = 0;

    public float getTopLiuHai() {
        return topLiuHai;
    }

    public void setTopLiuHai(float topLiuHai) {
        this.topLiuHai = topLiuHai;
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public int getLoadingLoad() {
        return loadingLoad;
    }

    public void setLoadingLoad(int loadingLoad) {
        this.loadingLoad = loadingLoad;
    }

    private TextUtil textUtil;
    private LabelUtil labelUtil;
    private final AsyncExecutor asyncExecutor;

    public AsyncExecutor getAsyncExecutor() {
        return asyncExecutor;
    }

    public BubbleGame(PlatformHelper platformHelper, AnalysisHelper analysisHelper) {
        this.platformHelper = platformHelper;
        this.analysisHelper = analysisHelper;

        this.textUtil = new TextUtil();
        this.labelUtil = new LabelUtil();
        // Worker count scales with reported cores: 4 cores give 9 threads. Fixed for the game's
        // lifetime since the field is final.
        asyncExecutor = new AsyncExecutor(platformHelper.getNumCores() * 2 + 1);
    }

    @Override
    public void create() {

        viewport = new ShipeiExtendViewport(Datas.ScreenWidth, Datas.ScreenHeight);
        batch = new CpuPolygonSpriteBatch();
        skeletonRenderer = new SkeletonRenderer();
        adHelper = new AdHelper(this);

        Gdx.input.setCatchBackKey(true);//捕获BackKey的点击事件
        Gdx.input.setCatchMenuKey(true);//捕获Menu的点击事件


        screenLogic = new ScreenLogic(this);

        // The transition skeleton is loaded synchronously before any screen exists, so the first
        // screen can use it without waiting. The check avoids queuing it twice on a re-create.
        if (!Assets.getManager().isLoaded("spine/guodu.json", SkeletonData.class)) {
            Assets.getManager().load("spine/guodu.json", SkeletonData.class);
        }
        Assets.getManager().finishLoading();

        if (debug) {
            debugFont = new BitmapFont();
            debugBatch = new SpriteBatch();
        }

        // Data objects must exist before SoundPlayer.init reads the music and sound flags from
        // settings.
        initGameData();
        SoundPlayer.init(getSettingData().isMusicOn(), getSettingData().isSoundOn());

        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render() {
        // Clears to opaque black every frame so screens that do not cover the whole viewport leave
        // no stale pixels.
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Screen renders first; ad, sound and debug overlays update after, so the debug text draws
        // on top.
        super.render();
        adHelper.update();

        SoundPlayer.instance.update();
        if (debug) {
            debugBatch.begin();
            debugFont.setColor(Color.RED);
            debugFont.draw(debugBatch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 0, 500);
            // renderCalls is read after the screen has used the shared batch this frame.
            debugFont.draw(debugBatch, "renderCalls: " + getBatch().renderCalls, 0, 400);
            debugBatch.end();
        }
    }

    public PlatformHelper getPlatformHelper() {
        return platformHelper;
    }

    public AnalysisHelper getAnalysisHelper() {
        return analysisHelper;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    void initGameData() {
        gameData = new GameData();
        customData = new CustomData();
        settingData = new SettingData();
    }

    void clearGameDate() {
        gameData.clear();
        customData.clear();
        settingData.clear();
    }

    public GameData getGameData() {
        return gameData;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public SettingData getSettingData() {
        return settingData;
    }

    public TextUtil getTextUtil() {
        return textUtil;
    }

    public LabelUtil getLabelUtil() {
        return labelUtil;
    }

    public void setReadyGoScreen(BaseScreen readyGoScreen) {
        this.readyGoScreen = readyGoScreen;
        // The ready-go screen takes input as soon as it is registered, before it is shown.
        readyGoScreen.setProcessor();
    }

    public void showResumeAdAnimation() {
        final Screen screen = getScreen();
        if (screen instanceof GameScreen) {
            ((GameScreen) screen).addResumeAction();
        } else if (screen instanceof CustomScreen) {
            ((CustomScreen) screen).addResumeAction();
        }
    }

    /**
     * Sets loading until endLoad. A player who has not finished the first level is sent to level 1
     * with loadingLoad 0; otherwise loadingLoad is 1.
     */
    public void load() {
        loading = true;
        Assets.getInstance().loadSound();
        adHelper.init();

        if (!getCustomData().isFirstComplete()) {
            getGame().screenLogic.customNum = 1;
            getGame().loadingLoad = 0;
        } else {
            getGame().loadingLoad = 1;
        }

        // A last time of 0 means no visit was recorded; the current time starts the sign-in
        // tracking.
        if (getCustomData().getLastTime() == 0) {
            getCustomData().setLastTime(DateUtils.getCurrentTime());//设置首次进入的时间
            getCustomData().setTodayComplete(false);
        } else {
            // Sign-in only advances while fewer than 7 days are counted, so the count stops at 7.
            // A day counts only if a level was completed before the day changed.
            if (getCustomData().get7DayNum() < 7) {//进入签到日期逻辑范围内
                if (DateUtils.isNewDay(getCustomData().getLastTime())) {//时间改变了
                    getCustomData().setLastTime(DateUtils.getCurrentTime());
                    if (getCustomData().isTodayComplete()) {//今天过关了，累加签到
                        getCustomData().set7DayNum(getCustomData().get7DayNum() + 1);
                        getCustomData().setTodayComplete(false);
                    }
                }
            }
        }
    }

    public void endLoad() {
        // Repeated calls are ignored; firstLoading only turns false after a load() has run.
        if (!loading) {
            return;
        }
        loading = false;
        firstLoading = false;
    }

    @Override
    public void pause() {
        super.pause();
        adHelper.pause();
    }

    @Override
    public void resume() {
        super.resume();
        adHelper.resume();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Nulled after dispose so a second dispose does not release the batch twice.
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        asyncExecutor.dispose();
        Assets.getInstance().dispose();
        // Debug resources exist only when debug was on in create; the null checks guard against
        // debug being switched on later.
        if (debug) {
            if (debugBatch != null) {
                debugBatch.dispose();
            }
            if (debugFont != null) {
                debugFont.dispose();
            }
        }
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }

    /**
     * The current screen is captured before switching and disposed even when no ready-go screen is
     * set. This method requires the current screen to be a BaseScreen.
     */
    public void setEnterSscren() {
        final BaseScreen screen = (BaseScreen) getScreen();
        if (readyGoScreen != null) {
            setScreen(readyGoScreen);
        }
        screen.dispose();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isVideoSkip() {
        return isVideoSkip;
    }

    public void setVideoSkip(boolean videoSkip) {
        isVideoSkip = videoSkip;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Valid only while this class is the running application listener; the cast fails otherwise.
     */
    public static BubbleGame getGame() {
        return (BubbleGame) Gdx.app.getApplicationListener();
    }

    public static ShipeiExtendViewport getShipeiExtendViewport() {
        return getGame().viewport;
    }

    public static PolygonSpriteBatch getBatch() {
        return getGame().batch;
    }

    public AdHelper getAdHelper() {
        return adHelper;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public static SkeletonRenderer getRender() {
        return getGame().skeletonRenderer;
    }
}
