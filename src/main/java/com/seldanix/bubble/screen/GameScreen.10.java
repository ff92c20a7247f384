package com.seldanix.bubble.screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.FlushablePool;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.dialog.GuidePropDlg;
import com.seldanix.bubble.dialog.OutofBubbleDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.myaction.CircleAction;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyMathUtils;
import java.util.ArrayList;

/**
 * 游戏主界面
 *
 */

public class GameScreen extends BaseScreen {
    private Actor circleGroup;

    public GuideMaskGroup guideMaskGroup;
    private GuideHand guideHand2;

    private GuideInfo guideInfo;

    private boolean isCanGetRay;
    private int targetH;
    private int targetL;
    private int selectH;
    private int selectL;
    private int minH;
    private float topHeight;
    int[] arr1;
    int[] arr2;
    int[] arr3;
    public LabelPanel labelPanel;

    private GuidePropDlg guidePropDlg;

    /**
     * Only the first guide flag found true is shown, checked in the order below; if none is set,
     * touch is simply re-enabled.
     */
    Action guideAction(){
        float modShHeight = 148 + BubbleGame.getShipeiExtendViewport().getModY()/2;
        if (guideInfo.isShow1Guide()) {
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.showNoCenter();
                        labelPanel.show(Localization.getByKey("hold_guide"), Actions.run(()->{

                                    //  左下放大镜按钮指引
                                    guideArrAction(120,560+BubbleGame.getShipeiExtendViewport().getYmore()/2,30,
                                            Actions.parallel(Actions.action(CircleAction.class),new Action(){
                                                @Override
                                                public boolean act(float delta) {
                                                    // This action never finishes (it returns false), so
                                                    // in parallel with the hand movement it recomputes
                                                    // the aim ray every frame while the guide plays.
                                                    getRay();
                                                    return false;
                                                }
                                            }),true,true);
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShow3Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(390, 310 + BubbleGame.getShipeiExtendViewport().getYmore(), 280, 280);
                        labelPanel.show(Localization.getByKey("tap_guide"), Actions.run(()->{
                                    //  指引下
                                    guideArrAction(circleGroup.getX(1),circleGroup.getY(1)+BubbleGame.getShipeiExtendViewport().getYmore(),
                                            0,null,false, true
                                    );
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShow4Guide()) {
            // Guide taps are blocked until guideArrAction enables them again.
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f, Actions.run(()->{
                        guideMaskGroup.showNoCenter();
                        labelPanel.show(BubbleGame.getShipeiExtendViewport().getYmore()+950,Localization.getByKey("aim_guide"), Actions.run(()->{
                                     guideArrAction(660,560+BubbleGame.getShipeiExtendViewport().getYmore()/2,30,
                                             Actions.parallel(Actions.forever(Actions.sequence(Actions.moveBy(0,160,0.8f), Actions.moveBy(0,-160,0.8f))),new Action(){
                                                 @Override
                                                 public boolean act(float delta) {
                                                     getRay();
                                                     return false;
                                                 }
                                             }),true,
                                             true);
                                 }
                                 ),
                         true
                        );
                    }
                                       ));
        }
        if (guideInfo.isShow12Guide1()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(223, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("rainbow_unlock_guide"),new Action(){
                                @Override
                                public boolean act(float delta) {
                                    guideArrAction(propBalls[1].getX(1),propBalls[1].getY(1),
                                            0,null,false, true
                                    );
                                    // Returning true makes this a one-shot action that starts the
                                    // hand once the label is shown.
                                    return true;
                                }
                            },true);
                    }
                ));
        }
        if (guideInfo.isShow19Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(364, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("lightning_unlock_guide"),new Action(){
                                @Override
                                public boolean act(float delta) {
                                    guideArrAction(propBalls[2].getX(1),propBalls[2].getY(1),
                                            0,null,false, true
                                    );
                                    return true;
                                }
                            }, true);
                    }
                ));
        }
        if (guideInfo.isShow23Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(500, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("starlight_unlock_guide"),Actions.run(()->{
                                    //  starlight
                                    guideArrAction(propBalls[3].getX(1),propBalls[3].getY(1),
                                            0,null,false, true
                                    );
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShowSpecialBallGuideDlg()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guidePropDlg.show();
                        setTouch(true);
                    }
                ));
        }
        return Actions.run(()->{
                setTouch(true);
            }
                   );
    }

    void guideArrAction(float x,float y,float startdealy,Action moveAction,boolean hidenextwhendone, boolean isHand){
        // The vertical screen adjustment is added here, so callers pass y before that half-offset
        // is applied.
        y = y+BubbleGame.getShipeiExtendViewport().getModY()/2;
        if (isHand) {
            guideHand2.hide();
            guideHand.guiArrowAction(x,y,startdealy,moveAction,hidenextwhendone, guideMaskGroup);
        } else {
            guideArrow.guiArrowAction(x,y,moveAction,hidenextwhendone, guideMaskGroup);
        }
        // The label is raised just above the mask so it stays visible over the darkened board.
        labelPanel.setZIndex(guideMaskGroup.getZIndex()+1);
        // When the hint hides itself after playing, tapping the guide area stays off; otherwise a
        // tap advances the guide.
        guideClickActor.setTouchable(hidenextwhendone?Touchable.disabled:Touchable.enabled);
    }
    void showNoForgetProp() {
        // Each counter grows once per call when the matching prop was not used on its level (13,
        // 24 or 20), and once it passes 5 it resets and shows the booster hint.
        if (markInfo.propType != 1 && getGame().screenLogic.customNum == 13) {
            guideInfo.colorfulForgetUse++;
        }
        if (markInfo.propType != 2 && getGame().screenLogic.customNum == 24) {
            guideInfo.crossForgetUse++;
        }
        if (markInfo.propType != 3 && getGame().screenLogic.customNum == 20) {
            guideInfo.sameForgetUse++;
        }
        float modShHeight = 140 + BubbleGame.getShipeiExtendViewport().getModY()/2;
        // If more than one counter passes 5 in the same call, the later show calls run over the
        // earlier ones.
        if (guideInfo.crossForgetUse>5) {
            guideInfo.crossForgetUse = 0;
            guideMaskGroup.show(364, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{  //  crossray
                            guideArrAction(propBalls[2].getX(1),propBalls[2].getY(1),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
        if (guideInfo.sameForgetUse>5) {
            guideInfo.sameForgetUse = 0;
            guideMaskGroup.show(504, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{
                            guideArrAction(propBalls[3].getX(1),propBalls[3].getY(1),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
        if (guideInfo.colorfulForgetUse>5) {
            guideInfo.colorfulForgetUse = 0;
            guideMaskGroup.show(223, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{  //  colorfulray
                            guideArrAction(propBalls[1].getX(1),propBalls[1].getY(1),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
    }

    private void gameWin() {
        // The first-win flag is read before it is cleared, so analytics gets the true first-win
        // state.
        boolean isr = getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum);
        if (isr) {
            getGame().getGameData().setlevelWinFirst(getGame().screenLogic.customNum, false);
        }
        getGame().getAnalysisHelper().levelCompleted(isr, getGame().screenLogic.customNum, true);
        getGame().screenLogic.gameWin();
        hideHaloSpine();
        // The third ready bubble goes back to the pool and its background is hidden, so it is not
        // drawn on the win screen.
        if (readyBubble3!=null) {
            myBubblePool.free(readyBubble3);
            readyBubble3 = null;
            readyBallBg3.setVisible(false);
        }
        // The win sequence waits 1.4 s if a falling animation was started, otherwise it begins at
        // once.
        winAction(winFallAction()?1.4f:0f);
    }

    void gameFail() {
        setTouch(true);
        outofBubbleDlg.show();
        boolean isOk = isAdOutofbubble;
        // The ready bubbles go back to the pool and their fields are nulled, which keeps them from
        // being freed twice.
        if (readyBubble1!=null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (readyBubble2!=null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
    }

    private BubbleActor readyBubble1;
    private BubbleActor readyBubble2;
    FlushablePool<BubbleActor> myBubblePool;

    private final PathInfo leftEdg;
    private final PathInfo rightEdg;
    private final PathInfo topEdg;
    private final Vector2 startPos;
    private final Vector2 endPos;
    private final ArrayList<PathInfo> paths;
    private final BubbleActor[][] bubbles;
    private FlushablePool<Vector2> vector2Pool;

    boolean isCanGetRay() {
        // Aim is rejected when the angle between the launcher (raised 32.5, one bubble radius) and
        // the touch point is under 15 or over 165 degrees; the field is then set true and the
        // method returns false, so the field is the inverse of the return value.
        float angle = MyMathUtils.getAngle(endPos.x, endPos.y, startPos.x, startPos.y + 32.5f);
        isCanGetRay = false;
        if (angle < 15 || angle > 165) {
            isCanGetRay = true;
            return false;
        }
        return true;
    }

    private void getRay() {
        clearRay();
        if (!isCanGetRay()) {
            return;
        }
        PathInfo path = new PathInfo(startPos, endPos);
        // Each pass tests the current segment against the top edge first, then the left, then the
        // right; a side-wall hit with no bubble reflects the segment and loops again, and the loop
        // ends only on a top hit, a bubble hit or no hit at all.
        while (true) {

            Vector2 lineTopPoint = findLine2LineIntersection2D(path.startPos, path.endPos, topEdg.startPos, topEdg.endPos);
            if (lineTopPoint != null) {

                // 与上边界相交，查找目标泡泡
                Vector2 targetBubble = pointOnTwoLine(path.startPos, lineTopPoint);

                if (targetBubble != null) {
                    selectH = targetH;
                    selectL = targetL;
                    getDropPoint(targetBubble);
                    paths.add(new PathInfo(path.startPos, targetBubble));
                } else {
                    //水平线
                    float temp = (float) lineTopPoint.x;
                    targetH = 0;
                    // With no bubble on the path the column comes from the top-edge x divided by a
                    // bubble diameter, e.g. x = 200 with a diameter of 65 gives column 3 in row 0.
                    targetL = (int) Math.floor(temp / BubbleActor.get2R());
                    selectH = targetH;
                    selectL = targetL;
                    // If that top cell already holds a solid bubble (ghost type other than 2), the
                    // target moves one column left or right by which half of the cell was hit;
                    // selectH and selectL keep the cell first computed.
                    if (bubbles[targetH][targetL] != null && bubbles[targetH][targetL].getGhostType() != 2) {
                        if (lineTopPoint.x < targetL * BubbleActor.get2R() + 2.5f + BubbleActor.getR()) {
                            targetL--;
                        } else {
                            targetL++;
                        }
                    }
                    paths.add(new PathInfo(path.startPos, lineTopPoint));
                }
                return;
            } else {
                Vector2 temp = findLine2LineIntersection2D(path.startPos, path.endPos, leftEdg.startPos, leftEdg.endPos);
                if (temp != null) {
                    Vector2 targetBubble = pointOnTwoLine(path.startPos, temp);

                    if (targetBubble != null) {
                        selectH = targetH;
                        selectL = targetL;
                        getDropPoint(targetBubble);
                        paths.add(new PathInfo(path.startPos, targetBubble));
                        return;
                    }

                    paths.add(new PathInfo(path.startPos, temp));
                    float angle = MyMathUtils.getAngle(path.startPos, temp);
                    // The reflected segment starts at the wall hit and runs 10 units in the
                    // mirrored direction, with x negated and y kept, so the next pass of the loop
                    // tests a new short segment against the walls and bubbles.
                    path.set(temp, new Vector2(temp).add(-MathUtils.cosDeg(angle) * 10, MathUtils.sinDeg(angle) * 10));
                    continue;
                }

                Vector2 temp2 = findLine2LineIntersection2D(path.startPos, path.endPos, rightEdg.startPos, rightEdg.endPos);
                if (temp2 != null) {
                    //线段与右边界相交
                    Vector2 targetBubble = pointOnTwoLine(path.startPos, temp2);
                    if (targetBubble != null) {
                        selectH = targetH;
                        selectL = targetL;
                        getDropPoint(targetBubble);
                        paths.add(new PathInfo(path.startPos, targetBubble));
                        return;
                    }
                    paths.add(new PathInfo(path.startPos, temp2));
                    float angle = MyMathUtils.getAngle(path.startPos, temp2);
                    path.set(temp2, new Vector2(temp2).add(-MathUtils.cosDeg(angle) * 10, MathUtils.sinDeg(angle) * 10));
                } else {
                    break;
                }
            }
        }
    }

    private void getRayRadio() {
        clearRay();
        if (!isCanGetRay()) {
            return;
        }
        PathInfo path = new PathInfo(startPos, endPos);
        // Unlike getRay, this version does not reflect off walls or test bubbles; it draws one
        // straight segment to the first edge it meets, in the order top, left, right.
        Vector2 lineTopPoint = findLine2LineIntersection2D(path.startPos, path.endPos, topEdg.startPos, topEdg.endPos);
        if (lineTopPoint != null) {
            paths.add(new PathInfo(path.startPos, lineTopPoint));
            return;
        }
        Vector2 lineLeftPoint = findLine2LineIntersection2D(path.startPos, path.endPos, leftEdg.startPos, leftEdg.endPos);
        if (lineLeftPoint != null) {
            paths.add(new PathInfo(path.startPos, lineLeftPoint));
            return;
        }
        Vector2 lineRightPoint = findLine2LineIntersection2D(path.startPos, path.endPos, rightEdg.startPos, rightEdg.endPos);
        // If the segment meets no edge, lineRightPoint may be null and is stored that way.
        paths.add(new PathInfo(path.startPos, lineRightPoint));
    }

    private Vector2 isPointOnCirCle(float startX, float startY, float endX, float endY, int[] targetPosArr) {
        Vector2 nearPos = null;
        float lastLength = Float.MAX_VALUE;
        int maxl = -1;
        // Rows are scanned from minH up toward row 0. Once a hit is found in some row, any row
        // above it ends the search, so only the lowest row with a hit counts, and within it the
        // bubble nearest the start in x.
        for (int i = minH; i >= 0; --i) {
            for (int j = 0; j < bubbles[i].length; ++j) {
                if (bubbles[i][j] != null && bubbles[i][j].getGhostType() != 2) {
                    BubbleActor bubbleActor = bubbles[i][j];
                    if (i < maxl) {
                        return nearPos;
                    } else {
                        if (i == maxl || maxl == -1) {
                            Vector2 interPoint = lineInterCircle(startX, startY, endX, endY, bubbleActor);
                            if (interPoint != null) {
                                // Nearness is measured by horizontal distance from the bubble
                                // center to the ray start, not by distance along the ray.
                                float temp = Math.abs(bubbleActor.getX(1) - startX);
                                if (lastLength > temp) {
                                    nearPos = interPoint;
                                    lastLength = temp;
                                    targetPosArr[0] = i;
                                    targetPosArr[1] = j;
                                    targetH = i;
                                    targetL = j;
                                }
                                maxl = i;
                            }
                        }
                    }
                }
            }
        }
        return nearPos;
    }

    /**
     * 线与圆的交点 判断
     */
    public Vector2 lineInterCircle(float linePointX, float linePointY, float lineRayX, float lineRayY, BubbleActor circle) {
        // Vectors taken from vector2Pool are not freed here; returned points are owned by the
        // caller.
        Vector2 circleCenter = vector2Pool.obtain();
        circleCenter.set(circle.getRealPosition(topHeight));
        // Despite its name this holds the squared radius, 32.5 squared = 1056.25, which the
        // discriminant needs.
        double radius = Math.pow(32.5, 2);
        // A zero-length segment would divide by zero below and give NaN components.
        float lineLength = (float) Math.sqrt((lineRayX - linePointX) * (lineRayX - linePointX) + (lineRayY - linePointY) * (lineRayY - linePointY));
        Vector2 lineVector = vector2Pool.obtain();
        lineVector.x = (lineRayX - linePointX) / lineLength;
        lineVector.y = (lineRayY - linePointY) / lineLength;

        Vector2 Q = vector2Pool.obtain();
        Q.x = circleCenter.x - linePointX;
        Q.y = circleCenter.y - linePointY;
        float VdotQ = Q.x * lineVector.x + Q.y * lineVector.y;
        // This is the ray-circle discriminant: r squared minus |Q| squared plus (V·Q) squared. A
        // negative value means the infinite line misses the circle.
        double discr = radius - (Q.x * Q.x + Q.y * Q.y) + (VdotQ * VdotQ);
        if (discr < 0) {
            return null;
        } else {
            float discrRoot = (float) Math.sqrt(discr);
            float rayDistance1 = VdotQ - discrRoot;
            Vector2 intersectPoint1 = null;
            // A root counts only when it lies on the segment, from 0 to lineLength, with a 0.00001
            // tolerance at both ends.
            if ((rayDistance1 - 0 > -0.00001f) && rayDistance1 - lineLength < 0.00001f) {
                intersectPoint1 = vector2Pool.obtain();
                intersectPoint1.x = lineVector.x * rayDistance1 + linePointX;
                intersectPoint1.y = lineVector.y * rayDistance1 + linePointY;
            }
            float rayDistance2 = VdotQ + discrRoot;
            Vector2 intersectPoint2 = null;
            if (rayDistance2 - 0 > -0.00001f && rayDistance2 - lineLength < 0.00001f) {
                intersectPoint2 = vector2Pool.obtain();
                intersectPoint2.x = lineVector.x * rayDistance2 + linePointX;
                intersectPoint2.y = lineVector.y * rayDistance2 + linePointY;
            }
            if (intersectPoint1 != null && intersectPoint2 != null) {
                /**
                 * 如果与圆两个交点存在 求与起点的距离 返回距离近的
                 */
                float distance1 = MyMathUtils.getDis(intersectPoint1.x, intersectPoint1.y, linePointX, linePointY);
                float distance2 = MyMathUtils.getDis(intersectPoint2.x, intersectPoint2.y, linePointX, linePointY);
                if (distance1 < distance2) {
                    return intersectPoint1;
                } else {
                    return intersectPoint2;
                }
            } else if (intersectPoint1 != null) {
                return intersectPoint1;
            } else if (intersectPoint2 != null) {
                return intersectPoint2;
            } else {
                return null;
            }
        }
    }

    private Vector2 pointOnTwoLine(Vector2 startPos, Vector2 endPos) {
        // The side rays are shifted horizontally by 8 / sin(angle), which keeps their
        // perpendicular offset from the center ray at 8 whatever the aim angle, e.g. 8 at 90
        // degrees and 16 at 30 degrees.
        float temp = (float) (8 / MathUtils.sinDeg(MyMathUtils.getAngle(startPos, endPos)));
        Vector2 rightPos = isPointOnCirCle(startPos.x + temp, startPos.y, endPos.x + temp, endPos.y, arr1);
        Vector2 leftPos = isPointOnCirCle(startPos.x - temp, startPos.y, endPos.x - temp, endPos.y, arr2);
        // The center ray wins whenever it hits; otherwise the side hit in the larger row (lower on
        // the board) wins, and on a tie in rows the one nearer the start in x. The shift is undone
        // so the point returned lies on the center line.
        Vector2 centerPos = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, arr3);
        if (centerPos == null) {
            if (rightPos != null && leftPos != null) {
                if (arr1[0] > arr2[0]) {
                    targetH = arr1[0];
                    targetL = arr1[1];
                    rightPos.x -= temp;
                    return rightPos;
                } else if (arr1[0] < arr2[0]) {
                    targetH = arr2[0];
                    targetL = arr2[1];
                    leftPos.x += temp;
                    return leftPos;
                } else {
                    if (Math.abs(leftPos.x - startPos.x) < Math.abs(rightPos.x - startPos.x)) {
                        targetH = arr2[0];
                        targetL = arr2[1];
                        leftPos.x += temp;
                        return leftPos;
                    } else {
                        targetH = arr1[0];
                        targetL = arr1[1];
                        rightPos.x -= temp;
                        return rightPos;
                    }
                }
            } else if (leftPos != null) {
                targetH = arr2[0];
                targetL = arr2[1];
                leftPos.x += temp;
                return leftPos;
            } else if (rightPos != null) {
                targetH = arr1[0];
                targetL = arr1[1];
                rightPos.x -= temp;
                return rightPos;
            } else {
                // When no ray hits, arr2 is reused for a second center-ray scan, so targetH and
                // targetL may keep values from the left-ray scan.
                Vector2 nearPos = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, arr2);
                targetH = arr2[0];
                targetL = arr2[1];
                return nearPos;
            }
        } else {
            targetH = arr3[0];
            targetL = arr3[1];
            return centerPos;
        }
    }

    final PropGroup[] propBalls;
    final Mark markInfo;
    public boolean isAdOutofbubble;
    private OutofBubbleDlg outofBubbleDlg;

    /**
     * Keeps a bubble with the color it is being dyed to and the dye time.
     */
    class DyeBallInfo{   //  染色泡泡
        BubbleActor bubbleActor;
        float dyetime;
        LevelInfo.ColorType dyeColor;

        public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType dyeColor, float dyetime) {
            this.bubbleActor = bubbleActor;
            this.dyetime = dyetime;
            this.dyeColor = dyeColor;
        }
    }

    private GuideArrow guideArrow;
    GuideHand guideHand;

    private Actor readyBallBg3;
    private BubbleActor readyBubble3;

    private Actor guideClickActor;
}
