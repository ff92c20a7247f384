/*
 * Keeps the scoring state for one level: total score, the scores and screen positions for pop and
 * drop popups, combo counters, crown flags, a prop type and fail and bounce flags. addPopCombo and
 * the clear methods adjust the counters as play goes on. The two multiplier getters turn the
 * current combo counts into score multipliers from fixed tables. switchMark gives the base points
 * for a ball by its color type. init returns most of this state to its starting values for a new
 * level.
 */
package com.seldanix.bubble.level;

import com.seldanix.bubble.LevelInfo;

public class Mark {
    public final int FREERADIONUM = 7;//自由发射互动
    public final int FREEBOOMNUM = 20;//炸弹
    public int freeRadioNum = 0;
    public int freeBoomNum = 0;

    public final int WINMark = 500;
    private final int ENMark = 10;//基础+10
    private final int DNMark = 20;//基础+20
    private final int ESMark = 50;//特殊+50
    private final int DSMark = 50;//特殊+50
    public float popX = 0;
    public float popY = 0;
    public float dropX = 0;
    public float dropY = 0;

    public boolean isShowPop = false;
    public boolean isShowRadioFull = false;
    boolean isFail = false;


    public int score = 0;
    public int popScore = 0;
    public int dropScore = 0;
    public int crownNum = 0;

    public boolean oneCrown = false;
    public boolean twoCrown = false;
    public boolean threeCrown = false;

    public int addOrSubNum = 0;

/**
 * Resets counters, crown flags, propType (back to -1), isFail and dropFlag. It leaves popScore,
 * dropScore, the pop and drop coordinates, isShowPop and bounce as they are; clearDrop resets the
 * drop values on their own.
 */
public void init(){
    score = 0;
    crownNum = 0;
    popCombo = 0;
    dropCombo = 0;
    freeRadioNum = 0;
    addOrSubNum = 0;
    freeBoomNum =0;
    isShowRadioFull = false;
    oneCrown = false;
    twoCrown = false;
    threeCrown = false;
    propType = -1;
    isFail = false;
    dropFlag = false;
}


    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void clearDrop(){
        dropScore = 0;
        dropX = 0;
        dropY = 0;
    }
    /**
     * Stores the drop score and its screen position together, so the drop popup's value and
     * location always come from the same call.
     */
    public void setDrop(int addScore,float x,float y){
        dropScore = addScore;
        dropX = x;
        dropY = y;
    }
    public int getFreeRadioNum() {
        return freeRadioNum;
    }

    /**
     * Raises popCombo and freeRadioNum by one each. clearPopCombo resets only popCombo, so
     * freeRadioNum keeps counting across combos until clearFreeRadioNum is called.
     */
    public void addPopCombo() {
        popCombo += 1;
        freeRadioNum +=1;
    }
    public void clearPopCombo(){popCombo = 0;}
    public void clearFreeRadioNum(){freeRadioNum = 0;}
    public void clearFreeBoomNum(){freeBoomNum = 0;}

    public int getPopCombo() {
        return popCombo;
    }

    private int popCombo = 0;
    public int dropCombo = 0;
    public int[] popComboMultiple = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    public int[] dropComboMultiple = {2, 4, 6};


    /**
     * Uses popCombo as an index and clamps it to the last entry. For example, popCombo 3 gives 3,
     * and popCombo 15 (past the 11 entries) gives 10.
     */
    public int getPopMarkMutiple() {
        return popCombo >= popComboMultiple.length ? popComboMultiple[popComboMultiple.length - 1] : popComboMultiple[popCombo];
    }

    /**
     * Uses the same clamping for drops. dropCombo 0 gives 2, 1 gives 4, and any value of 2 or more
     * gives 6.
     */
    public int getDropMarkMutiple() {
        return dropCombo >= dropComboMultiple.length ? dropComboMultiple[dropComboMultiple.length - 1] : dropComboMultiple[dropCombo];
    }

    public int propType = -1;
    public boolean dropFlag = false;
    private boolean bounce;

    public boolean isBounce() {
        return bounce;
    }

    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }

    public int switchMark(LevelInfo.ColorType cType, boolean isNormal) {
        //普通颜色球(编号小于6)取基础分，其余取特殊分
        boolean isBasicColor = cType != null && cType.getNumber() < 6;
        // For example, a color number of 2 with isNormal true gives 10 (false gives 20). A color
        // number of 7, or a null type, gives 50 whichever way isNormal is set.
        return isBasicColor ? (isNormal ? ENMark : DNMark) : (isNormal ? ESMark : DSMark);
    }
}
