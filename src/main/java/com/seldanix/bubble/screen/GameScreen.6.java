package com.seldanix.bubble.screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.PropCircle;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.dialog.LoseDlg;
import com.seldanix.bubble.dialog.RateDlg;
import com.seldanix.bubble.dialog.WinDlg;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.MyMathUtils;
import com.seldanix.bubble.util.MyParticleActor;
import java.util.ArrayList;
import java.util.LinkedList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class GameScreen extends BaseScreen {

    private Group allBallGroup;//所有的ball

    private float ballTopHeight;
    private float topHeight;
    private int minH;//最小的height
    private int maxH;
    private int centerL;//l为center
    private Level level;

    int[] arr1, arr2;

    private int targetH, targetL;
    private int selectH, selectL;
    private int colorfulNum;
    private int propType;

    private LoseDlg loseDlg;

    private WinDlg winDlg;
    private RateDlg rateDlg;
    private MySpineGroup propCancel;

    private final Vector2 startPos;
    private final Vector2 centerPos;
    private int readyBallLen;

    private final BubbleActor[][] bubbles;//全部球形

    private Label ballNumLab;

    private final ArrayList<PathInfo> paths;

    //轨迹参照球
    private BubbleActor readyBubble1;//第1个球
    private BubbleActor readyBubble2;
    private BubbleActor readyBubble3;
    final PropGroup[] propBalls;

    private MyParticleActor[] fireWorks;

    private int ballNum;
    private float expectTime;

    private void dealBombCircle() {
        int h = targetH;
        int l = targetL;
        int len;
        // Rows use an offset hex layout: even rows hold 11 cells and odd rows hold 10, so the
        // neighbour offsets depend on the parity of h.
        int[] dgx, dgy;
        if (h % 2 == 0) {
            dgx = bombdox;
            dgy = bombdoy;
        } else {
            dgx = bombdJx;
            dgy = bombdjy;
        }


        // The centre cell is always marked, with or without a ball in it; the flag only records
        // whether a ball is present.
        addNewCircle(h, l, bubbles[h][l] != null);
        // Iterating by bombdox.length assumes all four bomb offset tables share the same length
        // (18 entries each).
        for (int i = 0; i < bombdox.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            int tempH = h + different_h;
            int tempL = l + different_l;
            // The row width is recomputed per neighbour because the neighbour row's parity can
            // differ from the centre row's; for example, with tempH = 3 the valid columns are
            // 0..9.
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len) {
                addNewCircle(tempH, tempL, bubbles[tempH][tempL] != null);
            }
        }
    }

    //十字方法
    private void dealCrossCircle() {
        // Marks every cell in the target row: 10 cells for an odd row and 11 for an even row,
        // whether or not each holds a ball.
        int h = targetH;
        int len;
        if (h % 2 != 0) {
            len = 10;
        } else {
            len = 11;
        }
        for (int i = 0; i < len; i++) {
            int l1 = i;
            addNewCircle(targetH, l1, bubbles[h][l1] != null);
        }
    }

    //彩色方法
    private void dealColorfulCircle() {
        LinkedList<BubbleActor> tempSameBubblesTwo = new LinkedList<>();//临时列表2
        int[] dgx, dgy;
        int h = targetH;
        int l = targetL;
        int tempH;
        int tempL;
        int len;
        if (h % 2 == 0) {
            dgx = dox;
            dgy = doy;
        } else {
            dgx = djx;
            dgy = djy;
        }
        // colorfulNum counts how many neighbouring colour groups were started from here; it is
        // reset on every call.
        colorfulNum = 0;
        // The six offsets describe the hex neighbours of one cell; djx and dox have the same
        // length, so either one bounds the loop.
        for (int i = 0; i < djx.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            tempH = h + different_h;
            tempL = l + different_l;
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len && bubbles[tempH][tempL] != null) {
                // A neighbour qualifies if it is an ordinary colour (number below 6) that is not
                // ghost type 2, or if it is wood or crystal, and in every case it must not already
                // be marked by isDeal.
                if (((bubbles[tempH][tempL].getColorType().getNumber() < 6 || bubbles[tempH][tempL]
                        .getColorType() == LevelInfo.ColorType.WOOD || bubbles[tempH][tempL]
                        .getColorType() == LevelInfo.ColorType.CRYSTAL) && (bubbles[tempH][tempL].getColorType()
                        .getNumber() >= 6 || bubbles[tempH][tempL].getGhostType() != 2)) && bubbles[
                        tempH][tempL].isDeal()) {//是球或木头或水晶
                    if (bubbles[tempH][tempL].getColorType() == LevelInfo.ColorType.CRYSTAL || bubbles[tempH][tempL].getColorType() == LevelInfo.ColorType.WOOD) {
                        addNewCircle(tempH, tempL, true, 1);
                    }
                    if (bubbles[tempH][tempL].getColorType().getNumber()
                            < 6) {//小于新的球，就开始递归删除
                        // The dealOrder seeds getSameColors, so every ball in this group falls one
                        // step later than it would from order 0.
                        bubbles[tempH][tempL].setDealOrder(1);//将这个移出场外的球下落时间延后一个单位
                        LinkedList<BubbleActor> allColorful = getSameColors(bubbles[tempH][tempL]);
                        colorfulNum++;
                        for (BubbleActor one : allColorful) {
                            tempSameBubblesTwo.add(one);
                            // Balls stay flagged as handled until the loop ends, so a group
                            // reached from two different neighbours is only added once.
                            one.setDeal(false);
                            addNewCircle(one.getH(), one.getL(), true, one.getDealOrder());
                            one.setDealOrder(0);
                        }
                    }
                }
            }
        }
        // The handled flags are restored only after all neighbours are processed; restoring them
        // any earlier would let the same balls be marked again.
        for (BubbleActor one : tempSameBubblesTwo) one.setDeal(true);
        tempSameBubblesTwo.clear();
    }

    //显示失败对话框
    public void showLoseDlg() {
        // isOne is true only on the first loss of this level, and the flag is then stored so later
        // losses report false.
        boolean isOne = !getGame().getGameData().getlevelLoseFirst(getGame().screenLogic.customNum);
        if (isOne)
            getGame().getGameData().setlevelLoseFirst(getGame().screenLogic.customNum, true);
        getGame().getAnalysisHelper().levelCompleted(isOne, getGame().screenLogic.customNum, false);
        loseDlg.show();
    }

    private static final int[] bombdJx = {0, 0, -1, -1, 1, 1, 0, 0, -2, -2, -2, 2, 2, 2, -1, 1, -1, 1};
    private static final int[] bombdjy = {-1, 1, 0, 1, 0, 1, -2, 2, -1, 0, 1, -1, 0, 1, -1, -1, 2, 2};
    private static final int[] bombdox = {0, 0, -1, -1, 1, 1, 2, -2, 0, 0, -1, -1, 1, 1, 2, -2, 2, -2};
    private static final int[] bombdoy = {-1, 1, -1, 0, -1, 0, 0, 0, 2, -2, -2, 1, -2, 1, -1, -1, 1, 1};

    private static final int[] djx = {0, 0, -1, -1, 1, 1};
    private static final int[] djy = {-1, 1, 0, 1, 0, 1};
    private static final int[] dox = {0, 0, -1, -1, 1, 1};
    private static final int[] doy = {-1, 1, -1, 0, -1, 0};

    private void dealRadioCircle() {
        // Only the first path segment is used to build the beam.
        if (paths.isEmpty()) return;
        final float rr = 8;//球稍大1个半径
        float R = BubbleActor.getR();
        PathInfo path = paths.get(0);
        // minH is the lowest row index worth checking, derived from how far the path end lies
        // below topHeight; negative values are clamped to 0.
        int minH = MathUtils.floor((path.endPos.y - topHeight + R) / (10 - BubbleActor.get2R()));//最小的h  全部的球都要检测，尽量不检测部分可见的球。
        if (minH < 0) {
            minH = 0;
        }
        // The beam is two lines parallel to the path, shifted sideways by rr divided by the sine
        // of the path angle, so the perpendicular half-width is about rr. A near-horizontal path
        // gives a sine close to 0 and a very large shift.
        float ddThan = MathUtils.sinDeg(MyMathUtils.getAngle(path.startPos, path.endPos));
        float yDis = rr / ddThan;
        // This scans from the lowest occupied row this.minH upward to the local minH; the local
        // variable shadows the field.
        for (int i = this.minH; i >= minH; i--) {
            for (int j = 0; j < bubbles[i].length; j++) {
                if (bubbles[i][j] != null) {
                    BubbleActor one1 = bubbles[i][j];
                    Vector2 v1 = lineInterCircle(path.startPos.x + yDis, path.startPos.y, path.endPos.x + yDis, path.endPos.y, one1);
                    Vector2 v2 = lineInterCircle(path.startPos.x - yDis, path.startPos.y, path.endPos.x - yDis, path.endPos.y, one1);
                    if (v1 != null || v2 != null) {
                        addNewCircle(i, j, true);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        getGame().getPlatformHelper().showBanner(false);
        for (PropGroup one : propBalls)
            if (one != null)
                one.dispose();
        // Game assets are released only on devices flagged as bad phones; on other devices they
        // stay loaded.
        if (getGame().isBadPhone()) Assets.getInstance().disposeGameAsset();
    }


    //选择方法
    private void dealSameCircle() {
        if (bubbles[selectH][selectL] == null) return;
        LevelInfo.ColorType colorType = bubbles[selectH][selectL].getColorType();
        // The search is limited to the bottom 11 rows (this.minH down to this.minH - 10, and no
        // lower than 0).
        int minH = this.minH - 10;
        if (minH <= 0) {
            minH = 0;
        }

        if (colorType.getNumber() < 6) {
            for (int i = this.minH; i >= minH; i--) {
                // j runs to 11 even on odd rows, which hold only 10 cells; this relies on the
                // bubbles rows being at least 11 wide.
                for (int j = 0; j < 11; j++) {
                    if (bubbles[i][j] != null) {
                        if (bubbles[i][j].getColorType() == colorType) {
                            addNewCircle(i, j, 7, true, 0);
                        }
                    }
                }
            }
        } else if (colorType
                .getNumber() == 7) {
            addNewCircle(selectH, selectL, true);
        }
    }


    //所有已经显示的
    private Group showCircleBall;

    private LinkedList<PropCircle> propCirclesList;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;
    private Actor circleGroup;
    private Pool<PropCircle> propCirclePool;
    FlushablePool<BubbleActor> myBubblePool;
    private final Actor delayActor;
    private final Actor touchCtrlActor;

    //添加新的图标
    private void addNewCircle(int h, int l, boolean u) {
        addNewCircle(h, l, 7, u, 0);
    }

    private void addNewCircle(int h, int l, boolean u, int dealOrder) {
        addNewCircle(h, l, 7, u, dealOrder);
    }

    private void addNewCircle(int h, int l, int specialNum, boolean u, int dealOrder) {
        PropCircle mapCircle = propCirclePool.obtain();
        showCircleBall.addActor(mapCircle);
        propCirclesList.add(mapCircle);
        mapCircle.setHaveBall(u);
        // Pooled circles are reset on every field here, since obtain may return a circle that was
        // used before.
        mapCircle.setHLPos(h, l, topHeight);
        mapCircle.setSpecialNum(specialNum);
        mapCircle.setDealOrder(dealOrder);
        mapCircle.setVisible(true);
    }

    //从该球开始广度遍历同色相连的球
    private LinkedList<BubbleActor> getSameColors(BubbleActor one) {
        // Returns null for a null input; otherwise the returned list always contains the start
        // ball.
        if (one == null) return null;
        LinkedList<BubbleActor> s = new LinkedList<>();
        LinkedList<BubbleActor> sameColorBubbles = new LinkedList<>();
        one.setDealOrder(0);
        one.setDeal(false);
        s.add(one);
        sameColorBubbles.add(one);
        while (!s.isEmpty()) {
            BubbleActor peed = s.poll();
            LinkedList<BubbleActor> as = getNeighborBubblesByState(peed.getH(), peed.getL(), peed.getColorType());
            for (BubbleActor t : as) {
                // The isDeal flag acts as the visited mark of the breadth-first search, and ghost
                // balls (type 2) are never joined. Callers must set isDeal back to true on the
                // returned balls afterwards.
                if (t.isDeal() && t.getGhostType() != 2) {
                    t.setDeal(false);
                    // dealOrder holds the BFS depth from the start ball, which can later stagger
                    // effects by distance.
                    t.setDealOrder(peed.getDealOrder() + 1);
                    s.add(t);
                    sameColorBubbles.add(t);
                }
            }
        }
        return sameColorBubbles;
    }

    private void showPropBall(boolean b, boolean isS) {
        if (!b) {
            if (isS) {
                propCancel.clearActions();
                propCancel.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }

            for (PropGroup one : propBalls) {
                one.setVisible(false);
            }
        } else {
            propCancel.setVisible(false);
            for (PropGroup one : propBalls) {
                one.clearActions();
                one.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0),
                        Actions.visible(true), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }
        }
    }

    private final Vector2 readyBall2Pos;

    public void setTouch(boolean b) {
        // The actor is inverted on purpose: setTouch(true) disables touchCtrlActor, which
        // presumably lets touches through, and setTouch(false) enables it. The state only changes
        // when it currently equals b.
        if (touchCtrlActor.isTouchable() == b) {
            touchCtrlActor.setTouchable(b ? Touchable.disabled : Touchable.enabled);
        }
    }

    //更新球的总数
    public void updateBallNum() {
        // The count label is hidden when one or no balls remain.
        ballNumLab.setVisible(ballNum > 1);
        ballNumLab.setText(ballNum + "");
    }

    private void updateTopHeight() {
        if (minH > centerL) {
            // Once more than centerL rows exist, the top shifts so the lowest row stays in the
            // same place; each row advances 2R - 10 pixels. With 2R = 60, centerL = 5 and minH =
            // 8, topHeight = ballTopHeight + 8*60 - 5*60 - 80.
            topHeight = ballTopHeight + minH * BubbleActor.get2R() - centerL * BubbleActor.get2R() - minH * 10;
        } else {
            topHeight = ballTopHeight - centerL * 10;
        }
    }

    //初始化所有准备球
    private void initReadyBall() {
        LinkedList<Integer> readyBalls = level.getReadyBalls();//所有的准备球


        LevelInfo.ColorType readyColorType, readyColorType2;
        // readyBalls.size() is called before the null check below, so a null list would throw here
        // and never reach the else branch.
        readyBallLen = readyBalls.size();

        if (readyBalls != null) {
            int size = readyBalls.size();
            if (size == 0) {
                readyColorType = generatorColor();
                readyColorType2 = generatorColor();
            } else if (size == 1) {
                readyColorType = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyBallLen -= 1;
                readyColorType2 = generatorColor();
            } else {
                readyColorType = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyColorType2 = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyBallLen -= 2;
            }
        } else {
            readyColorType = generatorColor();
            readyColorType2 = generatorColor();
        }

        if (readyBubble1 != null) {
            // The old ready balls go back to the pool before new ones are obtained, so restarts do
            // not leak pooled actors.
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, readyColorType, level.getAllColor());
        getGroup().addActorAfter(showCircleBall, readyBubble1);

        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, readyColorType2, level.getAllColor());
        getGroup().addActorAfter(showCircleBall, readyBubble2);
        readyBubble2.setScale(0.8f);

        float x0 = this.readyBubble2.getX(1);
        float y0 = this.readyBubble2.getY(1);
        float x1 = this.readyBubble1.getX(1);
        float y1 = this.readyBubble1.getY(1);
        // centerPos is the midpoint of balls 1 and 2, used as the pivot when they swap places.
        centerPos.set((x1 + x0) / 2, (y1 + y0) / 2);//3个球中换位置的中心;

        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBallBg3.setVisible(false);
            readyBubble3 = null;
        }
    }

    //游戏结束清理
    private void clearBalls() {
        for (int i = 0; i <= minH; i++)
            for (int j = 0; j < 11; j++)
                if (bubbles[i][j] != null) {
                    myBubblePool.free(bubbles[i][j]);
                    bubbles[i][j] = null;
                }
        allBallGroup.clearChildren();
    }

    public void reStartGame() {
        propType = -1;
        showPropBall(true, false);
        hideHaloSpine();
        newGame(getGame().screenLogic.customNum, true);
    }

    private void getDropPoint(Vector2 dropPoint) {
        //有交错
        if (targetH == arr1[0] && arr1[0] == arr2[0]) {
            // Where two rows overlap, the drop point moves down 1 pixel to break the tie.
            dropPoint.y -= 1;
        }

        int h = targetH;
        int l = targetL;
        int[] dgx, dgy;
        if (h % 2 == 0) {
            dgx = dox;
            dgy = doy;
        } else {
            dgx = djx;
            dgy = djy;
        }
        float minDis = Float.MAX_VALUE;

        int tempH;
        int tempL;
        int len;
        int tempH0 = -1;
        int tempL0 = -1;
        for (int i = 0; i < djx.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            tempH = h + different_h;
            tempL = l + different_l;
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            // Only empty cells or ghost cells (type 2) can receive the landing ball.
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len && (bubbles[tempH][tempL] == null
                    || bubbles[tempH][tempL].getGhostType() == 2)) {
                // 这个位置没球，或者是幽灵
                float dis = MyMathUtils.getDis(dropPoint.x, dropPoint.y,
                        BubbleActor.getRealx(tempH, tempL), BubbleActor
                                .calcY(topHeight, tempH));
                if (dis < minDis) {
                    tempH0 = tempH;
                    tempL0 = tempL;
                    minDis = dis;
                }
            }
        }
        // minDis is never -1, so this branch always runs; if no free neighbour was found, targetH
        // and targetL become -1.
        if (minDis != -1) {
            targetH = tempH0;
            targetL = tempL0;
        }
    }

    //清理游戏的胜利
    private boolean winFallAction() {
        boolean isWin = false;
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < 11; j++) {
                if (bubbles[i][j] != null) {
                    winDropAction(bubbles[i][j]);
                    if (!isWin) isWin = true;
                }
            }
        }
        return isWin;
    }

    /**
     * 游戏是否赢了
     */
    private boolean isWin() {
        for (int i = 0; i <= minH; i++)
            for (int j = 0; j < 11; j++)
                if (bubbles[i][j] != null)
                    if (bubbles[i][j].isDealSate()
                            && bubbles[i][j].getColorType()
                            .getNumber() < 6)
                        return false;
        return true;
    }

    private void winAction(float dTime) {
        setTouch(false);

        float x = circleGroup.getX(1);
        float y = circleGroup.getY(1);
        readyBallBg.setVisible(false);
        readyBallBg2.setVisible(false);

        delayActor.addAction(sequence(delay(dTime + 0.3f), run(() -> {
            if (readyBubble1 != null) {
                myBubblePool.free(readyBubble1);
                readyBubble1 = null;
            }
            if (readyBubble2 != null) {
                myBubblePool.free(readyBubble2);
                readyBubble2 = null;
            }
            //烟花
            for (int i = 0; i < fireWorks.length; i++) {
                int finalI = i;
                // Fireworks are staggered by 0.5 seconds each; the first one always bursts at y =
                // 1100.
                fireWorks[i].addAction(delay(0.7f + i * 0.5f, run(() -> {
                    float randomX = MathUtils.random(120, 600);
                    float randomY;
                    if (finalI == 0)
                        randomY = 1100;
                    else
                        randomY = MathUtils.random(500, 1000);
                    fireWorks[finalI].setPosition(randomX, randomY);
                    fireWorks[finalI].start();
                })));
            }

            // A local copy is taken because this.ballNum is decremented as each ball launches,
            // while the final-ball check needs the starting count.
            int ballNum = this.ballNum;
            SoundPlayer.instance.playsound("sound/bubble_fly.ogg");
            if (this.ballNum == 0) {
                for (MyParticleActor one : fireWorks) {
                    one.particleEffect.reset();
                }
                showWinDlg(1.5f);

            } else {
                int p = 1;
                int q = 1;
                int m = -3;
                int n = -3;
                for (int i = 0; i < ballNum; i++) {
                    // m bounces within -3..3 and n within -3..0, which spreads the flying balls
                    // across a grid near y = 1000.
                    if (m == 3)
                        p = -1;
                    if (m == -3)
                        p = 1;
                    if (n == 0)
                        q = -1;
                    if (n == -3)
                        q = 1;

                    int finalI = i;
                    float aimY = 1000 + n * 30;
                    float aimX = 340 + m * 95;
                    int index = (level.getAllColor().size() > 0) ? MathUtils.random(level.getAllColor().size() - 1) : 0;//颜色随机
                    BubbleActor bubble = generatorBubble();
                    bubble.setBubbleActor(x, y, level.getAllColor().get(index));
                    bubble.setVisible(false);
                    getGroup().addActorBefore(circleGroup, bubble);
                    bubble.addAction(sequence(
                            delay(i * 0.1f),
                            run(() -> {
                                this.ballNum--;
                                updateBallNum();
                            }),
                            visible(true),
                            moveTo(aimX, aimY, 0.4f, Interpolation.circleOut),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    bubble.remove();
                                    myBubblePool.free(bubble);

                                    // Only the last flying ball opens the win dialog. The extra
                                    // delay shrinks as more balls remain and stops at 0 from 6
                                    // balls on.
                                    if (finalI == ballNum - 1) {
                                        showWinDlg(0.5f + Math.max(0, 0.4f - 0.07f * ballNum));
                                    }

                                    return true;
                                }
                            }
                    ));
                    m = m + p;
                    n = n + q;
                }
            }
        })));
    }

    public WinDlg getWinDlg() {
        return winDlg;
    }

    final void showWinDlg(float delay) {
        int customStarNum = getGame().getCustomData().getCustomStarNum(getGame().screenLogic.customNum);
        // Stars and high score only ever rise; the star total is increased by the difference only.
        if (customStarNum < getMarkInfo().crownNum) {
            getGame().getCustomData().setCustomAllStarNum(getGame().getCustomData().getCustomAllStarNum() + (getMarkInfo().crownNum - customStarNum));
            getGame().getCustomData().setCustomStarNum(getGame().screenLogic.customNum, getMarkInfo().crownNum);
        }
        if (getMarkInfo().score > getGame().getGameData().getHighScore(getGame().screenLogic.customNum)) {
            getGame().getGameData().setHighScore(getGame().screenLogic.customNum, getMarkInfo().score);
        }


        // Milliseconds as a float. Dividing the remaining time by 1000 and then by 60 makes m
        // minutes, while delay() takes seconds.
        float nowTime = System.nanoTime() / 1000000;
        float m;
        if (expectTime > nowTime)
            m = (expectTime - nowTime) / 1000 / 60;
        else
            m = 0;
        delayActor.addAction(delay(delay + 0.5f + m, run(() -> {
            SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
            winDlg.show();
        })));
    }

    private boolean isFail() {
        // Any count of zero or below counts as a failure.
        if (ballNum <= 0)
            return true;
        return false;
    }

}
