package com.seldanix.bubble.screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.DrawLineActor;
import com.seldanix.bubble.actor.MyImage;
import com.seldanix.bubble.actor.PropCircle;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.dialog.AdDlg;
import com.seldanix.bubble.dialog.PropShopDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineActorPool;
import com.seldanix.bubble.util.LabelPool;
import com.seldanix.bubble.util.Localization;
import java.util.ArrayList;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

    private Level level;
    private final Vector2 startPos;
    private BubbleActor readyBubble1;
    private final Vector2 readyBall2Pos;
    private BubbleActor readyBubble2;
    private final Vector2 readyBall3Pos;
    private BubbleActor readyBubble3;

    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;

    private Group showCircleBall;

    final PropGroup[] propBalls;

    public LabelPanel labelPanel;

    GuideHand guideHand;
    private final ArrayList<PathInfo> paths;

    private BubbleActor propCoverBall;

    private GuideHand guideHand2;
    private BubbleActor currentBall;
    private int propType;
    private MySpineActorPool popSpinePool;
    private MySpineActorPool sameSpinePool;
    private MySpineActorPool colorSpinePool;
    private FlushablePool<MyImage> myImagePool;
    private LabelPool labelPool5;
    private LabelPool labelPool6;
    private LabelPool labelPool7;
    private Actor guideClickActor;
    private final BubbleActor[][] bubbles;
    private GuideInfo guideInfo;
    private boolean propIsFull;
    private AdDlg adDlg;
    boolean changeflag;
    private GuideArrow guideArrow;
    private DrawLineActor drawLineActor;
    private Pool<PropCircle> propCirclePool;
    private LinkedList<PropCircle> propCirclesList;
    /**
     * Holds the bubbles tagged by signPropRemove, each given the dealing order of the circle that
     * marked it, in the order they were added.
     */
    private final LinkedList<BubbleActor> propSignList;

    private int ballNum;
    private int maxH;
    final Mark markInfo;
    public GuideMaskGroup guideMaskGroup;
    private PropShopDlg propShopDlg;
    private FlushablePool<Vector2> vector2Pool;
    FlushablePool<BubbleActor> myBubblePool;
    private boolean propState;
    private boolean isCanGetRay;
    // neighbour offsets for odd rows
    private static final int[] djx = {0, 0, -1, -1, 1, 1};
    private static final int[] djy = {-1, 1, 0, 1, 0, 1};
    // neighbour offsets for even rows
    private static final int[] dox = {0, 0, -1, -1, 1, 1};
    private static final int[] doy = {-1, 1, -1, 0, -1, 0};

    private boolean isChangeBubble;

    private void fitWideScreen() {
        // The side walls are added only when the viewport has extra width past the 720-wide play
        // area. Each wall is as wide as that extra and 1280 high, and is shaded by tinting a white
        // nine-patch to 40% black.
        if (BubbleGame.getShipeiExtendViewport().getXmore() > 0) {
            Image leftWall = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            Image rightWall = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            leftWall.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), 1280);
            rightWall.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), 1280);
            leftWall.setPosition(BubbleGame.getShipeiExtendViewport().getModX() / 2, 640, Align.center);
            rightWall.setPosition(BubbleGame.getShipeiExtendViewport().getXmore() / 2 + 720, 640, Align.center);
            Color color = new Color(0f, 0f, 0f, 0.4f);
            leftWall.setColor(color);
            rightWall.setColor(color);
            getGroup().addActor(leftWall);
            getGroup().addActor(rightWall);
        }
    }

    /**
     * Returns the up to six grid neighbours of (h, l) that are present and in their dealt state.
     * Even rows hold 11 columns and odd rows 10, so the column bound is worked out from the
     * neighbour's own row, not from h. Cells outside 0..maxH-1 are skipped, so a cell on an edge
     * yields fewer neighbours.
     */
    private LinkedList<BubbleActor> getNeighborBubbles(int h, int l) {
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {
            offsetx = dox;
            offsety = doy;
        } else {
            offsetx = djx;
            offsety = djy;
        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()) continue;
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    /**
     * Like getNeighborBubbles, but it also requires isDeal() and clears that flag on every bubble
     * it returns. A later call therefore never returns the same bubble again, which lets a flood
     * fill visit each bubble only once. The flags have to be set again before the next search.
     */
    private LinkedList<BubbleActor> getNeighborBubblesByDeal(int h, int l) {
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {

            offsetx = dox;
            offsety = doy;
        } else {

            offsetx = djx;
            offsety = djy;

        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()
                    || !bubbles[currh][currl].isDeal()) continue;
            bubbles[currh][currl].setDeal(false);
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    /**
     * Like getNeighborBubbles, but it keeps only neighbours whose colour type equals the given
     * colour. This is the step used to spread a same-colour match.
     */
    private LinkedList<BubbleActor> getNeighborBubblesByState(int h, int l, LevelInfo.ColorType color) {
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {
            offsetx = dox;
            offsety = doy;
        } else {
            offsetx = djx;
            offsety = djy;
        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()
                    || !(bubbles[currh][currl].getColorType() == color)) continue;
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    private void hideGuideImg() {
        if (guideArrow != null && guideArrow.isVisible()) guideArrow.hide();
        if (guideHand != null && guideHand.isVisible()) guideHand.hide();
        drawLineActor.clearPool();
        clearRay();
    }

    public AdDlg getAdDlg() {
        return adDlg;
    }

    /**
     * The check ballNum - num < 2 looks at the count from before this call, so the ready slots are
     * refilled only when fewer than two balls were left. Slots that are already filled are kept.
     * New balls are inserted after showCircleBall so that they are drawn above it.
     */
    public void addBubbles(int num) {
        ballNum += num;
        updateBallNum();
        readyBallBg.setVisible(true);
        if (markInfo.isFail()) {
            markInfo.setFail(false);
        }
        readyBallBg2.setVisible(propType == -1 || changeflag);
        // refill the ready balls if there were fewer than two left
        if ((propType == -1 || isChangeBubble) && ballNum - num < 2) {
            if (readyBubble1 == null) {
                readyBubble1 = generatorBubble();
                readyBubble1.setBubbleActor(startPos.x, startPos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble1);
            }
            if (readyBubble2 == null) {
                readyBubble2 = generatorBubble();
                readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble2);
                readyBubble2.setScale(0.8f);
            }
        }
    }

    private BubbleActor generatorBubble() {
        return myBubblePool.obtain();
    }

    public void addExtraProp() {
        // Below 20 charges, the bomb is loaded directly as the current ball. At 20 or more, one
        // bomb is added to the stored prop count instead and reported to analytics.
        if (markInfo.freeBoomNum < 20) {
            showHaloSpine(0);
            if (readyBubble3 != null) {
                myBubblePool.free(readyBubble3);
                readyBubble3 = null;
            }
            readyBubble3 = generatorBubble();
            readyBubble3.setBubbleActor(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center), 0);
            readyBubble3.setTouchable(Touchable.disabled);
            getGroup().addActorBefore(showCircleBall, readyBubble3);
            readyBubble3.addAction(Actions.moveToAligned(startPos.x, startPos.y, Align.center, 0.15f));
            // shift the queue back: the new bomb ball becomes the current one
            BubbleActor bombBall = readyBubble3;
            readyBubble3 = readyBubble2;
            readyBubble3.addAction(Actions.parallel(
                    Actions.moveToAligned(readyBall3Pos.x, readyBall3Pos.y, Align.center, 0.15f),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f)));
            readyBubble2 = readyBubble1;
            readyBubble2.addAction(Actions.parallel(
                    Actions.moveToAligned(readyBall2Pos.x, readyBall2Pos.y, Align.center, 0.15f),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f)));
            readyBubble1 = bombBall;
            readyBallBg3.setVisible(true);
        } else {
            getGame().getGameData().setPropNum(0, getGame().getGameData().getPropNum(0) + 1);
            getGame().getAnalysisHelper().itemCollect("1", StatisticaData.PropName[0], 1,
                    getGame().screenLogic.customNum, 1, StatisticaData.ItemCollect[0],
                    getGame().getGameData().getPropNum(0));
        }
    }

    /**
     * A prop is free when its charge is full: the bomb (type 0) at 20 charges or more, and type 4
     * at 7 or more. Any other prop with no stock opens the shop and returns, unless the guide for
     * that prop is showing. In that case the prop is used even though the count is zero.
     */
    public void propBallListener(int propType, boolean showAction) {
        int propNum = getGame().getGameData().getPropNum(propType);
        // a free prop is ready when its charge counter is full
        boolean freeProp = (propType == 0 && markInfo.freeBoomNum >= 20)
                || (propType == 4 && markInfo.freeRadioNum >= 7);
        guideHand2.hide();
        if (!freeProp) {
            propIsFull = false;
            if (propNum <= 0) {
                if ((!guideInfo.isShow12Guide1() || propType != 1) && (!guideInfo.isShow19Guide() || propType != 2)
                        && (!guideInfo.isShow23Guide() || propType != 3)) {
                    propShopDlg.setProp(propType);
                    propShopDlg.setInGame(true);
                    propShopDlg.show();
                    return;
                }
            } else {
                // In levels 13, 24 and 20, using a stocked prop resets the matching guide's
                // forgot-to-use counter.
                if (13 == getGame().screenLogic.customNum) {
                    guideInfo.colorfulForgetUse = 0;
                }
                if (24 == getGame().screenLogic.customNum) {
                    guideInfo.crossForgetUse = 0;
                }
                if (20 == getGame().screenLogic.customNum) {
                    guideInfo.sameForgetUse = 0;
                }
            }
        } else {
            propIsFull = true;
            if (propType == 0) {
                markInfo.dropFlag = true;
            }
        }
        isChangeBubble = false;
        this.propType = propType;
        showHaloSpine(propType);
        generatorProp(propType);
        // The vertical centre of the guide mask is moved up by half of the extra viewport height,
        // so it stays on the same spot on tall screens.
        float maskY = BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 310;
        if (propType == 4) {
            SoundPlayer.instance.playsound("sound/laser_ready.ogg");
            if (markInfo.freeRadioNum >= 7) {
                if (getGame().screenLogic.customNum == 6) {
                    hideGuideImg();
                }
                radioProcessClear();
                markInfo.clearFreeRadioNum();
                if (guideInfo.is6GuideShowRadio2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, maskY, 350, 350);
                    labelPanel.show(Localization.getByKey("shot_rocketfire_guide"), null, true);
                }
                // A free prop spends the whole charge, and the normal show animation is skipped
                // for it.
                showAction = false;
            }
        } else if (propType == 0) {
            SoundPlayer.instance.playsound("sound/fireball_ready.ogg");
            if (getGame().screenLogic.customNum == 4) {
                hideGuideImg();
            }
            if (markInfo.freeBoomNum >= 20) {
                boomProcessClear();
                markInfo.clearFreeBoomNum();
                if (guideInfo.is2GuideShowBoom2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, maskY, 350, 350);
                    labelPanel.show(Localization.getByKey("shot_firebomb_guide"), null, true);
                }
                showAction = false;
            }
        } else if (propType == 2) {
            SoundPlayer.instance.playsound("sound/lightning_ready.ogg");
        } else if (propType == 1) {
            SoundPlayer.instance.playsound("sound/rainbow_ready.ogg");
        } else if (propType == 3) {
            SoundPlayer.instance.playsound("sound/starlight_ready.ogg");
        }
        showPropBall(false, showAction);
    }

    public void updatePropBallNum(int propType) {
        // Bomb counts are not updated before level 4, or while a free bomb is charged. In that
        // state the prop slot is showing the free bomb rather than the stock count.
        if (propType == 0 && 4 > getGame().screenLogic.customNum) {
            return;
        }
        if (propType == 0 && markInfo.freeBoomNum >= 20) {
            return;
        }
        propBalls[propType].updatePropNum();
    }

    @Override
    public void showMask(Group group, boolean show) {
        if (show) {
            dlgList.add(group);
        } else {
            dlgList.remove(group);
        }
    }

    /**
     * If a ball change is already under way, this only records propState and returns. Otherwise
     * the prop ball is removed, and with needResum the ball in slot 1 is returned to the pool. The
     * ball hidden under the prop, if any, then becomes slot 1 again.
     */
    private void resumeProp(boolean needResum) {
        propType = -1;
        if (isChangeBubble) {
            propState = true;
            return;
        }
        isChangeBubble = true;
        propState = false;
        showPropBall(true, false);
        if (readyBubble1 != null && needResum) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (propCoverBall != null) {
            readyBubble1 = propCoverBall;
            propCoverBall = null;
        }
        if (readyBubble1 == null) {
            return;
        }
        readyBubble1.setVisible(true);
        if (readyBubble1.getPropType() != -1) {
            showHaloSpine(readyBubble1.getPropType());
        }
        readyBallBg.setVisible(true);
    }

    /**
     * readyBubble1 must not be null here. The touch input and changeflag are restored only when
     * needResum is true and the game has not been won. Slots 2 and 3 play their grow animation
     * after slot 1 finishes.
     */
    void resumePropAction(boolean needResum) {
        if (needResum) {
            changeflag = true;
        }
        if (needResum) {
            readyBubble1.clearActions();
        }
        readyBubble1.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out), Actions.run(() -> {
                    if (getGame().screenLogic.gameWin || !needResum) {
                        return;
                    }
                    changeflag = false;
                    setTouch(true);
                })));
        if (readyBubble2 != null) {
            readyBubble2.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out))));
            readyBallBg2.setVisible(true);
        }
        if (readyBubble3 != null) {
            readyBubble3.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out))));
            readyBallBg3.setVisible(true);
        }
    }

    private void initPropCircles() {
        propCirclesList = new LinkedList<>();
        propCirclePool = new Pool<PropCircle>() {
            @Override
            protected PropCircle newObject() {
                return new PropCircle();
            }
        };
    }

    /**
     * Returns the ready balls and the ball in flight to their pools, then flushes every pool. This
     * drops all outstanding obtained objects, so it has to run after the actors that were in use
     * have been released.
     */
    void clearPool() {
        if (readyBubble1 != null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBubble3 = null;
        }
        if (currentBall != null) {
            myBubblePool.free(currentBall);
            currentBall = null;
        }
        popSpinePool.freeComplete();
        sameSpinePool.freeComplete();
        colorSpinePool.freeComplete();
        myImagePool.flush();
        myBubblePool.flush();
        labelPool7.freeComplete();
        labelPool6.freeComplete();
        labelPool5.freeComplete();
        vector2Pool.flush();
    }

    private void initImagePool() {
        myImagePool = new FlushablePool<MyImage>() {
            @Override
            protected MyImage newObject() {
                return new MyImage();
            }
        };
        SkeletonData skeletonData = Assets.getManager().get("spine/color2.json");
        SkeletonData sameSpineData = Assets.getManager().get("spine/tsxc_1.json");
        SkeletonData colorSpineData = Assets.getManager().get("spine/csxc.json");

        popSpinePool = new MySpineActorPool(skeletonData, new AnimationStateData(skeletonData));
        sameSpinePool = new MySpineActorPool(sameSpineData, new AnimationStateData(sameSpineData));
        colorSpinePool = new MySpineActorPool(colorSpineData, new AnimationStateData(colorSpineData));

        labelPool5 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[5], BitmapFont.class));
        labelPool6 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[6], BitmapFont.class));
        labelPool7 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[7], BitmapFont.class));
        // free ignores objects this pool never handed out, or already freed. This way a ball
        // shared between two slots, or released twice, is not put into the free list twice.
        myBubblePool = new FlushablePool<BubbleActor>() {
            @Override
            protected BubbleActor newObject() {
                return new BubbleActor();
            }

            @Override
            public void free(BubbleActor object) {
                if (obtained.indexOf(object, true) == -1) return;
                super.free(object);
            }
        };
        // Both flush and free reset vectors to (0,0), so an obtained vector never keeps old
        // coordinates.
        vector2Pool = new FlushablePool<Vector2>() {
            @Override
            protected Vector2 newObject() {
                return new Vector2();
            }

            @Override
            protected void reset(Vector2 object) {
                super.reset(object);
                object.set(0, 0);
            }
        };
    }


    public ArrayList<PathInfo> getPaths() {
        return paths;
    }


    public BubbleActor getReadyBubble1() {
        return readyBubble1;
    }

    private void showPropCircle() {
        int size = propCirclesList.size();
        //清除上次
        while (--size >= 0) {
            PropCircle propCircle = propCirclesList.get(size);
            propCircle.remove();
            propCirclePool.free(propCircle);
        }
        propCirclesList.clear();
    }

    /**
     * The loop goes through the circles from last to first. Only circles that cover a ball inside
     * the grid with a bubble present are tagged.
     */
    private void signPropRemove() {
        int size = propCirclesList.size();
        while (--size >= 0) {
            PropCircle propCircle = propCirclesList.get(size);
            if (!propCircle.isHaveBall()) continue;
            int h = propCircle.getH();
            int l = propCircle.getL();
            int maxL = h % 2 == 0 ? 11 : 10;
            if (h < 0 || l < 0 || h >= maxH || l >= maxL) continue;
            if (bubbles[h][l] == null) continue;
            bubbles[h][l].setDealOrder(propCircle.getDealOrder());
            propSignList.add(bubbles[h][l]);
        }
    }

    private void dealProp(int propType) {
        if (propType == -1) return;
        // The previous circles are cleared first, even when the ray state below leaves the
        // function before new ones are built.
        showPropCircle();
        //可获取射线状态
        if (isCanGetRay) return;
        switch (propType) {
            case 0:
                //bomb
                dealBombCircle();
                break;
            case 1:
                //color
                dealColorfulCircle();
                break;
            case 2:
                //cross
                dealCrossCircle();
                break;
            case 3:
                //same color
                dealSameCircle();
                break;
            // Type 4 is the prop charged by freeRadioNum.
            case 4:
                dealRadioCircle();
                break;
        }
    }

}
