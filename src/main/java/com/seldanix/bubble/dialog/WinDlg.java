/*
 * Shows the level-complete dialog. It reports score and stars and advances a progress track: a
 * four-step track for the earliest levels and an eight-step cycle after that. On a track's last
 * step for a newly beaten level it grants a random coin or prop gift from an opening box. show()
 * resets every actor, picks the track and the gift, and sets which of the four spine buttons is
 * shown; each of those buttons acts only when its "animation3" completes, through listeners set in
 * the constructor. The fields random, isShowVideoAdX3 and adCountNum, set in show(), carry the
 * gift and ad state into those listeners, and hide() shows an interstitial only when no rewarded
 * video was requested.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.label.Label3;
import com.seldanix.bubble.label.Label3Utils;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.ClipGroup;
import com.seldanix.bubble.process.DrawNoBg;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;
import com.seldanix.bubble.util.MyParticleActor;

/**
 * closeDlg() implements CloseDlgInterface and is also reused by goNextGame() once the last level
 * has been passed.
 */
public class WinDlg extends BaseDialog implements CloseDlgInterface {

    private final Label scoreLab;
    private final Label levelLab;
    private final Label addLevel;
    private final Label3 addLevelProp;
    /**
     * Step markers of the eight-step and four-step tracks; the last entry of each array is the
     * same completeCircle actor, so both tracks end at one big circle.
     */
    private final Image[] yesI;
    private final Image[] yesS;
    private final Actor completeCircle;
    private final Actor score_;
    private final Actor completeCirclebg;
    private final Actor completeCirclebgc;
    private final MyParticleActor[] starPs;
    /**
     * Link, dot and dot-background actors from the layout for each track: seven links for the
     * eight-step track, three for the four-step one. show() makes one set visible and hides the
     * other.
     */
    private final Actor[] Gun7;
    private final Actor[] Gun3;
    private final Actor[] dian7;
    private final Actor[] dian3;
    private final Actor[] dianbg7;
    private final Actor[] dianbg3;
    private final Label level_0;
    private final MyParticleActor propBtop;
    /**
     * Animated fills laid over the links; the loops in show() display processActorI[k] as complete
     * exactly when marker k + 1 is displayed, so fill k joins marker k to marker k + 1.
     */
    private final CrossProcessActor[] processActorI;
    private final CrossProcessActor[] processActorS;
    private final MySpineActor starSpine;
    private final MySpineActor nextBtn;
    private final MySpineActor next2Btn;
    private final MySpineActor winGift2;
    private final MySpineActor watch3Btn;
    private final MySpineActor watch2Btn;
    private final ClipGroup clipGroup;
    /**
     * One burst spine reused for every marker; processCircleI and processCircleS move it to the
     * marker and set the skin to that step's colour before playing it.
     */
    private final MySpineActor processComplete;
    /**
     * 1 when a rewarded video was ready at show(), else 0, and cleared after a video button is
     * used; it gates both the triple-gift offer and the bonus-video offer.
     */
    private int adCountNum = 0;
    /**
     * Maps a gift roll of 3 to 7, indexed as random - 3, to a prop index: roll 3 gives prop 0, 4
     * gives 4, 5 gives 1, 6 gives 3 and 7 gives 2.
     */
    private final int[] propsNum = {0, 4, 1, 3, 2};
    private int random4PropType = 1;
    /**
     * Gift roll from show(): 0 to 2 pays coins[random], 3 and above a prop through propsNum. -1
     * marks that the bonus-video offer replaced the plain Next button, and 0 is the reset value
     * for a showing without a gift.
     */
    private int random;
    /**
     * Set once a rewarded video is requested during this showing; hide() then skips the
     * interstitial.
     */
    private boolean isShowVideo = false;
    /**
     * Set on gift levels at 24 and above while a rewarded video is ready, where the coin gift waits
     * for the triple-reward choice instead of being animated straight away.
     */
    private boolean isShowVideoAdX3;
    /**
     * Coin gift for rolls 0, 1 and 2. A paid triple video adds twice this on top of the base; roll
     * 1, for example, gives 15 and then 30 more.
     */
    private final long[] coins = {10, 15, 20};
    /**
     * Burst skin for each eight-step marker index 0 to 6; skinsS covers the three four-step
     * markers in the same way.
     */
    private final String[] skins = {"red", "yellow", "green", "blue", "zi", "pink", "yellow"};
    private final String[] skinsS = {"red", "yellow", "pink"};
    /**
     * show() removes this image when it is non-null, and watch3BtnEventB() removes it and sets it
     * to null.
     */
    private Image propballbtnImg;

    public WinDlg(BubbleGame game) {
        super(game, "winDlg");

        // Close leaves the level flow for CustomScreen or LoadingScreen through closeDlg().
        ClickButton closeBtn = new ClickButton(
                "closeannu",
                607.5f, 798.5f,
                new MyClickEvent() {
                    @Override
                    public void touchUp() {
                        closeDlg();
                    }
                }
        );

        getGroup().addActor(closeBtn);


        level_0 = getGroup().findActor("level_0");
        addLevel = getGroup().findActor("getNum");
        addLevelProp = Label3Utils.createLabel3(getGroup().findActor("BitmapFontLabel_3"), -1);
        levelLab = getGroup().findActor("level");

        // The burst stays hidden until the first marker pop positions and plays it.
        processComplete = new MySpineActor("spine/color2.json");
        processComplete.setVisible(false);


        processActorI = new CrossProcessActor[7];
        processActorS = new CrossProcessActor[3];
        Gun7 = new Actor[7];
        Gun3 = new Actor[3];
        dian7 = new Actor[7];
        dian3 = new Actor[3];
        dianbg7 = new Actor[7];
        dianbg3 = new Actor[3];
        completeCircle = getGroup().findActor("tuoyuan_10_kaobei_1_3_80");
        completeCirclebg = getGroup().findActor("tuoyuan_1");
        completeCirclebgc = getGroup().findActor("tuoyuan_10_kaobei_8");
        // Builds the seven links of the eight-step track from layout actors gun1 to gun7. Each
        // fill is centred on its link and inserted before completeCircle, so the big circle draws
        // over the fills.
        for (int i = 1; i < 8; i++) {
            Actor gunActor = getGroup().findActor("gun" + i);
            Gun7[i - 1] = gunActor;
            processActorI[i - 1] = new CrossProcessActor(new DrawNoBg(this, i, false), Assets.getInstance().getGameAtlas().findRegion("wpdd" + i), gunActor.getX(Align.center), gunActor.getY(Align.center));
            getGroup().addActorBefore(completeCircle, processActorI[i - 1]);
            processActorI[i - 1].setV(120);
            processActorI[i - 1].setExX(-0.4f);
            // Links alternate between two setups. showCrown matches this alternation by slot
            // parity when it moves the streak particle diagonally along a link.
            if (i % 2 != 0) {
                processActorI[i - 1].setExX(0.2f);
                processActorI[i - 1].setExY(1.2f);
            }
        }
        // The three links of the four-step track come from gun1_1 to gun1_3, with their own atlas
        // regions and true as the DrawNoBg flag.
        for (int i = 0; i < 3; i++) {
            Actor gunActor = getGroup().findActor("gun1_" + (i + 1));
            Gun3[i] = gunActor;
            processActorS[i] = new CrossProcessActor(new DrawNoBg(this, i + 1, true), Assets.getInstance().getGameAtlas().findRegion("wpddd" + (i + 1)),
                    gunActor.getX(Align.center), gunActor.getY(Align.center));
            getGroup().addActorBefore(completeCircle, processActorS[i]);
            processActorS[i].setV(120);
            processActorS[i].setExX(-1f);
        }

        // Particle streak that showCrown runs along the link being filled; every show() hides it.
        propBtop = new MyParticleActor("particle/daoju", Assets.getInstance().getGameAtlas(), "particle/");
        getGroup().addActor(propBtop);

        starSpine = new MySpineActor("spine/jiesuan_xx.json");
        // Loops a sheen after the star animation. Each completed animation queues, 0.2 s later,
        // saoguang1 after xing1, saoguang2 after xing2 and saoguang3 after any other name such as
        // xing3. Because each sheen maps back to itself, the sheen keeps repeating.
        starSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                String name = "saoguang2";
                if ("xing1".equals(entry.getAnimation().getName()) || "saoguang1".equals(entry.getAnimation().getName())) {
                    name = "saoguang1";
                } else if ("xing2".equals(entry.getAnimation().getName()) || "saoguang2".equals(entry.getAnimation().getName())) {
                    name = "saoguang2";
                } else {
                    name = "saoguang3";
                }
                String finalName = name;
                starSpine.addAction(Actions.delay(0.2f, Actions.run(() -> starSpine.setAnimation(finalName, false))));

            }
        });
        starSpine.setPosition(323, 602, Align.center);
        // Next, watch2 and watch3 share one position, and show() displays only one of them at a
        // time; next2 sits 200 below them as the decline choice when a video offer is up.
        nextBtn = new MySpineActor("spine/anniu_2.json", "next",
                322.5f, 78f + 42.5f, 469, 145f);
        nextBtn.setAnnu();
        nextBtn.setAnimation("animation2", false, 0);
        nextBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // When the triple reward was paid on a coin gift, the tripled amount is animated
                // before moving on; roll 2, for example, animates 60. Every other case moves on at
                // once.
                if ("animation3".equals(entry.getAnimation().getName())) {
                    Screen screen = getGame().getScreen();
                    if (isShowVideoAdX3 && random < 3) {
                        if (screen instanceof GameScreen)
                            ((GameScreen) screen).addCoinAnimation("gift", coins[random] * 3, () -> goNextGame());
                    } else {
                        goNextGame();
                    }
                }
            }
        });
        next2Btn = new MySpineActor("spine/anniu_2.json", "next2",
                322.5f, 78f + 42.5f - 200, 469, 145f);
        // Pressing next2 disables both video buttons until the press is cancelled, so a video
        // cannot start alongside it.
        next2Btn.setAnnuNew(new MyClickEvent() {

            @Override
            public void touchDown() {
                super.touchDown();
                watch2Btn.setTouchable(Touchable.disabled);
                watch3Btn.setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCanel() {
                super.touchCanel();
                watch2Btn.setTouchable(Touchable.enabled);
                watch3Btn.setTouchable(Touchable.enabled);
            }
        });
        next2Btn.setAnimation("animation2", false, 0);
        next2Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if ("animation3".equals(entry.getAnimation().getName())) {
                    next2Btn.setVisible(false);
                    // A random of -1 means next2 was shown beside the bonus video, so there is no
                    // gift to pay out.
                    if (random <= -1) {

                        goNextGame();
                    } else {
                        // Declining the triple on a coin gift: the base coins, already credited in
                        // show(), are animated once with touch disabled, and goNextGame()
                        // re-enables touch afterwards.
                        if (random < 3) {
                            setTouchable(Touchable.disabled);
                            levelLab.addAction(Actions.run(() -> ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], () -> goNextGame())));
                        } else {
                            goNextGame();
                        }
                    }
                }
            }
        });


        watch3Btn = new MySpineActor("spine/anniu_2.json", "watch3",
                322.5f, 78f + 42.5f, 469, 145f);

        // Either video button disables next2 while it is pressed, mirroring next2's own handler.
        watch3Btn.setAnnuNew(new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                next2Btn.setTouchable(Touchable.disabled);

            }

            @Override
            public void touchCanel() {
                super.touchCanel();
                next2Btn.setTouchable(Touchable.enabled);

            }
        });
        watch3Btn.setAnimation("animation2", false, 0);
        watch3Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if ("animation3".equals(entry.getAnimation().getName())) {
                    // The request clears the video pause flag and sets isShowVideo so the next
                    // hide() does not also show an interstitial. watch3BtnEvent() runs for every
                    // result and decides the reward itself through isVideoSkip().
                    getGame().getAdHelper().setShowVideoPause(false);
                    isShowVideo = true;
                    getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
                        @Override
                        public void onResult(String result) {
                            watch3BtnEvent();
                        }
                    });
                }
            }
        });
        propballbtnImg = new Image();
        watch2Btn = new MySpineActor("spine/anniu_2.json", "watch2",
                322.5f, 78f + 42.5f, 469, 145f);
        watch2Btn.setAnnuNew(new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                next2Btn.setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCanel() {
                super.touchCanel();
                next2Btn.setTouchable(Touchable.enabled);
            }
        });
        watch2Btn.setAnimation("animation2", false, 0);
        watch2Btn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if ("animation3".equals(entry.getAnimation().getName())) {
                    getGame().getAdHelper().setShowVideoPause(false);
                    isShowVideo = true;
                    getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
                        @Override
                        public void onResult(String result) {
                            // A null result counts as a finished video. The base gift was already
                            // credited in show(), so adding twice the base makes three times in
                            // all: 15 coins plus 30, or 1 prop plus 2.
                            if (result == null) {
                                if (random < 3) {
                                    addLevel.setText("x" + coins[random] * 3);
                                    long num = getGame().getGameData().getCoinNum();
                                    getGame().getGameData().setCoinNum(num + coins[random] * 2);
                                    getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], (int) (coins[random] * 2), getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[4], (int) getGame().getGameData().getCoinNum());
                                } else {
                                    addLevelProp.setText("x 3");
                                    Screen screen = getGame().getScreen();
                                    getGame().getGameData().setPropNum(propsNum[random - 3],
                                            getGame().getGameData().getPropNum(propsNum[random - 3]) + 2);
                                    if (screen instanceof GameScreen) {
                                        ((GameScreen) screen).showReverdPropDlg(propsNum[random - 3], 3);
                                        ((GameScreen) screen).updatePropBallNum(propsNum[random - 3]);
                                    }
                                    getGame().getAnalysisHelper().itemCollect(propsNum[random - 3] + 1 + "", StatisticaData.PropName[propsNum[random - 3]], 2, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[4], getGame().getGameData().getPropNum(propsNum[random - 3]));
                                }
                            }
                            // The buttons switch to plain Next whatever the ad result was; only a
                            // paid video leaves the tripled coins for Next to show.
                            isShowVideoAdX3 = result == null;
                            next2Btn.setVisible(false);
                            nextBtn.setVisible(true);
                            watch2Btn.setVisible(false);
                            watch2Btn.setTouchable(Touchable.disabled);
                            adCountNum = 0;
                        }
                    });
                }
            }
        });
        // Add order sets draw order, so next2, added last, draws above the three buttons added
        // before it.
        getGroup().addActor(nextBtn);
        getGroup().addActor(watch2Btn);
        getGroup().addActor(watch3Btn);
        getGroup().addActor(next2Btn);
        score_ = getGroup().findActor("score_");
        scoreLab = getGroup().findActor("scoreLab");
        scoreLab.setAlignment(Align.left);
        String[] names = {"5", "6", "2", "3", "1", "4", "6"};
        String[] names1 = {"5", "6", "4"};
        // yesI has eight slots for seven markers plus completeCircle, and yesS has four for three
        // plus completeCircle; names and names1 pick the atlas region for each marker.
        yesI = new Image[8];
        yesS = new Image[4];
        for (int i = 0; i < yesI.length; i++) {
            if (i != 7) {
                yesI[i] = new Image(Assets.getInstance().getGameAtlas().findRegion(names[i] + ""));
                yesI[i].setOrigin(Align.center);
                yesI[i].setScale(0.7f);

                Actor gunActor = getGroup().findActor("tuoyuan_10_kaobei_" + (i + 1));
                Actor gunActor2 = getGroup().findActor("huiquan_kaobei_" + (i + 1));
                dian7[i] = gunActor;
                dianbg7[i] = gunActor2;
                yesI[i].setPosition(gunActor.getX(Align.center), gunActor.getY(Align.center), Align.center);

                getGroup().addActor(yesI[i]);
            } else {
                // the last slot is the big completion circle
                yesI[i] = (Image) completeCircle;
            }
        }
        for (int i = 0; i < yesS.length; i++) {
            if (i != 3) {
                yesS[i] = new Image(Assets.getInstance().getGameAtlas().findRegion(names1[i] + ""));
                yesS[i].setOrigin(Align.center);
                yesS[i].setScale(0.7f);
                // The four-step markers and dots are found with zero-based suffixes, while the
                // eight-step ones start at 1.
                Actor gunActor = getGroup().findActor("tuoyuan_10_kaobei_1_" + (i));
                Actor gunActor2 = getGroup().findActor("huiquan_" + (i));
                dian3[i] = gunActor;
                dianbg3[i] = gunActor2;

                yesS[i].setPosition(gunActor.getX(Align.center), gunActor.getY(Align.center), Align.center);
                getGroup().addActor(yesS[i]);
            } else {
                yesS[i] = (Image) completeCircle;
            }
        }
        // One star particle per star_bg1 to star_bg3, so showCrown can light at most three stars.
        starPs = new MyParticleActor[3];

        for (int i = 0; i < 3; i++) {
            starPs[i] = new MyParticleActor("particle/xblizi", Assets.getInstance().getGameAtlas(), "particle/");
            starPs[i].setPosition(getGroup().findActor("star_bg" + (i + 1)).getX(Align.center),
                    getGroup().findActor("star_bg" + (i + 1)).getY(Align.center), Align.center);
            getGroup().addActor(starPs[i]);
        }
        getGroup().addActor(starSpine);
        getGroup().addActor(processComplete);

        winGift2 = new MySpineActor("spine/gift2.json");
        winGift2.setPosition(649 - 163, 168 + 177, Align.center);
        getGroup().addActor(winGift2);

        // clipGroup is inserted before addLevel so the gift count label draws above it; it stays
        // hidden until the box opens.
        clipGroup = new ClipGroup(846, 190, "animation3");
        clipGroup.setPosition(317, 324, Align.center);
        getGroup().addActorBefore(addLevel, clipGroup);

        winGift2.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // When the box-opening animation2 ends, the clip appears and the box moves on to
                // animation3. next2 fades in when the triple offer is live, and touch returns for
                // prop gifts or the triple offer. Coin gifts without the offer get touch back only
                // when their coin animation finishes.
                if ("animation2".equals(entry.getAnimation().getName())) {
                    clipGroup.setVisible(true);
                    winGift2.setAnimation("animation3");

                    if (isShowVideoAdX3 && adCountNum > 0)
                        next2Btn.addAction(Actions.fadeIn(0.8f));
                    if (random >= 3 || isShowVideoAdX3)
                        setTouchable(Touchable.enabled);
                }
            }
        });

        // level_0 is raised last so the step counter draws above every actor added in the
        // constructor.
        level_0.toFront();
    }

    /**
     * Bonus-video outcome: removes the offer and pays 25 coins with an animation and an analytics
     * record unless the game reports the video as skipped. In every case it then restores plain
     * Next.
     */
    void watch3BtnEvent() {
        next2Btn.setVisible(false);
        watch3Btn.setVisible(false);
        watch3Btn.setTouchable(Touchable.disabled);
        isShowVideoAdX3 = false;
        if (!getGame().isVideoSkip()) {
            getGame().getGameData().setCoinNum(getGame().getGameData().getCoinNum() + 25);

            Screen screen = getGame().getScreen();
            if (screen instanceof GameScreen)
                ((GameScreen) screen).addCoinAnimation("7", 25, null);


            getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], 25, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[3], (int) getGame().getGameData().getCoinNum());
        }
        nextBtn.setVisible(true);
        adCountNum = 0;

    }

    /**
     * Prop variant of the bonus: pays one prop of index random4PropType - 1, which is 0 with the
     * default of 1, shows the reward dialog for it and restores Next. It removes propballbtnImg
     * and then nulls it, so it needs a non-null image on entry.
     */
    void watch3BtnEventB() {
        next2Btn.setVisible(false);
        watch3Btn.setVisible(false);
        watch3Btn.setTouchable(Touchable.disabled);
        propballbtnImg.remove();
        propballbtnImg = null;
        isShowVideoAdX3 = false;
        if (!getGame().isVideoSkip()) {

            Screen screen = getGame().getScreen();
            int num = getGame().getGameData().getPropNum(random4PropType - 1) + 1;
            getGame().getGameData().setPropNum(random4PropType - 1, num);
            if (screen instanceof GameScreen) {
                ((GameScreen) screen).showReverdPropDlg(random4PropType - 1, 1);
                ((GameScreen) screen).updatePropBallNum(random4PropType - 1);
            }

            getGame().getAnalysisHelper().itemCollect(random4PropType + "", StatisticaData.PropName[random4PropType - 1], 1, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[3], (int) getGame().getGameData().getCoinNum());

        }
        nextBtn.setVisible(true);
        adCountNum = 0;

    }

    /**
     * Leaves the dialog. At or past Datas.maxCustomNum it closes through closeDlg(); otherwise it
     * asks GameScreen for the next level. Touch is re-enabled at the end because the gift paths
     * disable it.
     */
    void goNextGame() {
        hide();
        if (getGame().screenLogic.customNum >= Datas.maxCustomNum) {
            closeDlg();
        } else {
            Screen screen = getGame().getScreen();
            if (screen instanceof GameScreen) {
                ((GameScreen) screen).nextGame();
            }
        }
        setTouchable(Touchable.enabled);
    }

    /**
     * Writes the step counter. For a newly beaten level it shows the previous value first and
     * switches after 1.6 s; level 3 with "/8", for example, shows 2/8 and then 3/8.
     */
    void updateLevel(int level, String maxLevel, boolean isNew) {
        if (isNew) {
            level_0.setText((level - 1) + maxLevel);
            level_0.addAction(Actions.delay(1.6f, Actions.run(() -> level_0.setText(level + maxLevel))));
        } else {
            level_0.setText(level + maxLevel);
        }
    }

    @Override
    public void closeDlg() {
        hide();
        // On phones flagged by isBadPhone() the switch goes through LoadingScreen after
        // setLoadingLoad(1); on all others it goes straight to CustomScreen.
        if (getGame().isBadPhone()) {
            getGame().setLoadingLoad(1);
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(getGame()));
        } else {
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new CustomScreen(getGame()));
        }
    }

    /**
     * Finishes a step on either track. num 3 on the four-step track or 7 on the eight-step track
     * is completeCircle, which fades in with a bounce; any lower num gets the marker pop and
     * burst.
     */
    public void processComplete(int num, boolean isS) {
        if (isS) {
            if (num != 3) {
                processCircleS(num);
            } else {
                // fadeOut(0) zeroes alpha first, so the circle fades in from transparent even if
                // it was already showing.
                yesS[num].addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(0.8f, Interpolation.bounce)));

            }
        } else {
            if (num != 7) {
                processCircleI(num);
            } else {
                yesI[num].addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(0.8f, Interpolation.bounce)));

            }
        }
    }

    /**
     * Marker pop for step num, 0 to 6: scales the marker from 0 back to the 0.7 set in the
     * constructor and plays the burst in skins[num] at its centre. processCircleS does the same
     * for 0 to 2 with skinsS.
     */
    void processCircleI(int num) {
        yesI[num].setScale(0);
        yesI[num].setVisible(true);
        yesI[num].addAction(Actions.scaleTo(0.7f, 0.7f, 0.8f, Interpolation.bounce));
        processComplete.getSkeleton().setSkin(skins[num]);
        processComplete.setVisible(true);
        processComplete.setPosition(yesI[num].getX(Align.center), yesI[num].getY(Align.center), Align.center);
        processComplete.setAnimation("animation", false);
    }

    void processCircleS(int num) {
        yesS[num].setScale(0);
        yesS[num].setVisible(true);
        yesS[num].addAction(Actions.scaleTo(0.7f, 0.7f, 0.8f, Interpolation.bounce));
        processComplete.getSkeleton().setSkin(skinsS[num]);
        processComplete.setVisible(true);
        processComplete.setPosition(yesS[num].getX(Align.center), yesS[num].getY(Align.center), Align.center);
        processComplete.setAnimation("animation", false);
    }

    /**
     * The same dialog is reused for every win, so visibility, touch, labels, progress and buttons
     * are all reset here before the track and gift are chosen.
     */
    @Override
    public boolean show() {
        // Nothing is reset when the base dialog refuses to show.
        if (!super.show()) return false;
        showBigProcess(true);
        isShowVideo = false;
        // adCountNum records whether a video was ready at this moment; later checks in this
        // showing read it instead of asking again.
        if (getGame().getPlatformHelper().isVideoAdsReady()) {
            watch2Btn.setTouchable(Touchable.enabled);
            watch2Btn.getAnimationState().setAnimation(0, "animation2", false);
            adCountNum = 1;
        } else {
            watch2Btn.setTouchable(Touchable.disabled);
            adCountNum = 0;
        }

        ((BaseScreen) getGame().getScreen()).showCoinPanel(true);
        ((BaseScreen) getGame().getScreen()).showAddCoinBtn(false);

        nextBtn.setTouchable(Touchable.enabled);
        // All three buttons become touchable again here; watch2 is still hidden further down when
        // no video was ready.
        watch2Btn.setTouchable(Touchable.enabled);
        next2Btn.setTouchable(Touchable.enabled);
        // random returns to 0 so that a gift roll or -1 from an earlier showing is not reused.
        random = 0;
        Mark markInfo = ((GameScreen) getGame().getScreen()).getMarkInfo();
        int score = markInfo.score;
        int crownNum = markInfo.crownNum;
        levelLab.setText(String.valueOf(getGame().screenLogic.customNum));
        calcTitleCenter(getGroup().findActor("level1"), levelLab);

        propBtop.setVisible(false);
        boolean newCustom = getGame().screenLogic.isNewCustom();
        isShowVideoAdX3 = false;
        if (propballbtnImg != null)
            propballbtnImg.remove();
        for (Image item : yesS) {
            item.setVisible(false);
        }
        for (Image item : yesI) {
            item.setVisible(false);
        }
        for (CrossProcessActor item : processActorI) {
            item.setVisible(false);
        }
        for (CrossProcessActor item : processActorS) {
            item.setVisible(false);
        }
        // currentLevel is the saved progress, while screenLogic.customNum is the level just
        // played; the two differ on replays, where newCustom is false.
        int currentLevel = getGame().getCustomData().getCustomNum();

        int shownLevel, slot;
        String s;
        boolean isShoWInterstitial;
        // The four-step track covers levels played up to 4 while saved progress is below 5, plus a
        // new win while saved progress is 5; every other case uses the eight-step cycle.
        if ((currentLevel < 5 && getGame().screenLogic.customNum <= 4) || (currentLevel == 5 && newCustom)) {
            int curSlot;
            // On a replay the slot follows saved progress, so currentLevel 3 gives slot 3 and
            // counter 2/4. A new win uses the played level for both.
            if (!newCustom) {
                shownLevel = currentLevel - 1;
                curSlot = currentLevel;
            } else {
                shownLevel = getGame().screenLogic.customNum;
                curSlot = shownLevel;
            }

            if (curSlot == 4 && newCustom) {
                // MathUtils.random(2) returns 0, 1 or 2, so this gift is coins[random], that is
                // 10, 15 or 20, credited at once; only the box animation and count label are
                // delayed.
                random = MathUtils.random(2);
                s = "jinbi";
                if (random < 3) {
                    long num = getGame().getGameData().getCoinNum();
                    num += coins[random];
                    getGame().getGameData().setCoinNum(num);
                    getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], (int) coins[random], getGame().screenLogic.customNum, 2, StatisticaData.ItemCollect[1], (int) num);

                } else {
                    s = "qiu" + (propsNum[random - 3] + 1);
                    getGame().getGameData().setPropNum(propsNum[random - 3],
                            getGame().getGameData().getPropNum(propsNum[random - 3]) + 1);
                    getGame().getAnalysisHelper().itemCollect(propsNum[random - 3] + 1 + "", StatisticaData.PropName[propsNum[random - 3]], 1, getGame().screenLogic.customNum, 2, StatisticaData.ItemCollect[1], getGame().getGameData().getPropNum(propsNum[random - 3]));

                }
                setAddNum(random);
                setTouchable(Touchable.disabled);
                isShoWInterstitial = false;
                String skin = s;
                // Two seconds after show the box opens with the gift skin and the progress track
                // is hidden. A coin gift is animated 3 s later, and only then is touch restored.
                winGift2.addAction(Actions.delay(2, Actions.run(() -> {
                    winGift2.getSkeleton().setSkin(skin);
                    winGift2.setAnimation("animation2", false);
                    SoundPlayer.instance.playsound("sound/open_box.ogg");
                    showAllProcess(false);
                    if (random < 3) {
                        levelLab.addAction(Actions.delay(3f, Actions.run(
                                () -> ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], () -> setTouchable(Touchable.enabled)))));
                    }

                })));
            } else {
                // Without a gift the count labels are hidden, the box idles in its looping
                // animation, and the showing may count towards the bonus-video offer.
                showAddLabel(false);
                isShoWInterstitial = true;
                winGift2.setAnimation("animation", true);

            }
            slot = curSlot;

            updateLevel(shownLevel, "/4", newCustom);

            // Markers before the current slot are shown complete, each with the link that ends at
            // it; slot 3, for example, shows markers 0 and 1 and link 0. The current and later
            // slots are hidden and their links reset, so showCrown can fill the newest one.
            for (int i = 0; i < slot - 1; i++) {
                yesS[i].setVisible(true);
                if (i - 1 >= 0) {
                    processActorS[i - 1].setVisible(true);
                    processActorS[i - 1].setProcessComplete(1);
                }
            }
            for (int i = slot - 1; i < 4; i++) {
                yesS[i].setVisible(false);
                if (i - 1 >= 0) {
                    processActorS[i - 1].setVisible(false);
                    processActorS[i - 1].init();
                }
            }
            showCrown(crownNum, slot, newCustom, true);

            for (int i = 0; i < 7; i++) {
                Gun7[i].setVisible(false);
                dian7[i].setVisible(false);
                dianbg7[i].setVisible(false);
            }
            // Only the four-step dots and links are shown on this path.
            for (int i = 0; i < 3; i++) {
                Gun3[i].setVisible(true);
                dian3[i].setVisible(true);
                dianbg3[i].setVisible(true);
            }



        } else {
            // Levels after 4 run in cycles of eight: customNum 5 is slot 1 and 11 is slot 7, while
            // 12 gives 0, which becomes slot 8, the completeCircle step.
            int cycleSlot = (getGame().screenLogic.customNum - 4) % 8;

            // A replay uses saved progress, where shownLevel is the slot before it. Example:
            // currentLevel 13 gives cycleSlot 1 and shownLevel 0.
            if (!newCustom) {
                cycleSlot = (currentLevel - 4) % 8;
                shownLevel = (currentLevel - 4 - 1) % 8;
            } else {
                // A new win also turns 0 into 8 for the counter, so the last step reads 8/8.
                if (cycleSlot == 0) {
                    shownLevel = 8;
                } else {
                    shownLevel = cycleSlot;
                }
            }
            slot = cycleSlot;
            if (cycleSlot == 0) slot = 8;

            // next2 starts transparent; the box listener fades it in once the box has opened, if
            // the triple offer is live.
            next2Btn.addAction(Actions.fadeOut(0));
            if (slot == 8 && newCustom) {

                // From level 24 a final-step gift can be tripled by a video; further down, show()
                // cancels this offer when no video is ready.
                if (getGame().screenLogic.customNum >= 24) {
                    isShowVideoAdX3 = true;
                }

                s = "jinbi";
                // The roll range widens with the level: up to 4 below level 13, 5 below 20, 6
                // below 24 and 7 after that, so higher levels can roll more prop types. Level 20,
                // for example, rolls 0 to 6, where 6 gives propsNum[3], prop 3.
                random = MathUtils.random(getGame().screenLogic.customNum < 13 ? 4
                        : (getGame().screenLogic.customNum < 20 ? 5 : getGame().screenLogic.customNum < 24 ? 6 : 7));

                if (random < 3) {
                    long num = getGame().getGameData().getCoinNum();
                    num += coins[random];
                    getGame().getGameData().setCoinNum(num);
                    getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], (int) coins[random], getGame().screenLogic.customNum, 2, StatisticaData.ItemCollect[1], (int) num);

                } else {
                    // The box skin uses the prop number plus 1, capped at 5; roll 4, for example,
                    // gives prop 4 and skin qiu5.
                    int numQ = (propsNum[random - 3] + 1);
                    s = "qiu" + (numQ > 5 ? 5 : numQ);
                    getGame().getGameData().setPropNum(propsNum[random - 3],
                            getGame().getGameData().getPropNum(propsNum[random - 3]) + 1);
                    getGame().getAnalysisHelper().itemCollect(propsNum[random - 3] + 1 + "", StatisticaData.PropName[propsNum[random - 3]], 1, getGame().screenLogic.customNum, 2, StatisticaData.ItemCollect[1], getGame().getGameData().getPropNum(propsNum[random - 3]));
                }
                setAddNum(random);
                setTouchable(Touchable.disabled);
                isShoWInterstitial = false;
                String skin = s;
                winGift2.addAction(Actions.delay(2, Actions.run(() -> {
                    winGift2.getSkeleton().setSkin(skin);
                    winGift2.setAnimation("animation2", false);
                    showAllProcess(false);
                    SoundPlayer.instance.playsound("sound/open_box.ogg");
                    // While the triple offer is live, the coin payout is left to the Next or next2
                    // handlers, so it is not animated here.
                    if (random < 3 && !isShowVideoAdX3) {
                        levelLab.addAction(Actions.delay(3f, Actions.run(
                                () -> ((GameScreen) getGame().getScreen()).addCoinAnimation("gift", coins[random], () -> setTouchable(Touchable.enabled)))));
                    }
                })));
            } else {
                isShoWInterstitial = true;
                winGift2.setAnimation("animation", true);
                showAddLabel(false);
            }

            updateLevel(shownLevel, "/8", newCustom);


            // Same fill rule as the four-step track, with eight slots. At slot 8, markers 0 to 6
            // and links 0 to 5 are shown, and showCrown fills link 6.
            for (int i = 0; i < slot - 1; i++) {
                yesI[i].setVisible(true);
                if (i - 1 >= 0) {
                    processActorI[i - 1].setVisible(true);
                    processActorI[i - 1].setProcessComplete(1);
                }
            }

            for (int i = slot - 1; i < 8; i++) {
                yesI[i].setVisible(false);
                if (i - 1 >= 0) {
                    processActorI[i - 1].setVisible(false);
                    processActorI[i - 1].init();
                }
            }
            showCrown(crownNum, slot, newCustom, false);

            for (int i = 0; i < 7; i++) {
                Gun7[i].setVisible(true);
                dian7[i].setVisible(true);
                dianbg7[i].setVisible(true);
            }
            for (int i = 0; i < 3; i++) {
                Gun3[i].setVisible(false);
                dian3[i].setVisible(false);
                dianbg3[i].setVisible(false);
            }
        }
        scoreLab.setText(getGame().getTextUtil().getCommaFormat(score));
        calcTitleCenter(score_, scoreLab);
        // The triple offer shows watch2 with next2 as the decline; otherwise plain Next is shown.
        watch2Btn.setVisible(isShowVideoAdX3);
        next2Btn.setVisible(isShowVideoAdX3);
        nextBtn.setVisible(!isShowVideoAdX3);
        clipGroup.setVisible(false);
        watch3Btn.setVisible(false);
        // With no video ready, the ad buttons are never offered and the gift is paid as in
        // normal mode.
        if (adCountNum == 0) {
            isShowVideoAdX3 = false;
            watch2Btn.setVisible(false);
            next2Btn.setVisible(false);
            nextBtn.setVisible(true);
        }

        // Bonus counting starts only once level 13 is reached in play or in saved progress; from
        // then on the first-ad flag stays cleared.
        if (!getGame().getGameData().isFirstAdCount()) {

            setAdAnnuCount(isShoWInterstitial);
        } else {
            if (getGame().screenLogic.customNum >= 13 || currentLevel >= 13) {

                getGame().getGameData().setFirstAdCount(false);
                setAdAnnuCount(isShoWInterstitial);
            }
        }
        return true;
    }

    /**
     * Tracks wins in game data for the 25-coin bonus video. The count rises to 1, 2 and 3 over
     * three counted wins, and the fourth win shows watch3 with next2 as the decline and resets the
     * count to 0.
     */
    private void setAdAnnuCount(boolean isShoWInterstitial) {
        int adAnnuCount = getGame().getGameData().getAdAnnuCount();
        if (adAnnuCount >= 3) {
            // The offer needs the triple offer to be off, a ready video and a gift-free showing.
            // If any of these fails, the count stays at 3 and the offer is tried again on the next
            // win.
            if (!isShowVideoAdX3 && adCountNum > 0 && isShoWInterstitial) {
                next2Btn.setVisible(true);

                watch3Btn.setVisible(true);
                watch3Btn.setTouchable(Touchable.enabled);
                next2Btn.addAction(Actions.fadeIn(1.2f));
                adAnnuCount = 0;
                random = -1;
                nextBtn.setVisible(false);

            }
        } else {
            adAnnuCount++;
        }
        getGame().getGameData().setAdAnnuCount(adAnnuCount);
    }

    /**
     * Picks the coin label or the prop label for roll num and fades it in 4.5 s after show, once
     * the box has opened at 2 s.
     */
    private void setAddNum(int num) {
        addLevel.setVisible(num < 3);
        addLevelProp.setVisible(num >= 3);
        if (num < 3) {
            addLevel.setText("x" + coins[num]);
            addLevel.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(4.5f), Actions.fadeIn(0.2f)));
        } else {
            addLevelProp.setText("x 1");
            addLevelProp.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(4.5f), Actions.fadeIn(0.2f)));
        }

    }

    /**
     * Toggles markers, links and dots on both tracks, plus the big circle and counter. Index 7 of
     * yesI and index 3 of yesS are completeCircle and are handled through showBigProcess.
     */
    private void showAllProcess(boolean isVisible) {
        for (int i = 0; i < 7; i++) {
            Gun7[i].setVisible(isVisible);
            dian7[i].setVisible(isVisible);
            dianbg7[i].setVisible(isVisible);
            processActorI[i].setVisible(isVisible);
            yesI[i].setVisible(isVisible);
        }
        for (int i = 0; i < 3; i++) {
            Gun3[i].setVisible(isVisible);
            dian3[i].setVisible(isVisible);
            dianbg3[i].setVisible(isVisible);
            processActorS[i].setVisible(isVisible);
            yesS[i].setVisible(isVisible);
        }
        showBigProcess(isVisible);
    }

    private void showAddLabel(boolean isVisible) {
        addLevelProp.setVisible(isVisible);
        addLevel.setVisible(isVisible);
    }

    private void showBigProcess(boolean isVisible) {
        level_0.setVisible(isVisible);
        completeCircle.setVisible(isVisible);
        completeCirclebg.setVisible(isVisible);
        completeCirclebgc.setVisible(isVisible);

    }

    /**
     * Stars appear one by one at 0.4 s steps after 0.3 s. The newest progress link then fills:
     * processActor index slot - 2, or for the first slot the marker burst itself. isThreeStep
     * selects the three-step track. Example: slot 3 fills link 1.
     */
    private void showCrown(int crownNum, int slot, boolean newCustom, boolean isThreeStep) {
        // Stars and their particles are hidden first, so each showing starts with none visible.
        starSpine.setVisible(false);
        for (Actor item : starPs) {
            item.setVisible(false);
        }

        // The second step waits crownNum * 0.3 + 0.2 s after the first, for example 1.1 s for
        // three stars. It then fills the newest link, but only for a new win.
        addAction(Actions.sequence(Actions.delay(0.3f, Actions.run(() -> {
            starSpine.setVisible(true);
            starSpine.setAnimation("xing" + crownNum, false, 0);
            for (int i = 0; i < crownNum; i++) {
                int finalI0 = i;
                // finalI0 indexes starPs, which has three entries, so crownNum must not exceed 3.
                score_.addAction(Actions.delay(finalI0 * (0.3f + 0.1f) + 0.08f, Actions.run(() -> {
                    SoundPlayer.instance.playsound(SoundData.StarSounds[finalI0]);
                    starPs[finalI0].setVisible(true);
                    starPs[finalI0].start();

                })));
            }

        })), Actions.delay(crownNum * 0.3f + 0.2f, Actions.run(() -> {
            if (newCustom) {
                CrossProcessActor crossProcessActor;
                // Four-step links get a straight streak across the link's width. Slot 1 has no
                // link ending at it, so its marker pops directly instead.
                if (isThreeStep) {
                    if (slot >= 2) {

                        crossProcessActor = processActorS[slot - 2];
                        crossProcessActor.setVisible(true);
                        crossProcessActor.setProcess(1);
                        propBtop.start();
                        propBtop.setPosition(crossProcessActor.getX(), crossProcessActor.getY(Align.center));
                        propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(crossProcessActor.getWidth(), 0, 0.1f), Actions.visible(false)));
                    } else {
                        processCircleS(slot - 1);
                    }
                } else {
                    if (slot >= 2) {

                        crossProcessActor = processActorI[slot - 2];
                        crossProcessActor.setVisible(true);
                        crossProcessActor.setProcess(1);
                        propBtop.start();
                        // Eight-step links alternate direction: even slots move the streak
                        // up-right by (43, 53) at -45 degrees, while odd slots start 53 higher and
                        // move down-right.
                        if (slot % 2 == 0) {
                            propBtop.setRotation(-45);
                            propBtop.setPosition(crossProcessActor.getX(), crossProcessActor.getY());
                            propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(43, 53, 0.1f), Actions.visible(false)));
                        } else {
                            propBtop.setRotation(45);
                            propBtop.setPosition(crossProcessActor.getX(), crossProcessActor.getY() + 53);
                            propBtop.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(43, -53, 0.1f), Actions.visible(false)));
                        }
                    } else {
                        processCircleI(slot - 1);
                    }
                }
            }
        }))));

    }

    /**
     * Hides the coin panel on the screen, restores the add-coin button, and may show an
     * interstitial.
     */
    @Override
    public boolean hide() {
        if (!super.hide()) return false;
        ((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        ((BaseScreen) getGame().getScreen()).showAddCoinBtn(true);

        // An interstitial appears only when one is ready and no rewarded video was requested
        // during this showing; the video pause flag is cleared first, as in the video paths.
        if (getGame().getPlatformHelper().hasInterstitialAdsReady()) {
            if (!isShowVideo) {
                BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
                getGame().getPlatformHelper().showInterstitial();
            }
        }


        return true;
    }
}
