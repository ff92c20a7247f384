package com.seldanix.bubble.screen;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.BubbleState;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.myaction.MyActions;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyMathUtils;
import java.util.HashSet;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {
    private MySpineGroup add10Btn;
    private Group allBallGroup;
    private BubbleActor currentBall;
    private BubbleActor ghostHideBall;
    private Actor guideClickActor;
    private GuideInfo guideInfo;
    public GuideMaskGroup guideMaskGroup;
    public LabelPanel labelPanel;
    FlushablePool<BubbleActor> myBubblePool;
    private Group panelDown;
    MySpineActor spikesSpine;
    private int beforeMinH;
    private int centerL;
    private int ballNum;
    private int minH;
    private int maxH;
    private float topHeight;
    private final PathInfo leftEdg;
    private final PathInfo rightEdg;
    private final PathInfo topEdg;
    private final BubbleActor[][] bubbles;
    private final Actor delayActor;
    private final Actor touchCtrlActor;
    final PropGroup[] propBalls;
    final Mark markInfo;
    GuideHand guideHand;
    private GuideHand guideHand2;
    HashSet<DyeBallInfo> dyeBallList;

    class DyeBallInfo {
        float dyetime;
        BubbleActor bubbleActor;
        LevelInfo.ColorType dyeColor;
        public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType dyeColor, float dyetime) {
            this.bubbleActor = bubbleActor;
            this.dyetime = dyetime;
            this.dyeColor = dyeColor;
        }
    }

    private void dealMoveBallLogic(float time) {
        if (markInfo.isShowRadioFull) {
            markInfo.isShowRadioFull = false;
            showRadioFull(true, time);
        }
        Vector2 touchPos = null;
        if (markInfo.propType != 4)
            touchPos = currentBall.getRealPosition(topHeight);

        int dealOrder = 0;// 发射球赋予颜色的次序
        float minX = 720;
        float maxX = 0;
        int dropMarkSum = 0;
        int isHole = 0;
        int isEffToBoom = 0;
        int isHit = 0;
        int maxDropH = 0;
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor eleActor = bubbles[i][j];
                if (eleActor != null) {
                    eleActor.setWoodDeal(false);
                    if (eleActor.getState() == BubbleState.DEAL) {
                        if (eleActor.isDye()) {
                            LinkedList<BubbleActor> list = getNeighborBubbles(eleActor.getH(), eleActor.getL());
                            for (BubbleActor bubbleActor : list) {
                                // Only plain colored balls (number below 6) with no pending
                                // crystal color, ghost, color change, dye or +/- counter can be
                                // dyed by a neighbor.
                                if (bubbleActor.getColorType().getNumber() < 6
                                        && bubbleActor.getCrystleReadyColor() == null && bubbleActor.getGhostType() == 0
                                        && bubbleActor.isChangeColor() == false && bubbleActor.isDye() == false && bubbleActor.getIsSubOrAdd() == 0) {
                                    bubbleActor.setDyePos(eleActor.getX(Align.center), eleActor.getY(Align.center));
                                    // Dye targets are only collected here; they are applied after
                                    // the grid pass, once colorSet reflects which colors are still
                                    // on the board.
                                    dyeBallList.add(new DyeBallInfo(bubbleActor, eleActor.getColorType(), (time + eleActor.getDealOrder() * 0.08f)));
                                }
                            }
                        }
                        // The slot is cleared before the dealt ball's actions are queued, so the
                        // later passes over the grid see it as empty and it is never dropped or
                        // moved again.
                        bubbles[i][j] = null;
                        if (eleActor.getPropType() != -1) {
                            addDealPropAction(eleActor, time);
                        } else {
                            // Each ball's dealOrder staggers its effect by 0.08 s, so a chain of
                            // order 5 finishes about 0.4 s after time.
                            addDealAction(eleActor, time + eleActor.getDealOrder() * 0.08f);
                            dealSubAddBall(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        }
                        // dealOrder keeps the largest order seen, which later sets delayTime =
                        // time + dealOrder * 0.08; order 4 gives time + 0.32.
                        dealOrder = Math.max(eleActor.getDealOrder(), dealOrder);
                    } else if (eleActor.getState() == BubbleState.BCOLORFUL) {    // 爆破彩虹球逻辑
                        bubbles[i][j] = null;
                        dealSubAddBall(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        addColorFulAction(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        dealOrder = Math.max(eleActor.getDealOrder(), dealOrder);
                    } else if (eleActor.getState() == BubbleState.BCOLORFULDYE) {// 变色水晶球逻辑
                        // The crystal stays on the board as an ordinary ball; only its color
                        // switches, after the delay, in dealCrystalAction.
                        eleActor.setState(BubbleState.BSTAY);
                        dealCrystalAction(eleActor, time);
                        isEffToBoom = 1;
                    } else if (eleActor.getState() == BubbleState.BHIT) {// 锤子效果逻辑
                        eleActor.setState(BubbleState.BSTAY);
                        dealHitAction(eleActor, touchPos, time);
                        isHit = 1;
                    } else if (eleActor.getState() == BubbleState.BHOLE) {
                        bubbles[i][j] = null;
                        dealHoleAction(eleActor, time);
                        isHole = 1;
                    } else if (eleActor.getState() == BubbleState.BDROP) {
                        // maxDropH is the deepest row that drops, handed to every fall animation
                        // so falls can be lined up by row.
                        maxDropH = Math.max(maxDropH, eleActor.getH());
                        // Drop score, and its x range, are only collected when no prop is active.
                        if (markInfo.propType == -1) {
                            Vector2 tempV2 = eleActor.getRealPosition(topHeight);// 得到球真是位置
                            minX = Math.min(minX, tempV2.x);
                            maxX = Math.max(maxX, tempV2.x);
                            // 锤子，使用锤子时只消除不加炸弹条
                            dropMarkSum += markInfo.switchMark(eleActor.getColorType(), false) * markInfo.getDropMarkMutiple();// 转化得分
                            if (guideInfo.isCanClick2BoomGuide()) {
                                guideInfo.is2BoomOnce = false;
                                guideClickActor.setTouchable(Touchable.enabled);
                            }
                        }
                    } else if (eleActor.getState() == BubbleState.BWOODSTAY) {
                        eleActor.setState(BubbleState.BSTAY);
                        addBrokenEffect(time, eleActor);
                        eleActor.addAction(delay(time, Actions.run(() -> {
                            eleActor.setTexture(eleActor.getColorType());
                        })));
                    }
                }
            }
        }
        // 变色原球颜色列表刷新
        HashSet<LevelInfo.ColorType> colorSet = new HashSet<>();
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor eleActor = bubbles[i][j];
                if (eleActor != null && (eleActor.getState() == BubbleState.BSTAY || eleActor.getState() == BubbleState.BMOVE)) {
                    if (eleActor.getColorType().getNumber() < 6) {
                        if (eleActor.getCrystleReadyColor() != null)
                            colorSet.add(eleActor.getCrystleReadyColor());
                        else
                            colorSet.add(eleActor.getColorType());
                    }
                }
            }
        }
        float offTime = 0;
        for (DyeBallInfo e : dyeBallList) {
            // A queued neighbor that was itself dealt or dropped in this shot is skipped.
            if (e.bubbleActor.getState() == BubbleState.BSTAY) {
                addDyeAction(e.bubbleActor, e.dyetime, new LinkedList<>(colorSet), e.dyeColor);
                // Any applied dye pushes the move phase back by 0.1 s so the dye animation is seen
                // first.
                offTime = 0.1f;
            }
        }
        // The set is cleared each shot so no entry carries over to the next one.
        dyeBallList.clear();
        if (isWin()) {
            getGame().screenLogic.gameWin = true;
        }
        // 增加10次按钮出现
        if (ballNum < 11 && add10Btn.isVisible() == false) {
            add10Btn.setVisible(true);
            add10Btn.getAnimationState().setAnimation(0, "1", false);
        }
        // 分数提前加上
        markInfo.clearDrop();
        // The score label is centered between the leftmost and rightmost dropped balls; with no
        // drops minX stays 720 and maxX 0, giving x = 360.
        markInfo.setDrop(dropMarkSum, (minX + maxX) / 2, BubbleGame.getShipeiExtendViewport().getModY() + 300);
        // 分发消除动画
        subAddNumAction(time, isEffToBoom == 1, isHole == 0 && markInfo.propType == -1);// isEffToBoom延迟
        // 执行移动逻辑
        float delayTime = time + dealOrder * 0.08f;
        if (isHit != 0) {
            // A hammer hit adds 0.25 s, the length of its two-part shake (0.1 + 0.15).
            delayTime += 0.25f;
        }
        int addBooms = 0;
        if (markInfo.propType == -1 && ghostHideBall != null) {
            if (ghostHideBall.getState() == BubbleState.BSTAY) {
                // A hidden ghost that survived is put back into the grid, so the move pass below
                // treats it as a normal ball.
                bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            } else if (ghostHideBall.getState() == BubbleState.BDROP) {
                if (!getGame().screenLogic.gameWin && markInfo.freeBoomNum < 20 && markInfo.propType == -1) {
                    dealDropAction(ghostHideBall, true, delayTime, maxDropH);
                    // addBooms is set to 1 here, not incremented, and the grid loop below adds one
                    // per dropped ball on top of it.
                    addBooms = 1;// 之后统一添加炸弹条
                } else {
                    dealDropAction(ghostHideBall, false, delayTime, maxDropH);
                }
            } else if (ghostHideBall.getState() == BubbleState.DEAL)
                ghostHideBall.addAction(Actions.delay(time, MyActions.remove(myBubblePool)));
        }
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor bubbleActor = bubbles[i][j];
                if (bubbleActor != null) {
                    if (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE) {
                        bubbleActor.setState(BubbleState.BSTAY);
                        if (bubbleActor.isChangeColor())
                            bubbleActor.addDelayChangeColor(delayTime);
                        if (bubbleActor.getGhostType() != 0)
                            bubbleActor.addDelayGhost(delayTime);
                    } else if (bubbleActor.getState() == BubbleState.BDROP) {
                        // The slot is cleared by the ball's own H/L, which match i/j for balls
                        // stored in the grid.
                        bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;
                        // Drops only feed the bomb bar while it is below 20 and no prop is active;
                        // after a win, balls fall without going to the bar.
                        if (markInfo.freeBoomNum < 20 && markInfo.propType == -1) {
                            addBooms++;
                            dealDropAction(bubbleActor, !getGame().screenLogic.gameWin, delayTime, maxDropH);
                        } else {
                            dealDropAction(bubbleActor, false, delayTime, maxDropH);
                        }
                    }
                }
            }
        }
        // Each extra drop widens the bomb prop by 20; three drops give 240 + 60 = 300.
        propBalls[0].setV(240 + addBooms * 20);
        guideBoom();
        // dealMoveLogic must run after all removals so minH reflects the cleared grid.
        int updown = dealMoveLogic();
        if (markInfo.propType == 2 && updown != 0)
            delayTime += 0.3f;// 山脉延时
        delayTime += offTime;
        float moveTime;
        if (updown != 0) {
            moveTime = dealMoveBallAction(updown, delayTime);
        } else {
            correctPosition(delayTime);
            moveTime = 0;
        }
        // ballNum never goes below zero.
        if (ballNum > 0)
            ballNum--;
        else
            ballNum = 0;
        if (isFail()) {
            markInfo.setFail(true);
        }
        updateBallNum();
        if (markInfo.propType == -1) {
            changeBall();
        } else
            changeBallProp();
        // When the grid does not move, touch is turned off once the animations are done; when it
        // moves, dealMoveBallAction turns touch back on.
        if (!getGame().screenLogic.gameWin && updown == 0) {
            touchCtrlActor.clearActions();
            touchCtrlActor.addAction(delay(delayTime + moveTime, Actions.touchable(Touchable.disabled)));
        }
        if (!getGame().screenLogic.gameWin && !markInfo.isFail()) {
            showNoForgetProp();
        }
        // On a fail, the check waits for the grid move too, so the fail screen does not cover the
        // moving balls.
        delayTime = markInfo.isFail() ? delayTime + moveTime : delayTime;
        delayActor.addAction(Actions.delay(delayTime, Actions.run(() -> {
            if (getGame().screenLogic.gameWin) {
                markInfo.propType = -1;
                gameWin();
            } else if (markInfo.isFail()) {
                gameFail();
            }
        })));
    }

    void addBrokenEffect(float time, BubbleActor eleActor) {
        MySpineActor iceBroken = new MySpineActor(Constant.SPINE_SPECIAL_ICE_BROEAN);
        iceBroken.setPosition(eleActor.getX(Align.center), eleActor.getY(Align.center));
        iceBroken.setVisible(false);
        iceBroken.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // The spine removes itself when its animation completes, so each call leaves no
                // actor behind.
                iceBroken.clear();
                iceBroken.remove();
            }
        });
        iceBroken.addAction(sequence(delay(time, run(() -> {
            iceBroken.setVisible(true);
            // One of three break animations is chosen; the first is named "animation" with no
            // number.
            int random = MathUtils.random(1, 3);
            if (random == 1) {
                iceBroken.getAnimationState().setAnimation(0, "animation", false);
            } else {
                iceBroken.getAnimationState().setAnimation(0, "animation" + random, false);
            }
        }))));
        allBallGroup.addActor(iceBroken);
    }

    private void guideBoom() {
        if (guideInfo.isShow2BoomGuide()) {
            guideMaskGroup.addAction(Actions.delay(1.3f, Actions.run(() -> {
                // The mask is shifted up by half the viewport's extra height, matching where the
                // bomb prop sits on taller screens.
                guideMaskGroup.show(74, 152 + (BubbleGame.getShipeiExtendViewport().getModY() / 2), 200, 200);
                labelPanel.show(Localization.getByKey("get_firebomb_guide"),
                        Actions.run(() -> guideInfo.is2BoomComplete = true), 0.2f, true);
                guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.top) + 100, 0,
                        GuideArrow.guideArrowAction(), false, false);
            })));
        }
    }

    private void correctPosition(float time) {
        Actor temp = new Actor();
        getGroup().addActor(temp);
        // after() waits for the actor's other actions, and removeActor drops this temporary actor
        // once the snap is done.
        temp.addAction(after(sequence(delay(time), run(() -> {
            for (BubbleActor[] bubbleActors : bubbles) {
                for (BubbleActor bubbleActor : bubbleActors) {
                    if (bubbleActor != null && (bubbleActor.getState() == BubbleState.BSTAY
                            || bubbleActor.getState() == BubbleState.BMOVE)) {
                        Vector2 tempV2 = bubbleActor.getRealPosition(topHeight);
                        bubbleActor.setPosition(tempV2.x, tempV2.y, Align.center);
                    }
                }
            }
        }), removeActor())));
    }

    /**
     * 把球向上显示到顶端的恰当位置
     */
    private float dealMoveBallAction(int dUp, float time) {
        // Move time grows with the row shift: each row takes (2R - 10) / 510 seconds, and the sign
        // of dUp is ignored.
        float moveTime = Math.abs(dUp * (BubbleActor.get2R() - 10f) / (255f * 2f));
        delayActor.addAction(after(sequence(delay(time, run(() -> {
            for (BubbleActor[] bubbleActors : bubbles) {
                for (BubbleActor bubble : bubbleActors) {
                    if (bubble != null && (bubble.getState() == BubbleState.BSTAY
                            || bubble.getState() == BubbleState.BMOVE)) {
                        if (dUp > 0) {
                            // Only balls moving upward are marked BMOVE; each is set back to BSTAY
                            // when its own move ends.
                            bubble.setState(BubbleState.BMOVE);
                        }
                        Vector2 tempV2 = bubble.getRealPosition(topHeight);
                        bubble.addAction(after(sequence(moveToAligned(tempV2.x, tempV2.y,
                                Align.center, moveTime, Interpolation.pow3Out), run(() -> bubble.setState(BubbleState.BSTAY)))));
                    }
                }
            }
        })), delay(moveTime, run(() -> {
            // Touch returns after moveTime unless the game has been won or lost in the meantime.
            if (!markInfo.isFail() && !getGame().screenLogic.gameWin) {
                setTouch(true);
            }
        })))));
        return moveTime;
    }

    /**
     * 最底端的小球作为可放置的点
     */
    private int dealMoveLogic() {
        updateMinH();
        int dUp = 0;
        // The grid scrolls so its lowest row sits at centerL; a positive dUp means rows were
        // cleared and the view moves by the gap, and a shift never goes past centerL.
        if (beforeMinH > centerL) {
            if (minH <= centerL) {
                dUp = centerL - beforeMinH;
            } else {
                dUp = minH - beforeMinH;
            }
        } else if (minH > beforeMinH && minH > centerL) {
            dUp = minH - beforeMinH;
        }
        updateTopHeight();
        // The edges must end their old move before topEdg starts the new one with the same dUp.
        rightEdg.endMove(dUp);
        leftEdg.endMove(dUp);
        topEdg.endMove(dUp);
        topEdg.startMove(dUp);
        return dUp;
    }

    private void dealDropAction(BubbleActor bubbleActor, boolean hasBoom, float time, int top) {
        bubbleActor.toFront();
        Vector2 vector2 = new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
        // The bomb prop's center is taken into the parent's space of panelDown so the dropped ball
        // can fly to it on screen.
        panelDown.localToParentCoordinates(vector2);
        if (hasBoom) {
            SequenceAction sequenceAction = sequence(delay(time), MyActions.fall(bubbleActor.getH(), top),
                    run(() -> {
                        SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
                        generatorMarkLabel(0, markInfo.switchMark(bubbleActor.getColorType(), false),
                                bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
                    }),
                    delay(0.3f));
            // The flight into the bomb bar, and bar filling, only start from level 4 on.
            if (getGame().screenLogic.customNum >= 4) {
                sequenceAction.addAction(parallel(run(() -> bubbleActor.setTail(true)),
                        scaleTo(0.4f, 0.4f, 0.3f, Interpolation.linear),
                        moveToAligned(vector2.x, vector2.y, Align.bottomLeft, 0.3f, Interpolation.linear)));
                sequenceAction.addAction(run(() -> {
                    // dropFlag stops the bar from filling; at exactly 20 the full state and its
                    // guides fire once.
                    if (markInfo.freeBoomNum < 20 && !markInfo.dropFlag) {
                        markInfo.freeBoomNum++;
                        if (markInfo.freeBoomNum == 20) {
                            if (guideInfo.isShowBoomFinish() && !guideMaskGroup.isVisible()) {// 炸弹满的时候
                                guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center),
                                        0, null, false, true);
                                guideClickActor.setTouchable(Touchable.disabled);
                            }
                            showBoomFull(true);
                            if (guideHand2.isShowBoomGuideHand() && !guideHand.isVisible()) {
                                guideHand2.guideHandAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
                            }
                        }
                        // Bar progress is freeBoomNum / 20, so 10 bombs show half full.
                        propBalls[0].setProcess((float) markInfo.freeBoomNum / 20);
                    }
                }));
            }
            sequenceAction.addAction(MyActions.remove(myBubblePool));
            bubbleActor.addAction(sequenceAction);
        } else {
            bubbleActor.addAction(sequence(delay(time), MyActions.fall(bubbleActor.getH(), top),
                    run(() -> {
                        generatorMarkLabel(0, markInfo.switchMark(bubbleActor.getColorType(), false),
                                bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
                        SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
                    }), MyActions.remove(myBubblePool)));
        }
    }

    private void dealHoleAction(BubbleActor bubbleActor, float time) {
        bubbleActor.addAction(sequence(delay(time, run(() -> {
            spikesSpine.setPosition(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), Align.center);
            spikesSpine.setVisible(true);
            // With no color the spike effect is hidden, but its sound still plays.
            if (bubbleActor.getColorType() != null) {
                String name = Constant.skins[bubbleActor.getColorType().getNumber()];
                spikesSpine.setAnimation(name, false);
            } else {
                spikesSpine.setVisible(false);
            }
            SoundPlayer.instance.playsound("sound/spike_bubble.ogg");
            // A new listener is added to the shared spike spine each time a hole fires, so
            // listeners build up over repeated holes.
            spikesSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    spikesSpine.setVisible(false);
                }
            });
        })), MyActions.remove(myBubblePool)));
    }

    private void dealCrystalAction(BubbleActor bubbleActor, float time) {
        // The color info updates at once, while the real color type switches only after the delay.
        bubbleActor.setColorInfo(bubbleActor.getCrystleReadyColor());
        bubbleActor.addAction(delay(time, run(() -> {
            bubbleActor.setColorType(bubbleActor.getCrystleReadyColor());
            bubbleActor.setCrystleReadyColor(null);
        })));
    }

    private void dealHitAction(BubbleActor bubbleActor, Vector2 touchPos, float time) {
        if (markInfo.propType != 4 && touchPos != null) {
            float x = bubbleActor.getX(Align.center);
            float y = bubbleActor.getY(Align.center);
            float dr = BubbleActor.getR() / 2;
            Vector2 touchV2 = new Vector2(touchPos.x, touchPos.y);
            Vector2 rightVector = new Vector2(x, y);
            // The ball is pushed half a radius away from the shot point along the line joining
            // them, then moved back.
            float angle = MyMathUtils.getAngle(touchV2, rightVector);
            float xS = MathUtils.cosDeg(angle) * dr;
            float yS = MathUtils.sinDeg(angle) * dr;
            rightVector.sub(xS, yS);
            // A wood ball shows its broken texture at the peak of the shake.
            if (bubbleActor.getColorType() == LevelInfo.ColorType.WOOD) {
                addBrokenEffect(time, bubbleActor);
                bubbleActor.addAction(sequence(delay(time), moveToAligned(rightVector.x, rightVector.y, Align.center, 0.1f, Interpolation.pow2InInverse), run(() -> {
                    bubbleActor.setTexture(bubbleActor.getColorType());
                }), moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)));
            } else {
                bubbleActor.addAction(sequence(delay(time), moveToAligned(rightVector.x, rightVector.y, Align.center, 0.1f, Interpolation.pow2InInverse),
                        moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)));
            }
        }
    }
}
