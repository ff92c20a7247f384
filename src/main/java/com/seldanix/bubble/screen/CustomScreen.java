/*
 * Builds the level-select map screen, shown as a tilted map. A tall scroll group holds path tiles,
 * level buttons, reward boxes and particles. It sits on a second stage whose camera is a
 * PerspectiveCamera, so the map leans away from the viewer, and touches on that stage are resolved
 * by casting pick rays onto the z = 0 plane. Coin panels, the daily button, dialogs and the coin
 * reward animation live on the flat 2D stage, which gets input first but never consumes touches,
 * so each touch also reaches the map. Buttons and dialogs share one switch, the touchable flag of
 * the map stage's root: they turn it off to stop presses from also hitting the map. show must run
 * before render draws anything, because it creates the map stage, the camera, the scratch vectors
 * and the billboard group.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.CoinPanelEvent;
import com.seldanix.bubble.LabelSpineButton;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.actor.ResumeAdGroup;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.dialog.AdDlg;
import com.seldanix.bubble.dialog.Day7Dlg;
import com.seldanix.bubble.dialog.PropShopDlg;
import com.seldanix.bubble.dialog.ReadyGoDlg;
import com.seldanix.bubble.dialog.ReverdPropDlg;
import com.seldanix.bubble.dialog.SettingDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.BaseGroup;
import com.seldanix.bubble.myGroup.CustomButton;
import com.seldanix.bubble.myGroup.CustomGroup;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.stage.ShipeiExtendViewport;
import com.seldanix.bubble.stage.ShipeiStage;
import com.seldanix.bubble.util.MyClickEvent;
import com.seldanix.bubble.util.MyParticleActor;
import com.seldanix.bubble.util.MyScrollPane;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every field below is created or looked up in show, so getters and callbacks assume show has
 * already run.
 */
public class CustomScreen extends BaseScreen {
    /**
     * Content of the scroll pane: it holds the path tiles, the actors moved out of the loaded
     * screen group, level buttons, particles and the billboard group.
     */
    private final Group scrollGroup = new Group();
    private Label coinLab;
    /**
     * group holds actors that render draws flat (untilted) at their projected positions: reward
     * boxes, the current-level marker and the cloud image; coinPanel is the alternate top panel
     * toggled by showCoinPanel.
     */
    private Group group, coinPanel;
    private Group panelUp;
    private Image addJia2;
    private MySpineActor coinPanelAdd;
    private Actor addClick;
    private Stage stage3DUI;
    private ReadyGoDlg readyGoDlg;
    private PropShopDlg propShopDlg;
    /**
     * Scratch vectors reused for every child in render, so that drawing allocates nothing per
     * frame.
     */
    private Vector2 vector0, vector1;
    private SettingDlg settingDlg;
    private Day7Dlg day7Dlg;
    PerspectiveCamera cam;
    /**
     * The plane through (0,0,0), (1,0,0) and (0,1,0) is z = 0; every map actor lies on it, and
     * pick rays are intersected with it.
     */
    private final Plane plane = new Plane(new Vector3(0.0f, 0.0f, 0.0f), new Vector3(1.0f, 0.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f));
    private AdDlg adDlg;
    /**
     * With 11 here, the tile loop in loadCustomPosition lays 11 * 4 = 44 path tiles; the local
     * bgIndex declared there shadows this field for the level styles.
     */
    int bgIndex = 11;
    private Texture pathTexture;
    private ResumeAdGroup resumeAdGroup;
    private MySpineActor mySpineActor;
    private MyScrollPane scrollPane;
    private MySpineGroup dailyBtn;
    private int abClickNum;
    private ReverdPropDlg reverdPropDlg;
    private MySpineActor rewardSpine;
    /**
     * Extra map height, added to the scroll height and to the cloud image's y.
     */
    int customAddHeight;
    InputMultiplexer inputMultiplexer;
    CoinPanelEvent coinPanelEvent;
    private long mExitTime;

    /**
     * The 2D stage still dispatches each touch but returns false, so InputMultiplexer treats it as
     * unhandled and passes the same touch on to stage3DUI.
     */
    public CustomScreen(BubbleGame game) {
        super(game, "customScreen", new ShipeiStage(BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()) {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                super.touchDown(screenX, screenY, pointer, button);
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                super.touchDragged(screenX, screenY, pointer);
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                super.touchUp(screenX, screenY, pointer, button);
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The camera sits 1400 units in front of the plane and below the point it looks at (y
        // 600), so the top of the map recedes.
        cam = new PerspectiveCamera(45, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        cam.position.set(360f, 0, 1400);
        cam.lookAt(360, 600, 0);
        cam.near = 0.1f;
        cam.far = 10000f;
        cam.update();
        vector0 = new Vector2();
        vector1 = new Vector2();
        // On screens with extra height, the field of view is scaled; the camera has to be updated
        // again for the new projection to take effect.
        if (BubbleGame.getShipeiExtendViewport().getYmore() > 0) {
            cam.fieldOfView *= BubbleGame.getShipeiExtendViewport().getModScale();
            cam.update();
        }

        // Tilted stage: screen points are projected onto the z = 0 plane
        stage3DUI = new Stage(new ShipeiExtendViewport(Datas.ScreenWidth, Datas.ScreenHeight), BubbleGame.getBatch()) {
            @Override
            public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
                Vector3 out = new Vector3();
                Intersector.intersectRayPlane(getViewport().getCamera().getPickRay(screenCoords.x, screenCoords.y), plane, out);
                screenCoords.set(out.x, out.y);
                return screenCoords;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Only the first pointer may start a touch on the map, so a second finger cannot
                // press map buttons while the first one scrolls.
                if (pointer != 0) {
                    return false;
                }
                return super.touchDown(screenX, screenY, pointer, button);
            }
        };

        stage3DUI.getViewport().setCamera(cam);
        // Back or Escape closes at most one open dialog per press, checked in this order. Day7Dlg
        // is left open while it is collecting coins. Only when nothing closes does the platform
        // quit hook run. The dialogs are created later in show, which is fine because keys arrive
        // only after show returns.
        getStage().addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                    if (adDlg.isVisible()) {
                        adDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    if (propShopDlg.isVisible()) {
                        propShopDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    if (readyGoDlg.isVisible()) {
                        readyGoDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    if (day7Dlg.isVisible()) {
                        if (!day7Dlg.isCollectCoin) {
                            day7Dlg.hide();
                            return super.keyDown(event, keycode);
                        }
                    }
                    if (settingDlg.isVisible()) {
                        settingDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    getGame().getPlatformHelper().onQuit();
                }

                return super.keyDown(event, keycode);
            }
        });
        // The extra screen height, measured in screen pixels, is converted to a distance on the
        // plane: the y difference between the pick-ray hits of screen y 0 and y 2 * Ymore.
        float yMore = BubbleGame.getShipeiExtendViewport().getYmore() * 2;
        if (yMore > 0) {
            Vector3 vector3 = get3dPosition(0, BubbleGame.getShipeiExtendViewport().getYmore() * 2);
            yMore = Math.abs(vector3.y - get3dPosition(0, 0).y);
        }
        customAddHeight = 26300;
        // Total scroll height: with yMore 0, 29235 + 0 + 26300 = 55535.
        float height = 29235 + yMore + customAddHeight;
        coinLab = getGroup().findActor("coinLab");
        scrollGroup.setSize(Datas.ScreenWidth, height);
        // Map points used only to choose the starting scroll offset; the table repeats every 5241
        // units, so the index wraps with the modulus.
        float[][] MUBIAO = new float[][]{
                {80, 933.5f},
                {305, 978.5f},
                {513, 901.5f},

                {597, 1073.5f},
                {365, 1095.5f},
                {146, 1174.5f},
                {110, 1390.5f},
                {346, 1449.5f},
                {481, 1239.5f},
                {636, 1370.5f},

                {618, 1605.5f},
                {385, 1678.5f},
                {111, 1612.5f},
                {151, 1847},
                {397, 1868},

                {625, 1940},
                {482, 2104},
                {247, 2054},
                {77, 2194},
                {198, 2386},

                {444, 2358},
                {637, 2479},
                {454, 2618},
                {208, 2610.5f},
                {95, 2760.5f},

                {264, 2910.5f},
                {505, 2855.5f},
                {613, 3010.5f},
                {536, 3211.5f},
                {237, 3210.5f},

                {89, 3298.5f},
                {157, 3507.5f},
                {410, 3516.5f},
                {622, 3554.5f},
                {614, 3755.5f},

                {435, 3845.5f},
                {219, 3817.5f},
                {114, 3945.5f},
                {314, 4029.5f},
                {541, 4095.5f},
                {650, 4289.5f},

                {569, 4473.5f},
                {337, 4374.5f},
                {89, 4349.5f},
                {181, 4569.5f},
                {416, 4634.5f},
                {626, 4746},
                {593, 4947},
                {352, 4958},
                {105, 4934},

                {98, 5097},
                {310, 5167},
                {554, 5243},
                {629, 5422},
                {460, 5551},
                {215, 5544},
                {83, 5672},
                {281, 5773},
                {515, 5745},

                {570, 5895.5f},
                {356, 5956.5f},
                {128, 5931.5f},
        };
        panelUp = getGroup().findActor("panelUp");
        Actor bottomActor = panelUp.findActor("tuceng_88");
        // bottomActor is a child of panelUp, so the TopLiuHai added to it below cancels the
        // TopLiuHai taken off panelUp; its net shift is only Ymore.
        bottomActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        coinPanel = getGroup().findActor("coinPanel");
        // Shared by both coin panels: pressing disables map touches, so the press does not also
        // act on the map under the panel, and releasing opens the ad dialog.
        MyClickEvent myClickEvent = new MyClickEvent() {
            @Override
            public void touchUp() {
                super.touchUp();
                adDlg.show();
            }

            @Override
            public void touchDown() {
                super.touchDown();
                stage3DUI.getRoot().setTouchable(Touchable.disabled);
            }
        };
        coinPanelEvent = new CoinPanelEvent();
        coinPanelEvent.setEvent(this, panelUp, myClickEvent);
        panelUp.setY(panelUp.getY() + BubbleGame.getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());
        bottomActor.setY(bottomActor.getY() + getGame().getTopLiuHai());

        coinPanelEvent.setEvent(this, coinPanel, myClickEvent);
        addJia2 = coinPanel.findActor(CoinPanelEvent.ADDNAME);
        coinPanelAdd = coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
        addClick = coinPanel.findActor(CoinPanelEvent.CLICKNAME);
        // The settings button disables map touches on press; its release opens settings without
        // calling super and without re-enabling the map.
        ClickButton setBtn = new ClickButton("set2", 671, 48, new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                stage3DUI.getRoot().setTouchable(Touchable.disabled);
            }

            @Override
            public void touchUp() {
                settingDlg.show();
            }
        });
        MySpineActor mySpineActor4 = new MySpineActor("spine/jinbi_sg.json");
        mySpineActor4.setAnimation("animation");
        // Centres the coin spine on the panel's "jinbi" child, nudged 2 units left and down; the
        // same placement is repeated for coinPanel below.
        mySpineActor4.setPosition(panelUp.findActor("jinbi").getX(Align.center) - 2, panelUp.findActor("jinbi").getY(Align.center) - 2, Align.center);
        panelUp.addActor(mySpineActor4);

        MySpineActor mySpineActor5 = new MySpineActor("spine/xx_sg.json");
        mySpineActor5.setAnimation("animation");
        // Looked up now, but mySpineActor5 is only centred on it at the end of show.
        Actor actor = panelUp.findActor("xingxing_kaobei_7");
        panelUp.addActor(mySpineActor5);
        panelUp.addActor(setBtn);
        dailyBtn = new MySpineGroup("spine/daily.json", 645, 1130 - getGame().getTopLiuHai(), 107, 88);
        dailyBtn.setY(dailyBtn.getY() + BubbleGame.getShipeiExtendViewport().getYmore());
        dailyBtn.setTouchable(Touchable.enabled);
        // Once today is complete, the daily animation is given false, which presumably stops it
        // looping; otherwise "animation2" plays.
        if (getGame().getCustomData().isTodayComplete()) {
            dailyBtn.setAnimation("animation", false);
        } else {
            dailyBtn.setAnimation("animation2");
        }
        dailyBtn.setTouchable(Touchable.enabled);
        // Unlike the settings button, this listener re-enables map touches on both cancel and
        // release, so a drag off the button does not leave the map frozen.
        BaseGroup.actorAddListener(dailyBtn, new MyClickEvent() {
            @Override
            public void touchDown() {
                super.touchDown();
                stage3DUI.getRoot().setTouchable(Touchable.disabled);
            }

            @Override
            public void touchCanel() {
                super.touchCanel();
                stage3DUI.getRoot().setTouchable(Touchable.enabled);
            }

            @Override
            public void touchUp() {
                super.touchUp();
                stage3DUI.getRoot().setTouchable(Touchable.enabled);
                day7Dlg.show();
            }
        });
        group = new Group();
        group.setSize(Datas.ScreenWidth, height);

        // The culling rectangle covers the whole extended viewport in 2D stage units; render tests
        // projected children against it.
        group.setCullingArea(new Rectangle(0, 0, BubbleGame.getShipeiExtendViewport().getXmore() * 2 + Datas.ScreenWidth, BubbleGame.getShipeiExtendViewport().getYmore() * 2 + Datas.ScreenHeight));
        MySpineActor mySpineActor3 = new MySpineActor("spine/jinbi_sg.json");
        mySpineActor3.setAnimation("animation");
        mySpineActor3.setPosition(coinPanel.findActor("jinbi").getX(Align.center) - 2, coinPanel.findActor("jinbi").getY(Align.center) - 2, Align.center);

        coinPanel.addActor(mySpineActor3);
        // Must run after group exists and before the scroll pane wraps scrollGroup. It moves every
        // direct child of the loaded screen group into scrollGroup. panelUp and coinPanel are
        // re-added to the 2D stage later, which takes them out of scrollGroup if they were among
        // those children.
        loadCustomPosition();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPane = new MyScrollPane(scrollGroup, scrollPaneStyle);
        scrollPane.setupFadeScrollBars(0.2f, 0.2f);
        scrollGroup.setTouchable(Touchable.enabled);
        scrollPane.setOverscroll(false, false);
        // Only vertical scrolling, and no bounce past either end.
        scrollPane.setScrollingDisabled(true, false);
        float width = BubbleGame.getShipeiExtendViewport().getXmore() * 2 + Datas.ScreenWidth;
        float y = panelUp.getY(Align.top);
        Vector2 topPoint = new Vector2(0, y);
        // topPoint is used as a raw screen point, while bottomPoint is first converted from 2D
        // stage to screen coordinates. The pane's height is the distance between their pick-ray
        // hits on the plane, and it starts at the y of the lower hit.
        Vector2 bottomPoint = new Vector2(0, BubbleGame.getShipeiExtendViewport().getModY() * 2);
        topPoint.set(0, BubbleGame.getShipeiExtendViewport().getModY() * 2);
        getStage().stageToScreenCoordinates(bottomPoint);
        Vector3 position = get3dPosition(topPoint.x, topPoint.y);
        Vector3 position2 = get3dPosition(bottomPoint.x, bottomPoint.y);
        float abs = Math.abs(position2.y - position.y);
        scrollPane.setSize(width, abs);
        scrollPane.setPosition(0, position2.y);
        scrollPane.setVisible(true);
        Group background = new Group();
        background.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        background.setOrigin(Align.center);
        // The background is scaled about its centre, since its origin is set to Align.center just
        // above.
        background.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        background.toBack();
        CustomGroup customGroup = new CustomGroup(height);
        background.addActor(customGroup);
        // Every frame, this feeds the scroll fraction (0 at the top, 1 at the bottom) to the
        // background. Returning false keeps the action alive for the life of the pane.
        scrollPane.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                customGroup.update(scrollPane.getScrollY() / scrollPane.getMaxY());
                return false;
            }
        });
        // The level buttons made in loadCustomPosition read readyGoDlg only when tapped, so
        // creating it here, after them, still works.
        readyGoDlg = new ReadyGoDlg(getGame());
        propShopDlg = new PropShopDlg(getGame());
        settingDlg = new SettingDlg(getGame(), false);
        day7Dlg = new Day7Dlg(getGame());
        adDlg = new AdDlg(getGame());
        getStage().addActor(adDlg);
        getStage().addActor(propShopDlg);
        getStage().addActor(readyGoDlg);
        getStage().addActor(settingDlg);
        getStage().addActor(day7Dlg);
        addTestAbBtn();
        updateCoinNum();
        // At start the counter goes from 0 to -1 and is clamped back to 0, so coinPanel is hidden
        // and panelUp shown.
        showCoinPanel(false);
        // Returning from a game uses the screen logic's level number; otherwise the saved level
        // number is used.
        int tagIndex = getGame().screenLogic.customNum;
        if (!getGame().screenLogic.isGameToCustom()) {
            tagIndex = getGame().getCustomData().getCustomNum();
        } else {
            SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
        }
        float scrollY;
        // ScrollPane measures scrollY down from the top, so a map y becomes height minus y, then
        // 800 more. Example: tagIndex 10 with height 55535 gives index 4 {365, 1095.5}, so scrollY
        // = 55535 - 1095.5 - 800 = 53639.5. tagIndex 70 gives index 64 % 62 = 2 and one full
        // cycle, taking off 5241 more.
        if (tagIndex > 6) {
            scrollY = height - MUBIAO[(tagIndex - 6) % MUBIAO.length][1] - ((tagIndex - 6) / MUBIAO.length) * 5241 - 800;
        } else {
            scrollY = height - 1500;
        }

        if (yMore > 0) {
            scrollY -= yMore;
            // Tall screens with early levels move further up by yMore / 692 * 400, e.g. yMore 173
            // gives 100 more. tagIndex exactly 6 takes the height - 1500 branch but gets no such
            // extra shift.
            if (tagIndex < 6) {
                scrollY -= yMore / 692f * 400;
            }
        }

        // Clamped to the range 0 to height before scrolling.
        if (scrollY < 0) {
            scrollY = 0;
        }

        if (scrollY > height) {
            scrollY = height;
        }
        scrollPane.immediatelyScrollToY(scrollY);
        SoundPlayer.instance.loopMuisc("sound/Music.ogg", Assets.getManager());
        // Order of addition is draw order: the background is drawn behind the scroll pane on the
        // map stage, and the panels are drawn above the map on the 2D stage.
        stage3DUI.addActor(background);
        stage3DUI.addActor(scrollPane);
        getStage().addActor(panelUp);
        getStage().addActor(coinPanel);
        getStage().addActor(dailyBtn);
        LabelSpineButton maxCustonNumBtn = new LabelSpineButton(Assets.getManager().get(Assets.FONT_NAME[8], BitmapFont.class), String.valueOf(getGame().getCustomData().getCustomNum()));
        maxCustonNumBtn.setPosition(360, 300, Align.center);
        // Pressing the spine freezes map touches; returning true makes it the touch target, so it
        // also gets the matching release.
        maxCustonNumBtn.getSpineActor().addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stage3DUI.getRoot().setTouchable(Touchable.disabled);
                return true;
            }
        });
        // Any completed animation re-enables map touches. Only "animation3" opens the ready dialog
        // for the saved level and makes the spine touchable again.
        maxCustonNumBtn.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                stage3DUI.getRoot().setTouchable(Touchable.enabled);
                if ("animation3".equals(entry.getAnimation().getName())) {
                    readyGoDlg.setCustomNum(getGame().getCustomData().getCustomNum());
                    readyGoDlg.show();
                    maxCustonNumBtn.getSpineActor().setTouchable(Touchable.enabled);
                }
            }
        });
        getStage().addActor(maxCustonNumBtn);
        dailyBtn.toFront();
        // The 2D stage comes first. Its touch handlers always return false, so stage3DUI sees
        // every touch too, while key events go to the 2D stage listener first.
        inputMultiplexer = new InputMultiplexer(getStage(), stage3DUI);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Hidden so that stage3DUI skips it when drawing. render iterates its children itself and
        // draws them flat at their projected positions.
        group.setVisible(false);
        Label uplab = panelUp.findActor("coinLab_0");
        uplab.setText(String.valueOf(getGame().getCustomData().getCustomAllStarNum()));
        Image img3 = new Image(Assets.getInstance().getCustomAtlas().findRegion("customcloud"));
        img3.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        // y = 26300 + 29050 = 55350, just under the 55535 top of a map with no extra height. The
        // image is inside group, so it is drawn flat.
        img3.setPosition(360, customAddHeight + 29050  , Align.center);
        group.addActor(img3);
        // The marker is moved to the end of group's children, so render draws it after the reward
        // boxes.
        mySpineActor.toFront();
        rewardSpine = new MySpineActor("spine/reward.json");
        getStage().addActor(rewardSpine);
        rewardSpine.setVisible(false);
        // Any completed reward animation hides the spine again; addCoinAnimation plays one
        // non-looping animation at a time.
        rewardSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                rewardSpine.setVisible(false);
            }
        });
        int num7 = getGame().getCustomData().get7DayNum();
        // The daily button stays while fewer than 7 days are counted or today is incomplete. The
        // dialog opens itself only when num7 is at most 7 and today is incomplete. Example: num7 8
        // with today incomplete keeps the button but shows no dialog.
        if (num7 < 7 || !getGame().getCustomData().isTodayComplete()) {
            getStage().addActor(dailyBtn);
        } else {
            dailyBtn.remove();
        }
        if (num7 > 7 || getGame().getCustomData().isTodayComplete()) {
        } else {
            day7Dlg.show();
        }

        resumeAdGroup = new ResumeAdGroup();
        getStage().addActor(resumeAdGroup);
        mySpineActor5.setPosition(actor.getX(Align.center) - 2, actor.getY(Align.center) - 2, Align.center);

        reverdPropDlg = new ReverdPropDlg();
        getStage().addActor(reverdPropDlg);
        showAfter();
    }

    public void addResumeAction() {
        resumeAdGroup.start();
    }

    /**
     * Only in mode 1 the star icon counts clicks. Clicks 1 to 10 raise the count to 10, and the
     * 11th resets it to 0 and fades the icon out and back in over 0.4 s.
     */
    void addTestAbBtn() {
        abClickNum = 0;
        if (getGame().getMode() == 1) {
            Actor actor = panelUp.findActor("xingxing_kaobei_7");
            actor.setTouchable(Touchable.enabled);
            actor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (abClickNum < 10) {
                        abClickNum++;
                    } else {
                        abClickNum = 0;
                        actor.addAction(Actions.sequence(Actions.fadeOut(.2f), Actions.fadeIn(.2f)));
                    }
                }
            });
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // After the base class has handled the resize, the new size is passed to the 2D stage's
        // viewport.
        getStage().getViewport().update(width, height);
    }

    public void showReverdPropDlg(int type, int num) {
        reverdPropDlg.show(type, num);
        // Brought to the front so the reward dialog draws above the other dialogs and panels on
        // the 2D stage.
        reverdPropDlg.toFront();
    }

    public void hideRewardSpine() {
        rewardSpine.setVisible(false);
    }

    @Override
    public void addCoinAnimation(String name, long addCount, Runnable run) {
        rewardSpine.toFront();
        rewardSpine.setVisible(true);
        rewardSpine.setAnimation(name, false);
        long currentCount = getGame().getGameData().getCoinNum();
        SoundPlayer.instance.playsound("sound/get_coin.ogg");
        long time;
        // Multiples of 10 take 10 equal steps; any other amount steps by 1 per tick, so integer
        // division never loses coins. An addCount of 0 takes 10 steps that all show the unchanged
        // total.
        if (addCount % 10 == 0) {
            time = 10;
        } else {
            time = addCount;
        }
        for (int i = 0; i < time; i++) {
            long l = currentCount;
            long t = time;
            int finalI = i;
            // Step i fires at 1 + 0.6 * i / time seconds. Example: addCount 50 with a total of
            // 1050 shows 1005, 1010, ... 1050 from 1.0 s to 1.54 s. The last step always shows the
            // full total.
            rewardSpine.addAction(Actions.sequence(Actions.delay(0.6f / time * 1 * i + 1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    setCoinNum(l - addCount + addCount / t * (finalI + 1));
                }
            })));
        }

        if (run != null) {
            // Actions.after waits for every step action already queued on rewardSpine before
            // starting its own delay.
            rewardSpine.addAction(Actions.after(Actions.sequence(Actions.delay(0.45f), Actions.run(run))));
        }
    }

    /**
     * Takes screen coordinates (y down, as pick rays expect) and returns a new vector where that
     * ray meets the z = 0 plane.
     */
    private Vector3 get3dPosition(float x, float y) {
        Ray pickRay = cam.getPickRay(x, y);
        Vector3 v3 = new Vector3();
        Intersector.intersectRayPlane(pickRay, plane, v3);
        return v3;
    }

    public PropShopDlg getPropShopDlg() {
        return propShopDlg;
    }

    public ReadyGoDlg getReadyGoDlg() {
        return readyGoDlg;
    }

    @Override
    public void render(float delta) {
        if (stage3DUI != null) {
            stage3DUI.act(delta);
        }
        if (stage3DUI != null) {
            stage3DUI.draw();
        }

        // stage3DUI.draw left the shared batch with the perspective matrix; it has to be reset to
        // the 2D camera before drawing flat.
        getStage().getBatch().setProjectionMatrix(getStage().getCamera().combined);

        // Draw the group's children flat on the 2D stage at their projected 3D positions
        if (group != null) {
            Rectangle rectangle = group.getCullingArea();
            getStage().getBatch().begin();

            if (rectangle != null) {
                float x1 = rectangle.x, y1 = rectangle.y;
                float x2 = x1 + rectangle.width, y2 = y1 + rectangle.height;

                SnapshotArray<Actor> children = group.getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor actor = children.get(i);
                    if (!actor.isVisible()) {
                        continue;
                    }
                    // For each visible child: its bottom-left and bottom-right corners go local to
                    // map stage, then to screen through the perspective camera, then into 2D stage
                    // coordinates. The midpoint becomes the child's temporary bottom centre, so it
                    // keeps its size and stays upright while riding the tilted, scrolled map.
                    actor.setOrigin(Align.bottom);
                    float x = actor.getX(Align.bottom);
                    float y = actor.getY(Align.bottom);

                    vector0.set(0, 0);
                    vector1.set(actor.getWidth(), 0);
                    // localToStageCoordinates climbs group, scrollGroup and the scroll pane, so
                    // the scroll offset moves the projected point.
                    actor.localToStageCoordinates(vector0);
                    stage3DUI.stageToScreenCoordinates(vector0);
                    getStage().screenToStageCoordinates(vector0);

                    actor.localToStageCoordinates(vector1);
                    stage3DUI.stageToScreenCoordinates(vector1);
                    getStage().screenToStageCoordinates(vector1);
                    actor.setPosition((vector1.x / 2 + vector0.x / 2), vector1.y / 2 + vector0.y / 2, Align.bottom);
                    if (!actor.isVisible()) {
                        continue;
                    }
                    float x3 = actor.getX();
                    float y3 = actor.getY();
                    // Only children whose box overlaps the culling rectangle are drawn, with
                    // parentAlpha 1.
                    if (x3 <= x2 && y3 <= y2 && x3 + actor.getWidth() >= x1 && y3 + actor.getHeight() >= y1) {
                        actor.draw(getStage().getBatch(), 1);
                    }
                    // The map position is restored after drawing, so actions such as moveBy keep
                    // working in map coordinates rather than screen coordinates.
                    actor.setPosition(x, y, Align.bottom);
                }

            } else {
                // Taken when the group has no culling area. It draws every visible child without
                // bounds checks, and after drawing, it also resets each such child's scale to 1.
                SnapshotArray<Actor> children = group.getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor actor = children.get(i);
                    actor.setOrigin(Align.bottom);
                    float x = actor.getX(Align.bottom);
                    float y = actor.getY(Align.bottom);
                    vector0.set(0, 0);
                    vector1.set(actor.getWidth(), 0);

                    actor.localToStageCoordinates(vector0);
                    stage3DUI.stageToScreenCoordinates(vector0);
                    getStage().screenToStageCoordinates(vector0);

                    actor.localToStageCoordinates(vector1);
                    stage3DUI.stageToScreenCoordinates(vector1);
                    getStage().screenToStageCoordinates(vector1);
                    actor.setPosition((vector1.x / 2 + vector0.x / 2), vector1.y / 2 + vector0.y / 2, Align.bottom);
                    if (actor.isVisible()) {
                        actor.draw(getStage().getBatch(), 1);
                        actor.setPosition(x, y, Align.bottom);
                        actor.setScale(1);
                    }
                }
            }
            getStage().getBatch().end();
        }
        super.render(delta);
    }

    @Override
    public void showAddCoinBtn(boolean show) {
        if (coinPanelAdd != null) {
            coinPanelAdd.setVisible(show);
        }
        if (addJia2 != null) {
            addJia2.setVisible(show);
        }
        if (addClick != null) {
            addClick.setTouchable(show ? Touchable.enabled : Touchable.disabled);
        }
    }

    /**
     * Net count of outstanding show requests for coinPanel.
     */
    int showCoinCount = 0;

    @Override
    public void showCoinPanel(boolean show) {
        int count = showCoinCount;
        if (show) {
            count++;
        } else {
            count--;
        }
        showCoinCount = count;

        if (showCoinCount > 0 && !show) {
            return;
        }
        if (showCoinCount <= 0) {
            showCoinCount = 0;
        }
        coinPanel.toFront();
        coinPanel.setVisible(show);
        panelUp.setVisible(!show);
        updateCoinNum();
    }

    @Override
    public void showMask(Group group, boolean show) {
        super.showMask(group, show);
        if (show) {
            if (dlgList.contains(group)) {
                return;
            }
            dlgList.add(group);
            stage3DUI.getRoot().setTouchable(Touchable.disabled);
        } else {
            dlgList.remove(group);
            if (!dlgList.isEmpty()) {
                stage3DUI.getRoot().setTouchable(Touchable.disabled);
            } else {
                stage3DUI.getRoot().setTouchable(Touchable.enabled);
            }
        }
    }

    public MySpineGroup getDailyBtn() {
        return dailyBtn;
    }

    void loadPicPos(float y) {
        // Attaches group to scrollGroup, so render's coordinate chain goes through the scroll
        // pane.
        scrollGroup.addActor(group);
    }

    /**
     * Only images whose centre y is at most y are added. Each bobs 20 units up and down, 2 s each
     * way, forever, after a random start delay of up to 0.8 s.
     */
    void addPictureAction(Image img, float y) {
        if (img.getY(Align.center) > y) {
            return;
        }
        group.addActor(img);

        img.addAction(Actions.sequence(Actions.delay(MathUtils.random(0, .8f)), Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 2), Actions.moveBy(0, -20, 2)))));
    }


    private static final int EdgDistance = 830;

    /**
     * Lays out the whole map. Fifteen points repeat on every 1366-tall tile: level n uses point (n
     * - 1) % 15 on tile (n - 1) / 15. Example: level 17 uses point 1 on tile 1, at (299, 95 + 1366
     * = 1461).
     */
    private void loadCustomPosition() {
        float[][] MUBIAO = new float[][]{
                {517, 97},
                {299, 95},
                {120, 211.5f},
                {324, 335.5f},
                {551, 404.5f},
                {479, 570.5f},
                {249, 550.5f},
                {105, 669},
                {259, 818},
                {434, 788},
                {549, 983},
                {310, 1038},
                {115, 1170},
                {333, 1271},
                {556, 1295},
        };
        // One texture serves all path tiles; dispose frees it with the screen.
        pathTexture = new Texture(Gdx.files.internal("bg_path.png"));
        // 44 tiles at x 70, stacked every 1366 units from y 0 to 43 * 1366 = 58738.
        for (int bgInX = 0; bgInX < bgIndex * 4; bgInX++) {
            Image bg = new Image(pathTexture);
            bg.setPosition(70, 1366 * bgInX);
            scrollGroup.addActor(bg);
        }
        int tagIndex = getGame().getCustomData().getCustomNum();
        SnapshotArray<Actor> children = getGroup().getChildren();
        // The children are copied first: addActor takes each actor out of the screen group, which
        // would shift the live array during the loop.
        Actor[] array = new Actor[children.size];
        ArrayList<MySpineActor> boxList = new ArrayList<>();
        ArrayList<MyParticleActor> particleList = new ArrayList<>();
        Arrays.fill(array, null);
        System.arraycopy(children.toArray(), 0, array, 0, children.size);
        for (Actor actor : array) {
            scrollGroup.addActor(actor);
        }

        mySpineActor = new MySpineActor("spine/guanka.json") {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                drawSpecial(batch, parentAlpha);
            }
        };
        mySpineActor.setSize(300f, 300f);
        mySpineActor.getAnimationState().setAnimation(0, "1", true);
        int maxCustomNum = Datas.maxCustomNum;
        float heightIN = 200;

        // Style index per block of 15 levels. It rises when a block starts (levels 1, 16, 31, ...)
        // and wraps after 6, so blocks use styles 2, 3, 4, 5, 6, 1, then repeat.
        int bgIndex = 1;
        int customTempNum = 1;
        // Ends through the break once customTempNum passes maxCustomNum, even in the middle of a
        // tile.
        for (int bgIn = 0; customTempNum <= maxCustomNum; bgIn++) {
            for (int i = 0; i < MUBIAO.length; i++) {
                float xx = MUBIAO[i][0];
                if (customTempNum % 15 == 1) {
                    bgIndex++;
                }
                if (bgIndex > 6) {
                    bgIndex = 1;
                }
                float yy = MUBIAO[i][1] + bgIn * 1366;
                final CustomButton button = new CustomButton(getGame(), customTempNum, bgIndex, tagIndex, xx, yy);
                final int finalCustomTempNum = customTempNum;
                BaseGroup.actorAddListener(button, new MyClickEvent() {
                    @Override
                    public void touchUp() {
                        readyGoDlg.setCustomNum(finalCustomTempNum);
                        readyGoDlg.show();
                    }

                });
                // Levels after tagIndex are disabled, and earlier levels are enabled. The current
                // level gets the marker 10 units above its point, and heightIN becomes 200 + that
                // y.
                if (tagIndex <= customTempNum) {
                    if (tagIndex != customTempNum) {
                        button.setTouchable(Touchable.disabled);
                    } else {
                        heightIN += MUBIAO[i][1] + bgIn * 1366 + 10;
                        mySpineActor.setPosition(xx, MUBIAO[i][1] + bgIn * 1366 + 10, Align.bottom);
                    }

                } else {
                    button.setTouchable(Touchable.enabled);
                }
                scrollGroup.addActor(button);
                // Reward box on every eighth level that is not yet reached
                if (customTempNum % 8 == 4 && customTempNum > tagIndex) {
                    // The box is placed 4 right of and 24 below the level point and goes into
                    // group, so it is drawn flat. Its particle effect stays in scrollGroup, so it
                    // is drawn tilted.
                    float yIn = MUBIAO[i][1] + bgIn * 1366;
                    MySpineActor mySpineActor2 = new MySpineActor("spine/box.json") {
                        @Override
                        public void draw(Batch batch, float parentAlpha) {
                            drawSpecial(batch, parentAlpha);
                        }
                    };
                    boxList.add(mySpineActor2);
                    mySpineActor2.getAnimationState().setAnimation(0, "a", true);
                    mySpineActor2.setOrigin(Align.center);
                    mySpineActor2.setSize(99, 120);
                    mySpineActor2.setPosition(xx + 4, yIn - 24, Align.bottom);
                    mySpineActor2.toFront();
                    MyParticleActor particle = new MyParticleActor("particle/box", Assets.getInstance().getCustomAtlas(), "particle/");
                    particleList.add(particle);
                    particle.setPosition(xx, yIn);
                    particle.start();
                    group.addActor(mySpineActor2);
                    scrollGroup.addActor(particle);
                }

                customTempNum++;
                if (customTempNum > maxCustomNum) {
                    break;
                }
            }
        }

        // The marker joins group only if the saved level exists on the map; otherwise heightIN is
        // set to Float.MAX_VALUE.
        if (tagIndex <= maxCustomNum) {
            group.addActor(mySpineActor);
        } else {
            heightIN = Float.MAX_VALUE;
        }

        // Boxes, then particles, are moved to the end of their groups so they draw over the tiles
        // and buttons. The marker is moved last so render draws it above the boxes.
        for (MySpineActor mySpineActor2 : boxList) {
            mySpineActor2.toFront();
        }
        for (MyParticleActor particle : particleList) {
            particle.toFront();
        }
        loadPicPos(heightIN);
        mySpineActor.toFront();
    }

    @Override
    public void updateCoinNum() {
        if (coinPanel.isVisible()) {
            Label label = coinPanel.findActor("coinLab");
            getGame().getTextUtil().updateTopText(label, getGame().getGameData().getCoinNum());
        } else {
            getGame().getTextUtil().updateTopText(coinLab, getGame().getGameData().getCoinNum());
        }
    }

    /**
     * Same label choice as updateCoinNum, but it shows the given number, as used by the count-up
     * steps.
     */
    void setCoinNum(long num) {
        if (coinPanel.isVisible()) {
            Label label = coinPanel.findActor("coinLab");
            getGame().getTextUtil().updateTopText(label, num);
        } else {
            getGame().getTextUtil().updateTopText(coinLab, num);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (getGame().isBadPhone()) {
            Assets.getInstance().disposeCustomAsset();
        }
        if (stage3DUI != null) {
            stage3DUI.dispose();
        }
        if (pathTexture != null) {
            pathTexture.dispose();
        }
    }

    public AdDlg getAdDlg() {
        return adDlg;
    }

}
