/*
 * Shows a shop entry for one of five props and sells three of it for coins. `setProp` picks the
 * entry, and `show` then shows that prop's ball animation, localized title, description and coin
 * price. The buy button plays a spine press/release sequence, and the purchase runs only when its
 * release animation ("animation3") finishes. `addBuyCallBackA` then either takes the coins and
 * refreshes the current `GameScreen` or `CustomScreen`, or opens that screen's ad dialog when
 * coins are short. `addBuyCallBackB` grants one prop after a video ad instead.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myaction.MyActions;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyClickEvent;

/**
 * 道具商店对话框
 *
 */
public class PropShopDlg extends BaseDialog {

    /**
     * Selects the entry in the parallel arrays below and the visible ball in `actors`, so it must
     * be 0 to 4; it is read again when the purchase completes, not just in `show`.
     */
    private int index = 0;

    /**
     * The three arrays are parallel by `index`: for example index 2 gives title key
     * "lightning_name", price 150 and description key "lightning_des".
     */
    private String[] titleTexts = {"firebomb_name", "rainbow_name", "lightning_name", "starlight_name", "rocketfire_name"};
    private int[] coinNums = new int[]{150, 100, 150, 200, 150};
    private String[] contentTexts = {"firebomb_des", "rainbow_des", "lightning_des", "starlight_des", "rocketfire_des"};

    private final Label title;
    private final Label content;
    /**
     * Price label taken from the dialog layout by name; it scales with the buy button press.
     */
    private Label coinLab;

    private final MySpineActor buyBtn;
    private final MySpineGroup[] actors;

    private int adCountNum = 0;

    /**
     * Used only by the video-ad reward: when true the granted prop is fired at once on the game
     * screen, otherwise a reward dialog is shown.
     */
    private boolean isInGame = false;

    public PropShopDlg(final BubbleGame game) {
        super(game, "PropShopDlg");

        ClickButton backBtn = new ClickButton("closeannu", 608.5f, 798.5f, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(backBtn);
        coinLab = getGroup().findActor("coin");
        coinLab.toFront();

        buyBtn = new MySpineActor("spine/anniu_1.json", "buy400", 323.5f, 120f, 493, 168);
        buyBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch is disabled at press time so the sequence cannot restart mid-animation. It
                // is re-enabled either by a cancelled release below or after "animation3"
                // completes.
                event.getListenerActor().setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                coinLab.clearActions();
                coinLab.addAction(MyActions.labelScaleTo(0.9f, 0.9f, 0.1f));
                buyBtn.getAnimationState().setAnimation(0, "animation1", false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Listener coordinates are local to the button, while `getX`/`getY` are in parent
                // coordinates, so the point is converted before the bounds test.
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);
                coinLab.clearActions();
                coinLab.addAction(MyActions.labelScaleTo(1f, 1f, 0.05f));
                // Counts as a click only if the release point, in parent coordinates, lies inside
                // the actor's bounds; a release outside cancels and restores input.
                if (vector2.x > event.getListenerActor().getX(Align.left) && vector2.x < event.getListenerActor().getX(Align.right) && vector2.y > event.getListenerActor().getY(Align.bottom) && vector2.y < event.getListenerActor().getY(Align.top)) {
                    // A confirmed release plays "animation3"; its completion listener, not this
                    // handler, performs the purchase.
                    buyBtn.getAnimationState().setAnimation(0, "animation3", false);
                } else {
                    event.getListenerActor().setTouchable(Touchable.enabled);
                    // A cancelled release goes back to the idle "animation2" with input restored.
                    buyBtn.getAnimationState().setAnimation(0, "animation2", false);
                }
            }
        });
        buyBtn.setAnimation("animation2", false, 0);
        buyBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // The purchase runs before touch is re-enabled, so a new press cannot overlap a
                // purchase in progress.
                if (entry.getAnimation().getName().equals("animation3")) {
                    addBuyCallBackA();
                    buyBtn.setTouchable(Touchable.enabled);
                }
            }
        });

        // All five balls sit at the same centre; `show` keeps only the one matching `index`
        // visible.
        actors = new MySpineGroup[5];
        for (int i = 0; i < actors.length; i++) {
            actors[i] = new MySpineGroup(Constant.SPINE_PROPBALLS[i]);
            getGroup().addActor(actors[i]);
            actors[i].setPosition(324.5f, 504.5f, Align.center);
            actors[i].setAnimation("animation");
            actors[i].setScale(1.5f);
        }

        title = getGroup().findActor("title");

        content = getGroup().findActor("content");
        game.getLabelUtil().setLabel(content, 54, 248, 536, 98);

        getGroup().addActor(buyBtn);
        // Ring effect: after the one-shot "animation" finishes it switches to "animation2", and a
        // finished "animation3" is followed by "animation4".
        final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation("animation", false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                    mySpineActor.setAnimation("animation2");
                } else if (entry.getAnimation().getName().equals("animation3")) {
                    mySpineActor.setAnimation("animation4");
                }
            }
        });

        mySpineActor.setPosition(322, 504.5f, Align.center);

        // Inserted right after the "bb8_1" layout actor so the ring draws in that slot of the
        // layout's draw order.
        getGroup().addActorAfter(getGroup().findActor("bb8_1"), mySpineActor);
        getGroup().findActor("_3").toFront();
        getGroup().findActor("jia1_50").remove();
    }

    /**
     * Example: with 180 coins and index 0 (price 150), coins become 30 and the prop count rises by
     * 3. With 100 coins nothing is deducted and the ad dialog opens. The current screen must be a
     * `GameScreen` or `CustomScreen`, or a cast fails.
     */
    private void addBuyCallBackA() {
        BaseScreen baseScreen = (BaseScreen) getGame().getScreen();
        long coinNum = getGame().getGameData().getCoinNum();
        if (coinNum >= coinNums[index]) {
            getGame().getGameData().setCoinNum(coinNum - coinNums[index]);
            getGame().getGameData().setPropNum(index, getGame().getGameData().getPropNum(index) + 3);
            // The analytics record is given the balance after the deduction, `coinNum - price`.
            getGame().getAnalysisHelper().itemUsed("6", StatisticaData.PropName[5], coinNums[index],
                    getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum),
                    index + 1, StatisticaData.UseCoinName[index], (int) (coinNum - coinNums[index]));
            // A game screen refreshes its prop ball count and lose dialog; any other screen is
            // treated as `CustomScreen` and refreshes its ready dialog.
            if (baseScreen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen) baseScreen;
                gameScreen.updatePropBallNum(index);
                gameScreen.getLoseDlg().updatePropNum();
                getGame().getAnalysisHelper().itemCollect(String.valueOf(index + 1), StatisticaData.PropName[index]
                        , 3, getGame().screenLogic.customNum, 1, StatisticaData.ItemCollect[0]
                        , getGame().getGameData().getPropNum(index));
            } else {
                ((CustomScreen) baseScreen).getReadyGoDlg().updatePropNum();
                getGame().getAnalysisHelper().itemCollect(String.valueOf(index + 1), StatisticaData.PropName[index]
                        , 3, 0, 1, StatisticaData.ItemCollect[0], getGame().getGameData().getPropNum(index));
            }
            // Only a successful purchase closes the dialog; when coins are short it stays open
            // beneath the ad dialog.
            hide();
        } else {
            if (baseScreen instanceof GameScreen) {
                ((GameScreen) baseScreen).getAdDlg().show();
            } else {
                ((CustomScreen) baseScreen).getAdDlg().show();
            }
        }
    }

    /**
     * Plays a video ad, and a null result is treated as a completed view that grants one prop. For
     * any result the button is set to "animation4" with touch disabled, the ad counter reset and
     * the dialog hidden.
     */
    private void addBuyCallBackB() {
        getGame().getAdHelper().setShowVideoPause(false);
        getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    // `num` is read before the increment, so the analytics call receives the count
                    // prior to the reward.
                    int num = getGame().getGameData().getPropNum(index);
                    getGame().getGameData().setPropNum(index, num + 1);
                    BaseScreen baseScreen = (BaseScreen) getGame().getScreen();
                    if (baseScreen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen) baseScreen;
                        gameScreen.updatePropBallNum(index);
                        getGame().getAnalysisHelper().itemCollect(String.valueOf(index + 1), StatisticaData.PropName[index]
                                , 1, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[3], num);
                        if (isInGame) {
                            gameScreen.propBallListener(index, true);
                        } else {
                            gameScreen.showReverdPropDlg(index, 1);
                            gameScreen.getLoseDlg().updatePropNum();
                        }
                    } else {
                        getGame().getAnalysisHelper().itemCollect(String.valueOf(index + 1), StatisticaData.PropName[index]
                                , 1, 0, 4, StatisticaData.ItemCollect[3], num);
                        CustomScreen customScreen = (CustomScreen) baseScreen;
                        customScreen.showReverdPropDlg(index, 1);
                        customScreen.getReadyGoDlg().updatePropNum();
                    }
                }
                buyBtn.getAnimationState().setAnimation(0, "animation4", false);
                buyBtn.setTouchable(Touchable.disabled);
                adCountNum = 0;
                hide();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!escCtrl) {
        }
    }

    /**
     * Must be called before `show`, which reads `index` to pick the text, price and visible ball.
     */
    public void setProp(int index) {
        this.index = index;
    }

    public void setInGame(boolean isInGame) {
        this.isInGame = isInGame;
    }

    @Override
    public boolean show() {
        // Content is refreshed only when the base dialog actually opens, yet `true` is returned
        // either way.
        if (super.show()) {
            for (int i = 0; i < actors.length; i++) {
                if (i == index) {
                    actors[i].setVisible(true);
                } else {
                    actors[i].setVisible(false);
                }
            }
            title.setText(Localization.getByKey(titleTexts[index]));
            content.setText(Localization.getByKey(contentTexts[index]));
            coinLab.setText(String.valueOf(coinNums[index]));
            // Raised again because the buy button was added to the group after the label and would
            // otherwise draw over it.
            coinLab.toFront();
            ((BaseScreen) getGame().getScreen()).showCoinPanel(true);
        }
        return true;
    }

    @Override
    public boolean hide() {
        // The coin panel shown by `show` is hidden only when the base dialog really closes.
        if (super.hide()) {
            ((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        }
        return true;
    }

}
