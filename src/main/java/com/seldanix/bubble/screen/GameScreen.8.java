package com.seldanix.bubble.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.SkeletonData;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineActorPool;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.FlurryData;
import com.seldanix.bubble.util.MyMathUtils;
import java.util.ArrayList;

/**
 * Screen that aims, swaps and launches bubbles and props, and plays their Spine effects. bubbles
 * is indexed [row][column], and a target column is only accepted in 0..11.
 */
public class GameScreen extends BaseScreen {
    private GuideInfo guideInfo;
    final PropGroup[] propBalls;
    private MySpineActorPool sameSpinePool;
    private MySpineActorPool popSpinePool;
    private MySpineActorPool colorSpinePool;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;
    final Mark markInfo;
    private MySpineActor rayBorderSpine;
    private MySpineActor crossSpineActor;
    private MySpineActor boomSpineActor;
    private MySpineActor haloSpineActor;
    private MySpineGroup raySpineGroup;
    private BubbleActor readyBubble1;
    private BubbleActor readyBubble2;
    private BubbleActor readyBubble3;
    private BubbleActor ghostHideBall;
    private BubbleActor currentBall;
    FlushablePool<BubbleActor> myBubblePool;
    private int minH;
    private int beforeMinH;
    private int targetH;
    private int targetL;
    private int propType;
    private boolean propIsFull;
    boolean changeflag;
    private float topHeight;
    private final Vector2 centerPos;
    private final Vector2 startPos;
    private final Vector2 readyBall2Pos;
    private final Vector2 readyBall3Pos;
    private final Vector2 endPos;
    private final ArrayList<PathInfo> paths;
    private final BubbleActor[][] bubbles;
    private Group allBallGroup;
    Actor launchActor;
    private boolean isChangeBubble;
    private final StatisticaData statisticaData;

    private void initRaySpine() {
        raySpineGroup = new MySpineGroup("spine/bubble_jgxc.json");
        raySpineGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                raySpineGroup.setVisible(false);
            }
        });
        rayBorderSpine = new MySpineActor("spine/bubble_g.json");
        rayBorderSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                rayBorderSpine.setVisible(false);
            }
        });
        getGroup().addActor(rayBorderSpine);
        getGroup().addActor(raySpineGroup);
        raySpineGroup.setVisible(false);
        rayBorderSpine.setVisible(false);
        rayBorderSpine.setPosition(360, BubbleGame.getShipeiExtendViewport().getModY() + 520, Align.center);
        raySpineGroup.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center));
    }

    private void initCrossSpine() {
        crossSpineActor = new MySpineActor("spine/bubble_hxc.json");
        crossSpineActor.setOrigin(Align.center);
        crossSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                crossSpineActor.setVisible(false);
            }
        });
        crossSpineActor.setVisible(false);
        getGroup().addActor(crossSpineActor);
    }

    private void initBoomSpine() {
        boomSpineActor = new MySpineActor("spine/bubble_qxc.json");
        boomSpineActor.setOrigin(Align.center);
        boomSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                boomSpineActor.setVisible(false);
            }
        });
        boomSpineActor.setVisible(false);
        getGroup().addActor(boomSpineActor);
    }

    private void initPropHalo() {
        haloSpineActor = new MySpineActor("spine/bubble_qq.json");
        haloSpineActor.setOrigin(Align.center);
        haloSpineActor.setVisible(false);
        haloSpineActor.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center), Align.center);
        getGroup().addActor(haloSpineActor);
    }

    /**
     * full switches the bomb prop to its ready animation and logs a free collection. Otherwise the
     * progress animation is kept running without restarting and the count is refreshed.
     */
    private void showBoomFull(boolean full) {
        String str = "animation";
        if (full || !propBalls[0].checkCurrentAnimation(str)) {
            propBalls[0].setSpineAnimation(full ? "animation2" :  str, !full);
        }
        propBalls[0].clearState();
        propBalls[0].showProcess(!full);
        if (full) {
            statisticaData.setItemCollectCountBoom(statisticaData.getItemCollectCountBoom() + 1);
            getGame().getAnalysisHelper().levelInfo("level_bomb_get", String.valueOf(getGame().screenLogic.customNum));
            getGame().getAnalysisHelper().itemFreeCollect("1", "Free_Firebomb", statisticaData.getItemCollectCountBoom(), getGame().screenLogic.customNum);
            SoundPlayer.instance.playsound("sound/item_ready.ogg");
        } else {
            propBalls[0].updatePropNum();
        }
    }


    /**
     * Any type beyond the five animations falls back to the first one, but propType keeps the
     * original value.
     */
    private void showHaloSpine(int type) {
        if (haloSpineActor == null)
            return;
        propType = type;
        String[] anim = {"daoju2", "caiqiu", "daoju3", "daoju1", "daoju4"};
        if (type >= anim.length)
            type = 0;
        haloSpineActor.setVisible(true);
        haloSpineActor.getAnimationState().setAnimation(0, anim[type], true);
    }

    private void hideHaloSpine() {
        if (haloSpineActor == null)
            return;
        if (haloSpineActor.isVisible()) {
            haloSpineActor.setVisible(false);
        }
    }

    /**
     * The ready bubble is returned to the pool because the laser fires no ball. angle is in
     * degrees.
     */
    private void launchRaySpine(float angle) {
        readyBubble1.setVisible(false);
        myBubblePool.free(readyBubble1);
        SoundPlayer.instance.playsound("sound/laser_use.ogg");
        raySpineGroup.setOrigin(Align.center);
        raySpineGroup.setRotation(angle);
        raySpineGroup.setVisible(true);
        raySpineGroup.setAnimation("animation3", false, 0);

        rayBorderSpine.setVisible(true);
        rayBorderSpine.setAnimation("animation2", false, 0);
    }

    private void launchCrossSpine(float y) {
        SoundPlayer.instance.playsound("sound/lightning_use.ogg");
        crossSpineActor.setOrigin(Align.center);
        crossSpineActor.setPosition(360, y);
        crossSpineActor.setVisible(true);
        crossSpineActor.getAnimationState().setAnimation(0, "animation", false);
    }

    private void launchBoomSpine(float x, float y) {
        SoundPlayer.instance.playsound("sound/fireball_use.ogg");
        boomSpineActor.setOrigin(Align.center);
        boomSpineActor.setPosition(x, y);
        boomSpineActor.setVisible(true);
        boomSpineActor.getAnimationState().setAnimation(0, "animation", false);
    }

    /**
     * Pools and frees the pop effect by skin. The same-colour effect (prop type 3) has no skin and
     * goes back to sameSpinePool, and skinned ones go back to popSpinePool. A listener is added on
     * every obtain.
     */
    final MySpineActor getBallSpineActor(int colorType, float x, float y) {
        MySpineActor actor;
        if (markInfo.propType == 3) {
            actor = sameSpinePool.obtain();
            actor.init(null, x, y);
        } else {
            actor = popSpinePool.obtain();
            actor.init(Constant.skins[colorType], x, y);
        }
        actor.setVisible(false);
        MySpineActor mySpineActor = actor;
        actor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                if (mySpineActor.getSkeleton().getSkin() == null) {
                    sameSpinePool.free(mySpineActor);
                } else {
                    popSpinePool.free(mySpineActor);
                }
            }
        });
        allBallGroup.addActor(actor);
        return actor;
    }

    /**
     * The dye effect is created fresh, not pooled, and removes itself when its animation
     * completes.
     */
    private MySpineGroup getDyeSpineActor(float sx, float sy, float ex, float ey) {
        MySpineGroup mySpineActor = new MySpineGroup(Assets.getManager().get("spine/shexian.json", SkeletonData.class));
        mySpineActor.setPosition(ex, ey);
        mySpineActor.setRotation(MyMathUtils.getAngle(sx, sy, ex, ey));
        mySpineActor.toFront();
        mySpineActor.setVisible(false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                mySpineActor.clear();
                mySpineActor.remove();
            }
        });
        allBallGroup.addActor(mySpineActor);
        return mySpineActor;
    }

    private MySpineActor getColorfulSpineActor(float x, float y) {
        MySpineActor mySpineActor = colorSpinePool.obtain();
        mySpineActor.init(null, x, y);
        mySpineActor.setVisible(false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                colorSpinePool.free(mySpineActor);
            }
        });
        allBallGroup.addActor(mySpineActor);
        return mySpineActor;
    }

    /**
     * Swaps the ready bubbles with a short rotation animation, and returns false when swapping is
     * off or fewer than two bubbles are ready. Touch stays disabled until the animation ends.
     * Touch and the backgrounds are restored only if the game is not won.
     */
    private boolean changeBubbleOrder() {
        if (!isChangeBubble)
            return false;
        if (readyBubble1 == null || readyBubble2 == null) {
            return false;
        }
        SoundPlayer.instance.playsound("sound/bubble_switch.ogg");
        setTouch(false);
        changeflag = true;
        propType = readyBubble2.getPropType();
        if (propType != -1) {
            showHaloSpine(propType);
        } else {
            hideHaloSpine();
        }
        // With three ready bubbles they rotate as a ring: 1 goes to slot 3, 2 to slot 1, and 3 to
        // slot 2. Each bubble rotates about the same pivot (349, 295) in parent coordinates.
        if (readyBubble3 != null) {
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBallBg3.setVisible(false);
            final BubbleActor bubbleActor = readyBubble1;
            final BubbleActor actor = readyBubble2;
            final BubbleActor actor2 = readyBubble3;
            Vector2 vector2 = new Vector2(349, 295);
            // The pivot is converted into each bubble's local space so that setOrigin rotates it
            // around the shared point.
            readyBubble1.parentToLocalCoordinates(vector2);
            readyBubble1.setOrigin(vector2.x, vector2.y);
            vector2.set(349, 295);
            readyBubble2.parentToLocalCoordinates(vector2);
            readyBubble2.setOrigin(vector2.x, vector2.y);
            vector2.set(349, 295);
            readyBubble3.parentToLocalCoordinates(vector2);
            readyBubble3.setOrigin(vector2.x, vector2.y);
            readyBubble1.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        bubbleActor.setRotation(0);
                        bubbleActor.setOrigin(Align.center);
                        bubbleActor.setScale(0.8f);
                        bubbleActor.setPosition(readyBall3Pos.x, readyBall3Pos.y);
                    })));
            // The references are reassigned before the actions run, so each runnable places the
            // bubble that now owns that slot. Only the first bubble's runnable uses a captured
            // local.
            readyBubble1 = actor;

            readyBubble1.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        readyBubble1.setRotation(0);
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setScale(1);
                        readyBubble1.setPosition(startPos.x, startPos.y);
                    })));
            readyBubble2 = actor2;
            readyBubble2.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        readyBubble2.setRotation(0);
                        readyBubble2.setOrigin(Align.center);
                        readyBubble2.setScale(0.8f);
                        readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);
                        // changeflag is cleared by the last-slot animation only, and all three
                        // rotations last the same 0.15 s.
                        changeflag = false;
                        if (!getGame().screenLogic.gameWin) {
                            readyBallBg.setVisible(true);
                            readyBallBg2.setVisible(true);
                            readyBallBg3.setVisible(true);
                            setTouch(true);
                        }
                    })));
            readyBubble3 = bubbleActor;
        } else {
            // With two bubbles they swap around centerPos by 180 degrees. Each bubble ends at the
            // other's previous centre.
            BubbleActor readyBall1 = readyBubble1;
            BubbleActor readyBall2 = readyBubble2;
            readyBubble1 = readyBall2;
            float r2X = readyBall2.getX(Align.center);
            float r2Y = readyBall2.getY(Align.center);
            float r1X = readyBall1.getX(Align.center);
            float r1Y = readyBall1.getY(Align.center);
            Vector2 vector2 = new Vector2(centerPos);
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBubble1.parentToLocalCoordinates(vector2);
            readyBubble1.setOrigin(vector2.x, vector2.y);
            readyBubble1.addAction(sequence(rotateBy(180, 0.15f),
                    run(() -> {
                        readyBubble1.setRotation(0);
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setPosition(r1X, r1Y);
                        readyBubble1.setScale(1);
                        changeflag = false;
                        if (!getGame().screenLogic.gameWin) {
                            readyBallBg.setVisible(true);
                            readyBallBg2.setVisible(true);
                            setTouch(true);
                        }
                    })));

            readyBubble2 = readyBall1;
            vector2.set(centerPos);
            readyBubble2.parentToLocalCoordinates(vector2);
            readyBubble2.setOrigin(vector2.x, vector2.y);
            readyBubble2.addAction(sequence(rotateBy(180, 0.15f),
                    run(() -> {
                        readyBubble2.setRotation(0);
                        readyBubble2.setOrigin(Align.center);
                        readyBubble2.setScale(0.8f);
                        readyBubble2.setPosition(r2X, r2Y);
                    })));
        }
        return true;
    }

    /**
     * Accepts the laser regardless of target. Any other shot needs a non-negative row and a column
     * in 0..11.
     */
    private boolean dealErr() {
        // the laser prop needs no target cell
        if (propType == 4) {
            return true;
        }

        if (targetH < 0 || targetL < 0 || targetL > 11) {
            return false;
        }
        return true;
    }

    /**
     * Starts the shot along the traced paths and returns the seconds until the ball lands, or 0
     * when nothing is fired. The caller can use that to time the follow-up. Every path segment
     * moves at 1650 units per second, so a 825-unit segment takes 0.5 s.
     */
    private float launchBall() {
        // An empty path list or an out-of-range target aborts before any prop count or statistic
        // is touched.
        if (paths.size() == 0 || !dealErr())
            return 0;
        markInfo.propType = propType;
        markInfo.dropFlag = false;
        markInfo.setBounce(false);
        // A full prop, or a prop shown by an active guide, is free and only logged. Otherwise the
        // stored count is decremented, but only when isChangeBubble is false.
        if (propType != -1) {
            if (propIsFull ||
                    (guideInfo.isShow12Guide1() && propType == 1) ||
                    (guideInfo.isShow19Guide() && propType == 2) ||
                    (guideInfo.isShow23Guide() && propType == 3)) {
                if (propType == 0) {
                    statisticaData.setItemUsedCountBoom(statisticaData.getItemUsedCountBoom() + 1);
                    getGame().getAnalysisHelper().itemFreeUsed("1", "Free_Firebomb", statisticaData.getItemUsedCountBoom(), getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                    getGame().getAnalysisHelper().levelInfo("level_bomb_get_use", String.valueOf(getGame().screenLogic.customNum));
                    getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
                } else if (propType == 4) {
                    statisticaData.setItemUsedCountRocketfire(statisticaData.getItemUsedCountRocketfire() + 1);
                    getGame().getAnalysisHelper().itemFreeUsed("2", "Free_Rocketfire", statisticaData.getItemUsedCountRocketfire(), getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                    getGame().getAnalysisHelper().levelInfo("level_laser_get_use", String.valueOf(getGame().screenLogic.customNum));
                    getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
                }
            } else {
                if (!isChangeBubble) {
                    getGame().getGameData().setPropNum(propType, getGame().getGameData().getPropNum(propType) - 1);
                }
                updatePropBallNum(propType);
                getGame().getAnalysisHelper().itemUsed(String.valueOf(propType + 1), StatisticaData.PropName[propType], 1, getGame().screenLogic.customNum,
                        !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 0, "NULL", getGame().getGameData().getPropNum(propType));
            }
            getGame().getAnalysisHelper().levelInfo(FlurryData.propUseArr[propType], String.valueOf(getGame().screenLogic.customNum));
        }

        // From here on the shot counts toward statistics even if readyBubble1 turns out to be
        // null.
        hideHaloSpine();
        statisticaData.addBallCount();
        // beforeMinH keeps the lowest row from before this shot, so it can be compared after the
        // grid changes.
        beforeMinH = minH;
        float totalDelay = 0;
        readyBallBg.setVisible(false);
        if (readyBubble1 == null)
            return totalDelay;
        if (propType == -1) {
            statisticaData.setBallColor(readyBubble1.getColorType().getNumber());
        } else {
            // Props are recorded as colour values from 6 upward, one past the five prop types 0..4
            // given by propType + 6.
            statisticaData.setBallColor(propType + 6);
        }
        // The laser (type 4) never takes a grid cell. It only plays the ray and returns a fixed
        // 0.16 s delay.
        if (propType != 4) {
            readyBubble1.setH(targetH);
            readyBubble1.setL(targetL);
            statisticaData.setBallH(targetH);
            statisticaData.setBallL(targetL);
            ghostHideBall = null;
            // A ball can land on an occupied cell. A prop ball stays out of the grid and is freed
            // on arrival. A normal ball takes the cell, and the old occupant becomes
            // ghostHideBall.
            if (bubbles[targetH][targetL] != null) {
                if (propType != -1) {
                    ghostHideBall = readyBubble1;
                } else {
                    ghostHideBall = bubbles[targetH][targetL];
                    bubbles[targetH][targetL] = readyBubble1;
                }
            } else {
                bubbles[targetH][targetL] = readyBubble1;
            }

            // minH tracks the deepest row that holds a ball.
            if (targetH > minH)
                minH = targetH;
            currentBall = readyBubble1;
            allBallGroup.addActor(currentBall);
            currentBall.setTail(true);
            for (int i = 0; i < paths.size(); i++) {
                float moveTime;
                Vector2 endPos = paths.get(i).endPos;
                // The last segment ends at the grid cell's real position rather than the path end,
                // so the ball snaps into its slot.
                if (i == paths.size() - 1) {
                    Vector2 realPosition = currentBall.getRealPosition(topHeight);
                    // ghostHideBall is copied into a local so the delayed runnable frees the ball
                    // from this shot even if the field changes before it runs.
                    final BubbleActor ghostWall = ghostHideBall;
                    Runnable runnable = () -> {

                        if (currentBall != null) {
                            currentBall.setTail(false);
                        }
                        // The runnable reads markInfo.propType when it fires, not the local
                        // propType. markInfo is set at the start of launchBall.
                        if (markInfo.propType != -1) {
                            if (markInfo.propType == 2) {
                                launchCrossSpine(realPosition.y);
                            } else if (markInfo.propType == 0) {
                                launchBoomSpine(realPosition.x, realPosition.y);
                            } else if (markInfo.propType == 3) {
                                SoundPlayer.instance.playsound("sound/starlight_use.ogg");
                            } else {
                                MySpineActor colorfulSpineActor = getColorfulSpineActor(realPosition.x, realPosition.y);
                                colorfulSpineActor.addAction(run(() -> {
                                    colorfulSpineActor.setVisible(true);
                                    colorfulSpineActor.getAnimationState().setAnimation(0, "animation", false);
                                }));
                            }
                            generatorMarkLabel(0, markInfo.switchMark(LevelInfo.ColorType.RED, true), realPosition.x, realPosition.y, false);
                            myBubblePool.free(ghostWall);
                        }
                    };
                    moveTime = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, realPosition.x, realPosition.y) / 1650f;
                    currentBall.addAction(delay(totalDelay, moveToAligned(realPosition.x, realPosition.y, Align.center, moveTime)));
                    // The arrival callback is scheduled on launchActor rather than currentBall, so
                    // it still fires after currentBall has moved or been cleared.
                    launchActor.addAction(delay(totalDelay + moveTime, run(runnable)));
                } else {
                    moveTime = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, endPos.x, endPos.y) / 1650f;
                    // Any segment before the last one is a wall bounce, so the shot is marked as
                    // bounced.
                    markInfo.setBounce(true);
                    currentBall.addAction(delay(totalDelay, sequence(moveToAligned(endPos.x, endPos.y, Align.center, moveTime),
                                run(() -> SoundPlayer.instance.playsound("sound/bubble_bounce.ogg")))));
                }
                totalDelay += moveTime;
            }
        } else {
            statisticaData.setBallH(0);
            statisticaData.setBallL(0);
            totalDelay = 0f + 0.16f;
            launchRaySpine(MyMathUtils.getAngle(paths.get(0).endPos, paths.get(0).startPos) - 90);
        }
        return totalDelay;
    }

}
