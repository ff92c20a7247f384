package com.seldanix.bubble.screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.BubbleState;
import com.seldanix.bubble.CoinPanelEvent;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.ResumeAdGroup;
import com.seldanix.bubble.dialog.AdDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyClickEvent;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Screen that resolves each shot on a hexagonal bubble grid: matches, props, hits on special
 * neighbours, drops of unattached bubbles, and the hidden ghost ball.
 */
public class GameScreen extends BaseScreen {
    // neighbour offsets for odd rows
    private static final int[] djx = {0, 0, -1, -1, 1, 1};
    private static final int[] djy = {-1, 1, 0, 1, 0, 1};
    // neighbour offsets for even rows
    private static final int[] dox = {0, 0, -1, -1, 1, 1};
    /**
     * For even rows the neighbours sit at the same column and one column left; for odd rows, at
     * the same column and one column right. Both tables use the same row offsets, so a loop over
     * either must index with the same i.
     */
    private static final int[] doy = {-1, 1, -1, 0, -1, 0};

    private long lastClickTime;
    private int colorfulNum;

    private BubbleActor currentBall;
    private float topHeight;
    private final BubbleActor[][] bubbles;

    private ResumeAdGroup resumeAdGroup;

    final PropGroup[] propBalls;
    private BubbleActor ghostHideBall;
    private int maxH;
    private final LinkedList<BubbleActor> propSignList;

    public LabelPanel labelPanel;
    public GuideMaskGroup guideMaskGroup;

    private GuideInfo guideInfo;
    private Actor guideClickActor;
    final Mark markInfo;
    private int propType;
    private AdDlg adDlg;
    private Actor addClick;
    private Image addJia2;
    private MySpineActor coinPanelAdd;
    private Group coinPanel;

    private void addCoinPanel() {
        coinPanel = getGroup().findActor("coinPanel");
        getStage().addActor(coinPanel);
        MySpineActor ajinbi = new MySpineActor("spine/jinbi_sg.json");
        ajinbi.setAnimation("animation");
        ajinbi.setPosition(coinPanel.findActor("jinbi").getX(Align.center)-2, coinPanel.findActor("jinbi").getY(Align.center)-2, Align.center);
        coinPanel.addActor(ajinbi);
        CoinPanelEvent coinPanelEvent = new CoinPanelEvent();
        coinPanelEvent.setEvent(this, coinPanel, new MyClickEvent() {
            @Override
            public void touchUp() {
                super.touchUp();
                adDlg.show();
            }
        });
        addJia2 = (Image) coinPanel.findActor(CoinPanelEvent.ADDNAME);
        coinPanelAdd = (MySpineActor) coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
        addClick = coinPanel.findActor(CoinPanelEvent.CLICKNAME);
        showCoinPanel(false);
    }

    public void addResumeAction() {
        resumeAdGroup.start();
    }

    /**
     * Any two calls less than 100 ms apart count as a fast click. Every call stamps the time, so
     * repeated rapid clicks keep reporting true.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < 100;
        lastClickTime = time;
        return flag;
    }

    /**
     * The step order matters. Prop or match handling decides sameExecute before hit effects run.
     * The ghost ball is settled before drops are computed, because the drop pass reads its state.
     * Movement is applied last.
     */
    private void dealLogic(float delta) {
        boolean sameExecute = false;
        markInfo.addOrSubNum = 0;
        boolean isHole = false;
        if (markInfo.propType != -1) {
            dealPropLogic();
            markInfo.isShowPop = false;
            sameExecute = true;
            resumeProp(false);
        } else {
            sameExecute = dealSameLogic(delta);
        }
        // Prop type 4 skips hit handling entirely, and dealPropLogic also leaves the shot ball's
        // state untouched in that case.
        if (markInfo.propType != 4) {
            isHole = dealHitLogic(currentBall, sameExecute);
        }
        dealGhostHideBallNoEli(sameExecute, isHole);
        dealDropLogic();
        dealGhostHideBallEli(sameExecute);
        dealMoveBallLogic(delta);
    }

    /**
     * Runs after the drop pass. When a match happened, the ghost ball stays only if it still has a
     * neighbour; otherwise it falls.
     */
    private void dealGhostHideBallEli(boolean sameExecute) {
        if (sameExecute && ghostHideBall != null && markInfo.propType == -1) {
            if (getNeighborBubbles(ghostHideBall.getH(), ghostHideBall.getL()).size() > 0) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.BDROP);
            }
        }
    }

    /**
     * Runs before the drop pass. With no match, the ghost ball stays only when the shot landed
     * next to a hole; otherwise it is removed.
     */
    private void dealGhostHideBallNoEli(boolean sameExecute, boolean isHole) {
        if (!sameExecute && ghostHideBall != null && markInfo.propType == -1) {
            if (isHole) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.DEAL);
            }
        }
    }

    /**
     * Applies the effects of the landed ball on each neighbour. A hole, or an interval hole that
     * is currently showing, swallows the shot ball only when no match happened. Returns whether
     * the ball was swallowed.
     */
    private boolean dealHitLogic(BubbleActor cur, boolean sameExecute) {
        boolean isHole = false;
        for (BubbleActor round : getNeighborBubbles(cur.getH(), cur.getL())) {
            if (round.getColorType() == ColorType.HOLE || (round.getColorType() == ColorType.INTERVALHOLE && round.isHoleShow())) {
                if (!sameExecute) {
                    cur.setState(BubbleState.BHOLE);
                    isHole = true;
                }
            }
            if (round.isDealSate() && round.getState() != BubbleState.BMOVE
                    && round.getState() != BubbleState.BCOLORFULDYE) {
                round.setState(BubbleState.BHIT);
            }
            // Type number 11 neighbours lose wood on a plain shot or on any prop except type 2,
            // and they are removed once the count reaches 0. On a plain shot without a match they
            // also swallow the shot ball like a hole.
            if (round.getColorType().getNumber() == 11) {
                if (markInfo.propType == -1) {
                    if (round.isWoodDeal() && round.subWoodNum() == 0) {
                        round.setState(BubbleState.DEAL);
                    }
                    if (!sameExecute) {
                        cur.setState(BubbleState.BHOLE);
                        isHole = true;
                    }
                } else if (markInfo.propType != 2) {
                    if (round.isWoodDeal() && round.subWoodNum() == 0) {
                        round.setState(BubbleState.DEAL);
                    }
                }
            } else if (round.getColorType().getNumber() == 10) {
                round.setState(BubbleState.DEAL);
            }
        }
        return isHole;
    }

    /**
     * Clears the bubbles marked in propSignList and recolours crystal neighbours of the coloured
     * (number < 6) marked bubbles. Always empties propSignList at the end.
     */
    private void dealPropLogic() {
        if (markInfo.propType != 4) {
            currentBall.setState(BubbleState.DEAL);
        }
        // With a single colourful source, crystal neighbours are all dyed that bubble's colour. If
        // more than two coloured marked bubbles feed them, they become colourful instead.
        if (colorfulNum == 1) {
            ColorType tmpC = null;
            int tmpColorType = 0;
            LinkedList<BubbleActor> bubblelist = new LinkedList<BubbleActor>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() < 6) {
                    tmpC = b.getColorType();
                    tmpColorType++;
                    bubblelist.addAll(getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL));
                }
            }

            // The HashSet pass removes crystals reached from several marked bubbles, so each one
            // is set only once. Iteration order is lost here.
            HashSet<BubbleActor> b1 = new HashSet<BubbleActor>(bubblelist);
            bubblelist = new LinkedList<BubbleActor>(b1);
            bubblelist.removeAll(propSignList);
            for (BubbleActor d : bubblelist) {
                if (tmpColorType > 2) {
                    d.setState(BubbleState.BCOLORFUL);
                } else {
                    d.setState(BubbleState.BCOLORFULDYE);
                    d.setCrystleReadyColor(tmpC);
                }
            }
            bubblelist.clear();
        } else if (colorfulNum != 0) {
            LinkedList<BubbleActor> bubblelist = new LinkedList<BubbleActor>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() >= 6) {
                    continue;
                }
                LinkedList<BubbleActor> bubblelist1 = getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL);
                for (BubbleActor e : bubblelist1) {
                    if (e.getCrystleReadyColor() != null) {
                        // A crystal reached from two different colours is flagged IRON. The loop
                        // below turns that flag into BCOLORFUL instead of a dye.
                        if (e.getCrystleReadyColor() != b.getColorType()) {//此时应该出现铁球
                            e.setCrystleReadyColor(ColorType.IRON);
                        }
                    } else {
                        e.setCrystleReadyColor(b.getColorType());
                    }
                }
                bubblelist.addAll(bubblelist1);
            }
            bubblelist.removeAll(propSignList);
            for (BubbleActor b : bubblelist) {
                if (b == null) {
                    continue;
                }
                if (b.getCrystleReadyColor() != null) {
                    if (b.getCrystleReadyColor() == ColorType.IRON) {
                        b.setState(BubbleState.BCOLORFUL);
                    } else {
                        b.setState(BubbleState.BCOLORFULDYE);
                    }
                }
            }
            bubblelist.clear();
        }

        for (BubbleActor b : propSignList) {

            // Iron, holes, interval holes and ghost type 2 are immune to props. Wood loses one
            // layer and only clears at zero. The null grid check skips marked bubbles already
            // removed from the grid.
            if (b.getColorType() != ColorType.IRON && b.getColorType() != ColorType.HOLE
                    && b.getGhostType() != 2 && b.getColorType() != ColorType.INTERVALHOLE) {
                if (bubbles[b.getH()][b.getL()] != null) {
                    if (b.getColorType() == ColorType.WOOD) {
                        b.setWoodDeal(true);
                        if (b.subWoodNum() == 0) {
                            b.setState(BubbleState.DEAL);
                            b.setDealOrder(0);
                        } else {
                            b.setState(BubbleState.BWOODSTAY);
                        }
                    } else if (markInfo.propType == 1) {
                        b.setState(BubbleState.BCOLORFUL);
                    } else {
                        b.setState(BubbleState.DEAL);
                        b.setDealOrder(0);
                    }
                }
            }
        }
        propSignList.clear();
    }

    /**
     * On a plain shot, adds the score of one popped ball of the shot's colour for each neighbour
     * that is type 10, or type 11 with exactly one wood left. Returns whether such a combo
     * occurred.
     */
    boolean dealCloudOrWoodCombo(BubbleActor cBall) {
        boolean sameExecute = false;
        if (markInfo.propType != -1) {
            return false;
        }
        for (BubbleActor b : getNeighborBubbles(cBall.getH(), cBall.getL())) {
            if (b.getColorType().getNumber() == 11) {
                if (b.getWoodNum() == 1) {
                    markInfo.popScore += markInfo.switchMark(cBall.getColorType(), true) * markInfo.getPopMarkMutiple();
                    sameExecute = true;
                }
            }
            if (b.getColorType().getNumber() == 10) {
                markInfo.popScore += markInfo.switchMark(cBall.getColorType(), true) * markInfo.getPopMarkMutiple();
                sameExecute = true;
            }
        }
        return sameExecute;
    }

    /**
     * Three or more connected same-colour bubbles (shot included) pop and extend the combo. Fewer
     * mark them as handled without clearing them. If there is also no cloud or wood combo, the
     * combo resets, and the free meter resets unless it is already full at 7.
     */
    private boolean dealSameLogic(float delta) {
        LinkedList<BubbleActor> tmpList = getSameColors(currentBall);
        if (tmpList == null)
            return false;
        boolean sameExecute = false;
        boolean hasAddCombo = false;
        markInfo.popScore = 0;
        if (dealCloudOrWoodCombo(currentBall)) {
            hasAddCombo = true;
        }
        if (tmpList.size() >= 3) {
            sameExecute = true;
            // The popup is centred horizontally over the cleared group at its top edge. minX
            // starts at 720, which assumes a board no wider than that.
            float minX = 720, maxX = 0, minY = Float.MAX_VALUE;
            for (BubbleActor b : tmpList) {
                markInfo.popScore += markInfo.switchMark(b.getColorType(), true) * markInfo.getPopMarkMutiple();
                Vector2 tmp = b.getRealPosition(topHeight);
                minX = Math.min(minX, tmp.x);
                maxX = Math.max(maxX, tmp.x);
                minY = Math.min(minY, tmp.y);
                dealCrystal(b);
                b.setState(BubbleState.DEAL);
            }
            markInfo.popX = (minX + maxX) / 2;
            markInfo.popY = minY;
            // The popup appears only from the second consecutive combo onward, because the check
            // runs before addPopCombo.
            markInfo.isShowPop = markInfo.getPopCombo() != 0;
            markInfo.addPopCombo();
            if (guideInfo.isShow6GuideFirst()) {
                guideMaskGroup.show(640, BubbleGame.getShipeiExtendViewport().getModY() / 2f + 152, 200, 200);
                labelPanel.show(Localization.getByKey("make_7_combo_guide"), null, 0.2f, true);
                guideArrAction(propBalls[4].getX(Align.center), 100 + propBalls[4].getY(Align.top),
                        0, GuideArrow.guideArrowAction(),
                        false, false);
            }
            hasAddCombo = true;
        } else {
            for (BubbleActor b : tmpList) {
                b.setDeal(true);
                b.setDealOrder(0);
            }
            if (hasAddCombo) {
                markInfo.popX = currentBall.getRealPosition(topHeight).x;
                markInfo.popY = currentBall.getRealPosition(topHeight).y;
                markInfo.isShowPop = markInfo.getPopCombo() != 0;
                markInfo.addPopCombo();
            } else {
                markInfo.clearPopCombo();
                markInfo.isShowPop = false;
                if (markInfo.freeRadioNum < 7) {
                    markInfo.freeRadioNum = 0;
                }
            }
        }
        tmpList.clear();
        // The free meter is full at 7. It only triggers from level 6 onward, on a plain shot that
        // scored a combo.
        if (markInfo.freeRadioNum == 7 && getGame().screenLogic.customNum >= 6 && markInfo.propType == -1 && hasAddCombo) {
            if (guideInfo.isShowRadioFinish()) {
                guideArrAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center), 0, null, false, true);
                guideClickActor.setTouchable(Touchable.disabled);
            }
            markInfo.isShowRadioFull = true;
        }
        if (hasAddCombo && markInfo.getFreeRadioNum() <= 7) {
            if (getGame().screenLogic.customNum >= 6)
                propBalls[4].setProcessDelay((float) markInfo.getFreeRadioNum() / 7, delta);
            if (markInfo.getFreeRadioNum() > 1)
                radioLabelAction();
        } else if (markInfo.freeRadioNum == 0) {
            radioProcessClear();
        }
        return sameExecute;
    }

    /**
     * Finds bubbles no longer connected to the top row and drops them. First, flood-fills from row
     * 0 and clears the deal flag on everything reached. Any bubble whose flag is still set is
     * unattached.
     */
    private void dealDropLogic() {
        BubbleActor tmp = null;
        boolean flag = false;
        // put the hidden ghost ball back into the grid while drops are computed
        if (ghostHideBall != null && markInfo.propType == -1) {
            if (ghostHideBall.getState() == BubbleState.BSTAY) {
                tmp = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
                bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
                ghostHideBall = tmp;
                flag = true;
            }
        }
        LinkedList<BubbleActor> queue = new LinkedList<BubbleActor>();
        for (int i = 0; i < bubbles[0].length; ++i) {
            tmp = bubbles[0][i];
            if (tmp == null) {
                continue;
            }
            if (tmp.isDealSate()) {
                queue.add(tmp);
                tmp.setDeal(false);
                while (!queue.isEmpty()) {
                    BubbleActor k = queue.poll();
                    queue.addAll(getNeighborBubblesByDeal(k.getH(), k.getL()));
                }
                queue.clear();
            }
        }
        // Resets the flag on every bubble to true. Only unattached bubbles that can still be
        // handled are queued as group seeds.
        queue = new LinkedList<BubbleActor>();
        for (BubbleActor[] t : bubbles) {
            for (BubbleActor x : t) {
                if (x == null) {
                    continue;
                }
                if (x.isDeal() && x.isDealSate()) {
                    x.setDeal(true);
                    queue.add(x);
                } else if (x != null) {
                    x.setDeal(true);
                }
            }
        }
        LinkedList<BubbleActor> tmpQueue = new LinkedList<BubbleActor>();
        LinkedList<BubbleActor> tmpList = new LinkedList<BubbleActor>();
        boolean hasCloud = false;
        // Each seed grows into one connected unattached group. If any live cloud is in the group,
        // the whole group stays in place, but a lone bubble always drops.
        while (!queue.isEmpty()) {
            tmp = queue.poll();
            if (tmp == null) {
                continue;
            }
            tmpQueue.add(tmp);
            tmp.setDeal(false);
            tmpList.add(tmp);
            if (tmp.getColorType() == ColorType.CLOUD) {
                if (tmp.getState() != BubbleState.DEAL) {
                    hasCloud = true;
                }
            }
            while (!tmpQueue.isEmpty()) {
                int H, L;
                tmp = tmpQueue.poll();
                H = tmp.getH();
                L = tmp.getL();
                int maxNum;
                int[] b, c;
                if (H % 2 == 0) {
                    b = dox;
                    c = doy;
                } else {
                    b = djx;
                    c = djy;
                }
                for (int i = 0; i < djx.length; ++i) {
                    int tmpH = H + b[i];
                    int tmpL = L + c[i];
                    // Even rows hold 11 columns and odd rows hold 10.
                    maxNum = (tmpH) % 2 == 0 ? 11 : 10;
                    if (tmpH < 0 || tmpL < 0 || tmpH >= maxH || tmpL >= maxNum) {
                        continue;
                    }
                    if (bubbles[tmpH][tmpL] != null && bubbles[tmpH][tmpL].isDeal()) {
                        if (bubbles[tmpH][tmpL].isDealSate()) {
                            if (bubbles[tmpH][tmpL].getColorType() == ColorType.CLOUD) {
                                if (bubbles[tmpH][tmpL].getState() != BubbleState.DEAL) {
                                    hasCloud = true;
                                }
                            }
                            bubbles[tmpH][tmpL].setDeal(false);
                            tmpQueue.add(bubbles[tmpH][tmpL]);
                            tmpList.add(bubbles[tmpH][tmpL]);
                        }
                    }
                }
            }
            if (tmpList.size() == 1) {
                tmp = tmpList.pop();
                queue.remove(tmp);
                tmp.setDeal(true);
                tmp.setState(BubbleState.BDROP);
            } else {
                for (BubbleActor b : tmpList) {
                    queue.remove(b);
                    if (!hasCloud) {
                        b.setState(BubbleState.BDROP);
                    }
                    b.setDeal(true);
                }
            }
            hasCloud = false;
            tmpList.clear();
            tmpQueue.clear();
        }
        // Restores the bubble that the ghost ball temporarily displaced at the start, so the grid
        // and ghostHideBall swap back.
        if (flag) {
            tmp = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = tmp;
        }
    }
}
