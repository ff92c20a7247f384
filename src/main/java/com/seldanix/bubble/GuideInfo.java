/*
 * Decides which tutorial step applies to the level in game.screenLogic.customNum, using the level
 * numbers held in the constants. Some checks only compare the level. Others also consume a
 * one-shot flag: they return true on the first matching call and false afterwards. Calling init
 * restores every flag, so the one-shot steps can show again.
 */
package com.seldanix.bubble;

import com.seldanix.bubble.game.BubbleGame;

public class GuideInfo{
    public static final int GUIDE_1 = 1; //消消乐引导
    public static final int GUIDE_SWITCH = 2; //切球引导
    public static final int GUIDE_BOUNCE = 3; //墙壁引导
    public static final int GUIDE_BOOM = 4; //爆炸引导
    public static final int GUIDE_RAYCOMBO = 6; //射线combo引导
    public static final int GUIDE_COLORFUL = 13; //彩虹发射
    public static final int GUIDE_CROSS = 24;   //十字
    public static final int GUIDE_SAME = 20;    //点燃
    public static final int B_GUIDE_CRYSTAL = 31;    //水晶
    public static final int B_GUIDE_HOLE = 51;    //冰冻
    public static final int B_GUIDE_RANDOM = 71;    //空白
    public static final int B_GUIDE_SUB = 251;    //减
    public static final int B_GUIDE_ADD = 281;    //加
    public static final int B_GUIDE_CLOUD = 91;    //云
    public static final int B_GUIDE_IRON = 11;    //铁矿
    public static final int B_GUIDE_GHOST = 341;    //幽灵
    public static final int B_GUIDE_WOOD = 501;    //草地
    public static final int B_GUIDE_DYE = 601;    //变色



    BubbleGame game;

    /**
     * These public flags are read and changed from outside as well as by the checks below. Each
     * one-shot check flips its flag from true to false when it fires.
     */
    public boolean is2BoomComplete=false;
    public boolean is2BoomFirst = true;
    public boolean is2BoomOnce = true;
    public boolean is2ShowBoom2Once = true;
    public boolean is6ShowGuide1Once = true;
    public boolean is6ShowRadio2Once = true;
    public boolean isShowPropOnce = true;
    public int colorfulForgetUse = 0;
    public int crossForgetUse = 0;
    public int sameForgetUse = 0;

    public boolean is2BoomFinishFirst = true;
    public boolean is6RayFinishFirst = true;
    /**
     * One flag serves both is1GuideClick and is4GuideClick. They match different levels, so within
     * one level only one of them can consume it.
     */
    private boolean guide1Click = true;

    public GuideInfo(BubbleGame game){
        this.game = game;
    }

    /**
     * Restores the same starting values as the field initialisers, so a replayed level sees every
     * one-shot step again.
     */
    public void init(){
        is2BoomComplete=false;
        is2BoomFirst = true;
        is2BoomOnce = true;
        is2ShowBoom2Once = true;
        is6ShowGuide1Once = true;
        is6ShowRadio2Once = true;
        isShowPropOnce = true;
        colorfulForgetUse = 0;
        crossForgetUse = 0;
        sameForgetUse = 0;
        guide1Click = true;
        is2BoomFinishFirst = true;
        is6RayFinishFirst = true;
    }

    public boolean isShow1Guide(){
        return game.screenLogic.customNum==GUIDE_1;
    }

    public boolean isShow3Guide(){
        return game.screenLogic.customNum==GUIDE_SWITCH;
    }

    public boolean isShow4Guide(){
        return game.screenLogic.customNum==GUIDE_BOUNCE;
    }

    /**
     * Fires once, and only after is2BoomOnce has been cleared from outside. While that flag is
     * still true, isCanClick2BoomGuide answers instead, so the two never both return true for the
     * same state.
     */
    public boolean isShow2BoomGuide(){
        if(game.screenLogic.customNum==GUIDE_BOOM && is2BoomFirst){
            if(!is2BoomOnce){
                is2BoomFirst = false;
                return true;
            }
        }
        return false;
    }

    public boolean isCanClick2BoomGuide(){
        if(game.screenLogic.customNum==GUIDE_BOOM && is2BoomFirst){
            if(is2BoomOnce){
                return true;
            }
        }
        return false;
    }

    public boolean isShowBoomFinish(){
        if(game.screenLogic.customNum==GUIDE_BOOM && is2BoomFinishFirst){
            is2BoomFinishFirst = false;
            return true;
        }
        return false;
    }


    public boolean isShowRadioFinish(){
        if(game.screenLogic.customNum==GUIDE_RAYCOMBO && is6RayFinishFirst){
            is6RayFinishFirst = false;
            return true;
        }
        return false;
    }

    /**
     * Unlike the flag-consuming checks, this reads is2BoomComplete without changing it, and it
     * only counts at level 4.
     */
    public boolean is2BoomComplete() {
        return game.screenLogic.customNum==GUIDE_BOOM && is2BoomComplete;
    }

    /**
     * These three checks look only at the level number, so they hold for the whole of levels 2, 3
     * and 6.
     */
    public boolean isGuide3Complete() {
        return game.screenLogic.customNum==GUIDE_SWITCH;
    }
    public boolean isGuide4Complete() {
        return game.screenLogic.customNum==GUIDE_BOUNCE;
    }
    public boolean isGuide6Complete() {
        return game.screenLogic.customNum==GUIDE_RAYCOMBO;
    }

    public boolean isShow6GuideFirst() {
        if(game.screenLogic.customNum==GUIDE_RAYCOMBO && is6ShowGuide1Once){
            is6ShowGuide1Once = false;
            return true;
        }
        return false;
    }

    public boolean is1GuideComplete(){
        return game.screenLogic.customNum==GUIDE_1;
    }

    public boolean is1GuideClick(){

        if(is1GuideComplete() && guide1Click){
           guide1Click = false;
            return true;
        }
        return false;
    }
    public boolean is4GuideClick(){

        if(isGuide4Complete() && guide1Click){
            guide1Click = false;
            return true;
        }
        return false;
    }

    public boolean is2GuideShowBoom2() {
        if(game.screenLogic.customNum==GUIDE_BOOM && is2ShowBoom2Once){
            is2ShowBoom2Once = false;
            return true;
        }
        return false;
    }

    public boolean is6GuideShowRadio2() {
        if(game.screenLogic.customNum==GUIDE_RAYCOMBO && is6ShowRadio2Once){
            is6ShowRadio2Once = false;
            return true;
        }
        return false;
    }

    public boolean isShow12Guide1() {
        return game.screenLogic.customNum==GUIDE_COLORFUL;
    }
    public boolean isShow19Guide() {
        return game.screenLogic.customNum==GUIDE_CROSS;
    }
    public boolean isShow23Guide() {
        return game.screenLogic.customNum==GUIDE_SAME;
    }

    /**
     * The three prop-click checks share isShowPropOnce. On level 13, 24 or 20, the first of them
     * to match clears the flag, and the forget checks below then return true on that level.
     */
    public boolean is12GuideClick1() {
        if(game.screenLogic.customNum==GUIDE_COLORFUL  && isShowPropOnce){
            isShowPropOnce = false;
            return true;
        }
        return false;
    }
    public boolean is19GuideClick1() {
        if(game.screenLogic.customNum==GUIDE_CROSS  && isShowPropOnce){
            isShowPropOnce = false;
            return true;
        }
        return false;
    }
    public boolean is23GuideClick1() {
        if(game.screenLogic.customNum==GUIDE_SAME  && isShowPropOnce){
            isShowPropOnce = false;
            return true;
        }
        return false;
    }

    public boolean is19GuideforgetClick1() {
        return game.screenLogic.customNum==GUIDE_CROSS  && !isShowPropOnce;
    }
    public boolean is12GuideforgetClick1() {
        return game.screenLogic.customNum==GUIDE_COLORFUL  && !isShowPropOnce;
    }

    public boolean isSameGuideforgetClick1() {
        return game.screenLogic.customNum==GUIDE_SAME  && !isShowPropOnce;
    }


    /**
     * True for exactly ten level numbers; for example, 51 returns true and 52 returns false.
     */
    public boolean isShowSpecialBallGuideDlg() {
        return game.screenLogic.customNum==B_GUIDE_IRON ||//铁
               game.screenLogic.customNum==B_GUIDE_CRYSTAL ||//晶
               game.screenLogic.customNum==B_GUIDE_HOLE ||//冰
               game.screenLogic.customNum==B_GUIDE_RANDOM ||//空
               game.screenLogic.customNum==B_GUIDE_SUB||//减
               game.screenLogic.customNum==B_GUIDE_ADD||//加
               game.screenLogic.customNum==B_GUIDE_CLOUD||//云
               game.screenLogic.customNum==B_GUIDE_GHOST||//鬼
               game.screenLogic.customNum==B_GUIDE_WOOD||//草
               game.screenLogic.customNum==B_GUIDE_DYE;//染
    }

}
