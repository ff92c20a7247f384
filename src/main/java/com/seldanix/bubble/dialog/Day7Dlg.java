/*
 * Runs the seven-day login reward dialog. The constructor finds the seven day panels ("Panel_1" to
 * "Panel_7"), stores each panel's ready, claimed, locked and check-mark actors in parallel arrays,
 * and gives every panel a tap listener. Each time the dialog opens, show() works out each day's
 * state from the stored day number and today's completion flag, and lets only the claimable panel
 * be tapped. Tapping that panel credits coins and props to game data, logs each reward, plays the
 * coin animation on the CustomScreen, and marks today complete. The dialog hides itself when the
 * coin animation's callback runs.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.ClipGroup;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class Day7Dlg extends BaseDialog {

    /**
     * Chest animation in the day-7 panel. It switches to "animation2" when day 7 is claimed.
     */
    private final MySpineActor boxSpine;
    /**
     * These five arrays are parallel and use the day number minus one as index, so index 0 is day
     * 1. The constructor loop fills them and show() toggles them.
     */
    private final Group[] groups;
    private final Actor[] nikes;
    private final Actor[] readys;
    private final Actor[] passS;
    private final Actor[] noPassS;
    /**
     * One star animation shared by all days. show() moves it onto whichever panel is claimable,
     * and a tap hides it.
     */
    private MySpineActor starSpine = null;
    /**
     * True from the moment a reward is tapped until the coin animation's callback clears it.
     */
    public boolean isCollectCoin = false;

    public Day7Dlg(final BubbleGame game) {
        super(game, "7dayDlg");
        ClickButton closeButton = new ClickButton("closeannu", 684, 1031, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeButton);

        Group group = getGroup().findActor("Panel_7");
        boxSpine = new MySpineActor("spine/chest.json");
        boxSpine.setPosition(292.5f, 100, Align.center);
        group.addActor(boxSpine);

        // The clip group goes just before the chest in Panel_7's children, so it is drawn beneath
        // the chest. It sits 15 units higher than its default y.
        ClipGroup clipGroup = new ClipGroup(569, 190);
        clipGroup.setY(clipGroup.getY() + 15);
        group.addActorBefore(boxSpine, clipGroup);

        starSpine = new MySpineActor("spine/xingxing.json");
        getGroup().addActor(starSpine);

        // Coin reward per day, indexed by day minus one: day 1 gives 25 and day 7 gives 100.
        final long[] coinsNum = new long[]{25, 35, 45, 60, 70, 80, 100};
        groups = new Group[7];
        nikes = new Actor[7];
        readys = new Actor[7];
        passS = new Actor[7];
        noPassS = new Actor[7];
        // Gives days 2 to 6 one extra prop, looked up at day minus two: day 2 gives slot 0, day 3
        // slot 4, day 6 slot 3. Days 1 and 7 never read this array.
        int[] propIndexArr = new int[]{0, 4, 1, 2, 3};
        for (int i = 1; i <= 7; i++) {
            Group panel = getGroup().findActor("Panel_" + i);
            final Actor readyS = panel.findActor("yuanjiaojuxing_5_kaobei");
            final Actor passS = panel.findActor("yuanjiaojuxing_5_kaobei_1");
            final Actor nike = panel.findActor("duigou_0");

            noPassS[i - 1] = panel.findActor("yuanjiaojuxing_5_kaobei_2");
            readys[i - 1] = readyS;
            // The local passS shadows the field, so the field has to be reached through
            // Day7Dlg.this.
            Day7Dlg.this.passS[i - 1] = passS;
            groups[i - 1] = panel;
            nikes[i - 1] = nike;
            final Group group2 = panel;
            // 1-based day number captured for the listener. Both reward tables are read with
            // offsets from it.
            final int index = i;
            panel.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Disabling the panel on press stops later touches from reaching it. The 0.9
                    // scale is press feedback, reset to 1 near the end of touchUp.
                    group2.setTouchable(Touchable.disabled);
                    group2.setScale(0.9f);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // The whole dialog stops taking touches, so no other panel or the close button
                    // reacts while the reward animates.
                    Day7Dlg.this.setTouchable(Touchable.disabled);
                    starSpine.setVisible(false);
                    // Coins go into game data before any animation, so the analytics call right
                    // after reports the new total.
                    getGame().getGameData().setCoinNum(getGame().getGameData().getCoinNum() + coinsNum[index - 1]);
                    getGame().getAnalysisHelper().itemCollect("6",StatisticaData.PropName[5],(int)coinsNum[index - 1],0,3,StatisticaData.ItemCollect[2],(int) getGame().getGameData().getCoinNum());
                    SoundPlayer.instance.playsound("sound/daily_chest.ogg");
                    // Days 2 to 6 add one prop. For example, day 3 adds one to slot 4 and logs
                    // item id "5", which is the slot plus one.
                    if (index > 1 && index < 7) {
                        getGame().getGameData().setPropNum(propIndexArr[index - 2], getGame().getGameData().getPropNum(propIndexArr[index - 2]) + 1);
                        getGame().getAnalysisHelper().itemCollect(String.valueOf(propIndexArr[index - 2] + 1),StatisticaData.PropName[propIndexArr[index - 2]],1,0,3,StatisticaData.ItemCollect[2], getGame().getGameData().getPropNum(propIndexArr[index - 2]));
                    }
                    isCollectCoin = true;
                    // Day 7 adds one each to prop slots 3 and 2, hides the daily button and opens
                    // the chest. Here the coin animation starts only after a 0.7 s delay, run as
                    // an action on the day's claimed marker.
                    if (index == 7) {
                        getGame().getGameData().setPropNum(3, getGame().getGameData().getPropNum(3) + 1);
                        getGame().getGameData().setPropNum(2, getGame().getGameData().getPropNum(2) + 1);
                        getGame().getAnalysisHelper().itemCollect("4",StatisticaData.PropName[3],1,0,3,StatisticaData.ItemCollect[2], getGame().getGameData().getPropNum(3));
                        getGame().getAnalysisHelper().itemCollect("3",StatisticaData.PropName[2],1,0,3,StatisticaData.ItemCollect[2], getGame().getGameData().getPropNum(2));
                        ((CustomScreen) getGame().getScreen()).getDailyBtn().setVisible(false);
                        boxSpine.setAnimation("animation2", false);
                        passS.addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((CustomScreen) getGame().getScreen()).addCoinAnimation(String.valueOf(index), coinsNum[index - 1], new Runnable() {
                                    @Override
                                    public void run() {
                                        // Hiding and clearing the flag are the completion callback
                                        // handed to addCoinAnimation, so the dialog stays up until
                                        // that callback runs.
                                        hide();
                                        isCollectCoin = false;
                                    }
                                });
                            }
                        })));
                    } else {
                        ((CustomScreen) getGame().getScreen()).addCoinAnimation(String.valueOf(index), coinsNum[index - 1], new Runnable() {
                            @Override
                            public void run() {
                                hide();
                                isCollectCoin = false;
                            }
                        });
                    }
                    // With today marked complete, the next show() with the same day number draws
                    // this day as claimed (state 1).
                    getGame().getCustomData().setTodayComplete(true);
                    group2.setScale(1);
                    // The check mark is shrunk to zero, made visible, then swings up to full size
                    // over 0.1 s.
                    nike.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.1f, Interpolation.swing)));
                    ((CustomScreen) getGame().getScreen()).getDailyBtn().setAnimation("animation", false);
                    passS.setVisible(true);
                    readyS.setVisible(false);
                    group2.setTouchable(Touchable.disabled);
                }
            });
        }

        addMaskListener();
    }

    @Override
    public boolean show() {
        if (super.show()) {
            BaseScreen screen = (BaseScreen) getGame().getScreen();
            screen.showCoinPanel(true);
            screen.showAddCoinBtn(false);
            // The 1-based day the player is on, compared against each panel's day below.
            int dayNum = getGame().getCustomData().get7DayNum();
            for (int i = 1; i <= 7; i++) {
                int state;
                // Days before dayNum are claimed (1). dayNum itself is claimable (2) until today
                // is complete, then claimed. Later days are locked (3). Example: dayNum 3, not
                // complete, gives days 1–2 state 1, day 3 state 2, days 4–7 state 3.
                if (dayNum <= i) {
                    if (dayNum == i) {
                        if (!getGame().getCustomData().isTodayComplete()) {
                            state = 2;
                        } else {
                            state = 1;
                        }
                    } else {
                        state = 3;
                    }
                } else {
                    state = 1;
                }

                if (state == 1) {
                    passS[i - 1].setVisible(true);
                    noPassS[i - 1].setVisible(false);
                    readys[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(true);
                } else if (state == 2) {
                    readys[i - 1].setVisible(true);
                    passS[i - 1].setVisible(false);
                    noPassS[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(false);

                    // The star animation is named after the day number. It is placed at the
                    // panel's centre, 10 up for day 7 and otherwise 10 left and 30 down.
                    starSpine.setVisible(true);
                    starSpine.setAnimation(String.valueOf(i));
                    float x = groups[i - 1].getX(Align.center);
                    float y = groups[i - 1].getY(Align.center);
                    if (i == 7) {
                        y += 10;
                    } else {
                        x -= 10;
                        y -= 30;
                    }
                    starSpine.setPosition(x, y);

                } else {
                    passS[i - 1].setVisible(false);
                    noPassS[i - 1].setVisible(true);
                    readys[i - 1].setVisible(false);
                    nikes[i - 1].setVisible(false);
                }

                // Only a state-2 panel can be tapped, so at most one reward is collectable per
                // showing.
                if (state == 2) {
                    groups[i - 1].setTouchable(Touchable.enabled);
                } else {
                    groups[i - 1].setTouchable(Touchable.disabled);
                }
            }
        }
        // Returns true even when super.show() refused and nothing was updated.
        return true;
    }

    @Override
    public boolean hide() {
        // Undoes show()'s coin panel and add-coin button changes. The reward animation is hidden
        // only when the current screen is a CustomScreen.
        if (super.hide()) {
            BaseScreen screen = (BaseScreen) getGame().getScreen();
            screen.showCoinPanel(false);
            screen.showAddCoinBtn(true);
            if (screen instanceof CustomScreen) {
                ((CustomScreen) screen).hideRewardSpine();
            }
        }
        return true;
    }
}
