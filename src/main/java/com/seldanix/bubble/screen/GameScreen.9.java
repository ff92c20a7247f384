package com.seldanix.bubble.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.MyPoint;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyMathUtils;
import com.seldanix.bubble.util.TextUtil;
import java.util.ArrayList;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

    private Level level;

    private final ArrayList<PathInfo> paths;//发射路线
    private final BubbleActor[][] bubbles;

    private Group panelDown;
    private Group allBallGroup;
    private Group coinPanel;
    private Group showCircleBall;

    private float topHeight;

    private BubbleActor readyBubble1, readyBubble2, readyBubble3;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private Actor readyBallBg3;

    private Label ballNumLab;
    private Actor circleGroup;

    private int minH;//随着消除的球，所能存在的最小H
    private int maxH;

    private int ballNum;//剩余球的数量

    FlushablePool<BubbleActor> myBubblePool;
    private FlushablePool<Vector2> vector2Pool;
    private BubbleActor propCoverBall;

    private final Vector2 startPos;
    private final Vector2 readyBall2Pos;
    private boolean isStartAction;

    private final Vector2 centerPos;//准备球中心

    boolean changeflag;

    private final Actor delayActor;

    private int propType;//道具类型
    private boolean propState;//true:冰冻   false:解冻

    private float timeScale;//倍速效果

    private int readyBallLen;//设置引导中准备球的停留长度

    private MySpineActor rewardSpine;
	public LabelPanel labelPanel;

    @Override
    public void addCoinAnimation(String animationName, long coinCount, Runnable callback) {
        rewardSpine.toFront();
        rewardSpine.setVisible(true);
        rewardSpine.setAnimation(animationName, false);
        long coinNum = getGame().getGameData().getCoinNum();
        SoundPlayer.instance.playsound("sound/get_coin.ogg");
        //金币数字分步增长
        long steps = coinCount % 10 == 0 ? 10 : coinCount;
        for (int i = 0; i < steps; i++) {
            final int index = i;
            // Ticks are spread over 0.6 seconds after a 1 second lead-in, so with 10 steps tick i
            // fires at 1.0 + 0.06*i seconds.
            rewardSpine.addAction(Actions.sequence(Actions.delay(0.6f / steps * 1.0f * i + 1.0f), Actions.run(() -> {
                TextUtil textUtil = getGame().getTextUtil();
                Label coinLab = coinPanel.findActor("coinLab");
                // Integer division: when coinCount is not a multiple of 10, steps equals
                // coinCount, so step is always 1 and no remainder is lost.
                long step = coinCount / steps;
                long count = index + 1;
                // The stored coin total already includes the reward, so the label counts up from
                // the old total (coinNum - coinCount) and reaches coinNum on the last tick.
                textUtil.updateTopText(coinLab, coinNum - coinCount + step * count);
                // The callback runs only once, on the final tick.
                if (count == steps && callback != null) {
                    callback.run();
                }
            })));
        }
    }

    private void changeBall() {
        // With no next ball and no balls left, the shooter empties.
        if (readyBubble2 == null && ballNum == 0) {
            readyBubble1 = null;
            return;
        }

        // A next ball is generated only when more than one ball remains; generatorReadyBall also
        // clears readyBubble2 when ballNum is 1 or less.
        if (readyBubble2 == null && ballNum > 1)//生成直射球
        {
            generatorReadyBall();
            readyBubble1 = readyBubble2;
            readyBubble1.setVisible(true);
            readyBubble2.setVisible(true);
        }

        // When a third ball is queued it moves forward instead of generating a new one.
        if (readyBubble3 != null) {
            ball3ToBall2();
            return;
        }

        readyBubble1 = readyBubble2;

        generatorReadyBall();
        readyBallBg2.setVisible(false);

        Vector2 origin = new Vector2(centerPos.x, centerPos.y);
        if (this.readyBubble1 != null) {
            this.readyBubble1.parentToLocalCoordinates(origin);
            this.readyBubble1.setOrigin(origin.x, origin.y);
            // The ball rotates 180 degrees around the ready-ball centre to swing from the second
            // slot to the shooter, then is reset to its normal origin, scale and position.
            this.readyBubble1.addAction(Actions.sequence(Actions.rotateBy(180, 0.15f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            if (GameScreen.this.readyBubble1 != null) {
                                GameScreen.this.readyBubble1.setOrigin(Align.center);
                                GameScreen.this.readyBubble1.setRotation(0);
                                GameScreen.this.readyBubble1.setScale(1);
                                GameScreen.this.readyBubble1.setPosition(startPos.x, startPos.y);
                                if (GameScreen.this.readyBubble1.getPropType() != -1) {
                                    GameScreen.this.showHaloSpine(GameScreen.this.readyBubble1.getPropType());
                                }
                            }
                            // After a win the halo and the next ball stay hidden instead of being
                            // shown again.
                            if (!getGame().screenLogic.gameWin) {
                                readyBallBg.setVisible(true);
                                if (readyBubble2 != null) {
                                    readyBallBg2.setVisible(true);
                                }
                            } else {
                                hideHaloSpine();
                                if (readyBubble2 != null) {
                                    readyBubble2.setVisible(false);
                                }
                            }

                        }
                    })));
        }
        // The final ball is recoloured to a colour still on the board.
        if (ballNum == 1) {
            changeBallStayColor(readyBubble1);
        }
    }

    /**
     * 滞留颜色没有时修改
     *
     * @param ball
     */
    private void changeBallStayColor(BubbleActor ball) {
        // Prop balls (prop type other than -1) keep their look; a normal ball whose colour is gone
        // from the board takes a random remaining colour, or RED if none remain.
        if (ball != null && ball.getPropType() == -1) {
            ArrayList<ColorType> stayColor = getStayColorList(true);
            if (!stayColor.contains(ball.getColorType())) {
                ColorType colorType = ColorType.RED;
                if (stayColor.size() > 0) {
                    colorType = stayColor.get(MathUtils.random(stayColor.size() - 1));
                }
                ball.setColorType(colorType);
            }
        }
    }

    private void changeBallProp() {
        if (propState)//冰冻
        {
            if (readyBubble3 != null) {
                ball3ToBall2();
            } else {
                changeBall();
            }

        } else//解冻
        {
            resumePropAction(false);
            // When unfreezing, surplus ready balls beyond the remaining count are returned to the
            // pool.
            if (ballNum > 2 || readyBubble3 == null && !BubbleActor.isPropType(readyBubble2) &&
                    !BubbleActor.isPropType(readyBubble1)) {
                if (ballNum == 1) {
                    readyBallBg2.setVisible(false);
                    myBubblePool.free(readyBubble2);
                    readyBubble2 = null;
                }
                if (ballNum == 0) {
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
            }

            if (readyBubble2 == null && ballNum > 1)
                generatorReadyBall();
            changeBallStayColor(readyBubble1);
            changeBallStayColor(readyBubble2);
            changeBallStayColor(readyBubble3);
        }

    }

    private void ball3ToBall2() {
        setTouch(false);
        // changeflag stays true until the swap animation finishes.
        changeflag = true;
        // Both balls rotate around the same fixed screen point so they swing along one arc.
        Vector2 origin = new Vector2(349, 295);
        this.readyBubble2.parentToLocalCoordinates(origin);
        this.readyBubble2.setOrigin(origin.x, origin.y);

        origin.set(349, 295);
        this.readyBubble3.parentToLocalCoordinates(origin);
        this.readyBubble3.setOrigin(origin.x, origin.y);

        readyBubble1 = this.readyBubble2;
        readyBallBg2.setVisible(false);
        readyBubble1.addAction(Actions.sequence(Actions.rotateBy(100, .15f), Actions.run(new Runnable() {
            @Override
            public void run() {

                int propType = readyBubble1.getPropType();
                if (propType != -1) {
                    showHaloSpine(propType);
                } else {
                    hideHaloSpine();
                }
                changeflag = false;
                readyBubble1.setRotation(0);
                readyBubble1.setOrigin(Align.center);
                readyBubble1.setScale(1);
                readyBubble1.setPosition(startPos.x, startPos.y);
            }
        })));

        this.readyBubble2 = this.readyBubble3;
        this.readyBubble3 = null;
        readyBallBg3.setVisible(false);
        readyBubble2.addAction(Actions.sequence(Actions.rotateBy(100, .15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                readyBallBg2.setVisible(true);
                readyBubble2.setRotation(0);
                readyBubble2.setOrigin(Align.center);
                readyBubble2.setScale(0.8f);
                readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);
                if (!getGame().screenLogic.gameWin) {
                    readyBallBg.setVisible(true);
                    if (readyBubble2 != null) {
                        readyBallBg2.setVisible(true);
                    }
                } else {
                    hideHaloSpine();
                    readyBallBg2.setVisible(false);
                }
            }
        })));
        changeBallStayColor(readyBubble1);
        changeBallStayColor(readyBubble2);
    }

    /**
     * 获取滞留颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getStayColorList(boolean isAllRow) {
        // With isAllRow false and minH above 10, only the last 11 rows up to minH are scanned;
        // otherwise scanning starts at row 0.
        int startH = 0;
        if (minH > 10 && !isAllRow)
            startH = minH - 10;
        int endH = minH;

        ArrayList<ColorType> colorList = new ArrayList<ColorType>();
        for (int i = startH; i <= endH; i++) {
            for (int j = 0; j < 11; j++) {
                // Row index is also bounded by maxH, so rows at or beyond maxH are skipped even
                // though endH may reach them.
                if (i < maxH && j < 11 && bubbles[i][j] != null) {
                    // Only colour numbers below 6 count as stay colours; higher numbers are
                    // excluded.
                    if (bubbles[i][j].getColorType().getNumber() < 6)
                        colorList.add(bubbles[i][j].getColorType());
                }
            }
        }
        return colorList;
    }

    /**
     * 获取边沿颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getEdgeColors() {

        // Index into the percent table is centred: victory count is clamped to [-v, v] and shifted
        // by v, so a count of 0 uses the middle entry.
        int v = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
        int index = 0;
        // Levels already cleared always use the middle entry, ignoring the victory count.
        if (!getGame().getGameData().isLevelRecordClear(getGame().screenLogic.customNum))
            index = MathUtils.clamp(getGame().getGameData().getVictoryCount(), -v, v);
        //添加边沿概率处理
        int percent = Datas.OUTLINE_SHOOTER_PERCENT[index + v];
        // A roll above the table percent skips edge colours and falls back to colours from the
        // rows near minH.
        int rand = MathUtils.random(0, 100);
        if (rand > percent) {
            return getStayColorList(false);
        }

        // An empty edge result also falls back, so the caller only sees an empty list when the
        // board itself has no usable colour.
        ArrayList<ColorType> list = getEdgeColor();
        if (list.size() == 0)
            list = getStayColorList(false);
        return list;
    }

    /**
     * 获取边沿颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getEdgeColor() {
        int startH = 0;
        if (minH > 10)
            startH = minH - 10;
        int endH = minH + 1;
        ArrayList<MyPoint> ergodic = new ArrayList<>();
        ArrayList<ColorType> colors = new ArrayList<ColorType>();
        LinkedList<BubbleActor> tList = new LinkedList<BubbleActor>();
        // Flood fill starts from an empty slot one row below minH in column 5 and spreads only
        // through empty cells within rows startH..endH.
        ergodic.add(new MyPoint(endH, 5));
        //从底部空位向上遍历，收集与空位相邻的泡泡
        for (int i = 0; ergodic.size() > i; i++) {
            ArrayList<MyPoint> points = ScreenLogic.getNeighborPoints(ergodic.get(i));
            for (int j = 0; j < points.size(); j++) {
                if (startH <= points.get(j).x && points.get(j).x <= endH && bubbles[points.get(j).x][points.get(j).y] == null &&
                        !ergodic.contains(points.get(j))) {
                    ergodic.add(points.get(j));
                    LinkedList<BubbleActor> neighbor = getNeighborBubbles(points.get(j).x, points.get(j).y);
                    for (int m = 0; m < neighbor.size(); m++) {
                        // Each reachable bubble is collected once, and only if it lies in the
                        // scanned row range.
                        if (startH <= neighbor.get(m).getH() && neighbor.get(m).getH() <= endH && !tList.contains(neighbor.get(m))) {
                            tList.add(neighbor.get(m));
                        }
                    }
                }
            }
        }
        // A bubble's colour is kept only when it touches a same-coloured neighbour, so shots of
        // that colour can pop a group; a colour may appear several times.
        for (int j = 0; j < tList.size(); j++) {
            if (tList.get(j).getColorType().getNumber() < 6) {
                LinkedList<BubbleActor> neighbor = getNeighborBubbles(tList.get(j).getH(), tList.get(j).getL());
                for (int m = 0; m < neighbor.size(); m++) {
                    if (neighbor.get(m).getColorType().getNumber() < 6 && tList.get(j).getColorType() == neighbor.get(m).getColorType()) {
                        colors.add(tList.get(j).getColorType());
                        break;
                    }
                }
            }
        }

        return colors;
    }

    //当颜色集合为空时生成一个颜色
    private ColorType generatorColor() {
        ArrayList<ColorType> list = getStayColorList(false);
        ColorType colorType = ColorType.RED;
        if (list.size() > 0)
            colorType = list.get(MathUtils.random(list.size() - 1));
        else if (level.getAllColor().size() > 0) {
            colorType = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
        }
        return colorType;
    }

    private void generatorReadyBall() {
        if (ballNum <= 1) {
            readyBubble2 = null;
            readyBallBg2.setVisible(false);
            return;
        }

        ArrayList<ColorType> list = getEdgeColors();

        ColorType colorType = ColorType.RED;
        ColorType colorType2 = ColorType.RED;
        if (list.size() > 0) {
            colorType = list.get(MathUtils.random(list.size() - 1));
            colorType2 = list.get(MathUtils.random(list.size() - 1));
        } else if (level.getAllColor().size() > 0) {
            colorType = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
            colorType2 = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
        }

        LinkedList<Integer> readyBalls = level.getReadyBalls();
        if (readyBalls != null && !readyBalls.isEmpty()) {
            // A scripted ready-ball queue on the level overrides the random colour for the next
            // ball.
            int number = readyBalls.pop();
            colorType = ColorType.forNumber(number);
        }

        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, colorType, level.getAllColor());

        // While readyBallLen is still non-negative, the current ball keeps its colour; after that
        // a ball whose colour is not in the candidate list is recoloured.
        if (!list.contains(readyBubble1.getColorType()) && readyBubble1.getPropType() == -1 && readyBallLen < 0) {
            readyBubble1.setColorType(colorType2);
        }
        readyBallLen--;

        getGroup().addActorBefore(showCircleBall, readyBubble2);
        // The new ball pops in from scale 0 to the 0.8 scale used for the second slot.
        readyBubble2.addAction(Actions.sequence(Actions.visible(false), Actions.scaleTo(0, 0),
                Actions.visible(true), Actions.scaleTo(0.8f, 0.8f, 0.08f)));
    }

    /**
     * 生成道具
     *
     * @param type
     */
    private void generatorProp(int type) {

        // The replaced shooter ball is hidden, not freed, and kept in propCoverBall.
        propCoverBall = readyBubble1;
        if (readyBubble1 == null) {
            getGame().getAnalysisHelper().flurry("generatorProp", String.valueOf(getGame().screenLogic.customNum), String.valueOf(ballNum), String.valueOf(type));
        } else {
            propCoverBall.setVisible(false);
        }


        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, type);
        getGroup().addActorBefore(showCircleBall, readyBubble1);
        readyBubble1.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out)));

        if (readyBubble2 != null) {
            readyBubble2.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In), Actions.visible(false),
                    Actions.scaleTo(1, 1)));
            readyBallBg2.setVisible(false);
        }

        if (readyBubble3 != null) {
            readyBubble3.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In), Actions.visible(false),
                    Actions.scaleTo(1, 1)));
            readyBallBg3.setVisible(false);
        }
    }


    //求直线与直线的交点
    private Vector2 findLine2LineIntersection2D(Vector2 s1, Vector2 e1, Vector2 s2, Vector2 e2) {
        Vector2 re = null;
        // Standard two-line intersection from cross products; a zero determinant means the lines
        // are parallel and null is returned.
        float cross1 = s1.x * e1.y - s1.y * e1.x;
        float cross2 = s2.x * e2.y - s2.y * e2.x;
        float numeratorX = cross1 * (s2.x - e2.x) - (s1.x - e1.x) * cross2;
        float numeratorY = cross1 * (s2.y - e2.y) - (s1.y - e1.y) * cross2;
        float area_abc = (s1.x - e1.x) * (s2.y - e2.y) - (s1.y - e1.y) * (s2.x - e2.x);

        //平行时没有交点
        if (area_abc != 0) {
            float v = 1.0f;
            // The result comes from vector2Pool and stays valid only until clearRay flushes the
            // pool.
            Vector2 vector = vector2Pool.obtain();
            vector.set(MyMathUtils.conversionPoint(numeratorX / area_abc * v), MyMathUtils.conversionPoint(numeratorY / area_abc * v));
            // The point must lie on the second segment and differ from s1, so a ray does not
            // re-hit the point it started from.
            if (onSegment(s2, e2, vector)) {
                if (!vector.equals(s1)) {
                    re = vector;
                }
            }
        }
        return re;
    }

    private boolean onSegment(Vector2 p1, Vector2 p2, Vector2 nowP) {
        // Collinearity uses exact float equality, so this relies on the intersection having been
        // rounded by conversionPoint first.
        if ((nowP.x - p1.x) * (p2.y - p1.y) == (p2.x - p1.x) * (nowP.y - p1.y)) {
            if (Math.min(p1.x, p2.x) <= nowP.x && nowP.x <= Math.max(p1.x, p2.x) &&
                    Math.min(p1.y, p2.y) <= nowP.y && nowP.y <= Math.max(p1.y, p2.y)) {
                return true;
            }
        }
        return false;
    }


    //清除反射播放
    private void clearRay() {
        paths.clear();
        // Flushing returns every vector obtained for the ray, so none may be kept past this call.
        vector2Pool.flush();
    }

    /**
     * 开始移动动作
     */
    private void startMoveAction() {
        isStartAction = true;
        panelDown.toFront();
        Actor tuoyuan_21 = getGroup().findActor("tuoyuan_21");
        float changeDis = 0;
        float duration = 0;
        for (final BubbleActor[] bubbleRow : bubbles) {
            for (final BubbleActor bubble : bubbleRow) {
                if (bubble != null) {
                    bubble.clearActions();
                    Vector2 pos = bubble.getRealPosition(topHeight);
                    changeDis = pos.y - bubble.getY(Align.center);

                    // Duration is proportional to distance at 510 units per second, so every
                    // bubble arrives with the same speed profile.
                    duration = changeDis / 510;

                    bubble.addAction(Actions.sequence(Actions.moveToAligned(pos.x, pos.y,
                            Align.center, duration, Interpolation.pow3Out),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (allBallGroup.getZIndex() - 1 >= 0)
                                        panelDown.setZIndex(allBallGroup.getZIndex() - 1);
                                    bubble.bubbleAnimation();
                                    ballNumLab.setVisible(true);

                                    tuoyuan_21.clearActions();
                                    tuoyuan_21.addAction(Actions.forever(Actions.rotateBy(10, 0.2f)));
                                }
                            })));
                }
            }
        }

        readyBubble1.clearActions();
        readyBubble2.clearActions();
        ballNumLab.clearActions();
        circleGroup.clearActions();


        // Shooter balls and the circle jump down by the last bubble's distance, then ease back
        // with the same duration, moving in step with the board.
        readyBubble1.addAction(Actions.sequence(Actions.moveBy(0, -changeDis), Actions.moveBy(0, changeDis, duration, Interpolation.pow3Out)));
        readyBubble2.addAction(Actions.sequence(Actions.moveBy(0, -changeDis), Actions.moveBy(0, changeDis, duration, Interpolation.pow3Out)));
        ballNumLab.addAction(Actions.sequence(Actions.visible(false), Actions.delay(duration, Actions.visible(true))));

        float y = circleGroup.getY();
        circleGroup.addAction(Actions.sequence(Actions.moveTo(circleGroup.getX(), y - changeDis),
                Actions.moveTo(circleGroup.getX(), y, duration, Interpolation.pow3Out)));

        delayActor.clearActions();
        // With no bubbles on the board duration stays 0, so isStartAction is never cleared here
        // and the guide is not started.
        if (duration != 0)
            delayActor.addAction(Actions.delay(duration, Actions.run(() -> {
                isStartAction = false;
                timeScale = 1;
                Action action = guideAction();
                labelPanel.addAction(action);
            })));
    }


}
