/*
 * Keeps the three prop buttons of a dialog in step with the current level and the player's prop
 * counts. The constructor decorates each button group with a lock and two count backgrounds placed
 * at its child named add. setWhichBuy then picks the prop id each slot offers for a level, builds
 * its Spine ball and unlocks or locks the slot. setProp shows either the count or the add marker
 * for one unlocked slot. whichBuy is the shared state: one id per slot, where -1 means locked.
 */
package com.seldanix.bubble;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.spine.MySpineActor;

public class DlgPropState {

    private Group[] toBuy;
    private MySpineActor[] propBalls;
    /**
     * This array holds 0 in every slot until setWhichBuy first runs, because Java fills new int
     * arrays with zeros.
     */
    private int[] whichBuy;
    private Image[] locks;
    private Image[] proplnbgs;
    private Image[] propsnbg;
    private Actor[] adds;
    private int currentBuy;
    BubbleGame game;

    public int getWhichBuy(int index) {
        return whichBuy[index];
    }

    /**
     * btnGroup needs at least three groups. Each must hold children named add, la (a Label), bg_1
     * and bg_2, because the constructor and setProp look them up by these names.
     */
    public DlgPropState(BubbleGame game , Group[] btnGroup){
        this.game = game ;
        propBalls = new MySpineActor[3] ;

        toBuy = btnGroup;

        locks = new Image[3];
        proplnbgs = new Image[3];
        propsnbg = new Image[3];

        whichBuy = new int[3];
        adds = new Actor[3];

        /**
         * 道具个数图标
         */
        for(int i=0;i<3; i++){
            locks[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplock"));
            btnGroup[i].addActor(locks[i]);
            locks[i].setPosition(btnGroup[i].getWidth()/2,btnGroup[i].getHeight()/2, Align.center);
            proplnbgs[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("longbg"));
            propsnbg[i] = new Image(Assets.getInstance().getCommonAtlas().findRegion("shortbg"));
            adds[i] = btnGroup[i].findActor("add");

            proplnbgs[i].setPosition(adds[i].getX(Align.center),adds[i].getY(Align.center), Align.center);
            propsnbg[i].setPosition(adds[i].getX(Align.center),adds[i].getY(Align.center), Align.center);
            // Each insert goes directly after add, so in draw order the short background sits just
            // above add and the long one above that.
            btnGroup[i].addActorAfter(adds[i],proplnbgs[i]);
            btnGroup[i].addActorAfter(adds[i],propsnbg[i]);
        }
    }

    public void setCurrentBuy(int current){
        currentBuy = current;
    }

    public int getCurrentBuy(){
        return currentBuy;
    }

    /**
     * The count is looked up by the prop id stored in the slot, not by the slot index. A count of
     * 9 shows the short background, and 10 or more shows the long one.
     */
    public void setProp(int current){
        // 道具只用一个id值进行管理，数量小于10使用一种图片长使用另一种图片
        int propNum = game.getGameData().getPropNum(whichBuy[current]);
        Label l = toBuy[current].findActor("la");
        Actor lock1 = toBuy[current].findActor("bg_1");//空白小球道具模版
        Actor lock2 = toBuy[current].findActor("bg_2");//指定小球道具模版
        if( propNum > 0){
            l.setText(String.valueOf(propNum));
            l.setVisible(true);
            adds[current].setVisible(false);
            proplnbgs[current].setVisible(propNum>=10);
            propsnbg[current].setVisible(propNum<10);
            lock1.setVisible(false);
            lock2.setVisible(true);
        }else{
            adds[current].setVisible(true);
            l.setVisible(false);
            proplnbgs[current].setVisible(false);
            propsnbg[current].setVisible(false);
            lock1.setVisible(true);//空白小球道具模版
            lock2.setVisible(false);//指定小球道具模版
        }
    }

    /**
     * customNum is the level number. At 4 or below all three slots stay locked; at 10 the slots
     * become [0, 4, -1]; from 14 to 24 they are [0, 4, 1]; above 24 they are always [1, 2, 3].
     */
    public void setWhichBuy(int customNum){
        for( int i=0; i<3; i++){
            whichBuy[i] = -1;
        }

            if(customNum <= 24) {
                if (customNum > 4) {
                    whichBuy[0] = 0;
                }
                if (customNum > 6) {
                    whichBuy[1] = 4;//射线
                }
                if (customNum > 13) {
                    whichBuy[2] = 1;//十字
                }
            }else{
                whichBuy[0] = 1;//十字
                whichBuy[1] = 2;
                whichBuy[2] = 3;//彩虹

            }

        for( int i=0; i<whichBuy.length; i++){

            // Any ball from a previous call is removed first, so repeated calls do not stack balls
            // in one slot.
            if(propBalls[i] != null){
                propBalls[i].remove();
                propBalls[i] = null;
            }
            if( whichBuy[i] >= 0){
                    // A ball is created only when the id is between 0 and 4, and the id is used as
                    // the index into SPINE_PROPBALLS.
                    for(int j=0; j<5 ;j++){
                        if( j == whichBuy[i]){
                            //创建道具小球
                            propBalls[i] = new MySpineActor(Constant.SPINE_PROPBALLS[j]);
                            propBalls[i].setAnimation("animation");
                            propBalls[i].setPosition(toBuy[i].getWidth()/2, toBuy[i].getHeight()/2+4,Align.center );
                            // Inserting the ball before add draws it beneath the add marker and
                            // the count backgrounds.
                            toBuy[i].addActorBefore(adds[i],propBalls[i]);
                        }
                    }
                toBuy[i].setTouchable(Touchable.enabled);
                locks[i].setVisible(false);
                setProp(i);
            }else{
                toBuy[i].setTouchable(Touchable.disabled);
                adds[i].setVisible(false);
                toBuy[i].findActor("la").setVisible(false);
                toBuy[i].findActor("bg_1").setVisible(true);//空白小球道具模版
                toBuy[i].findActor("bg_2").setVisible(false);//指定小球道具模版
                proplnbgs[i].setVisible(false);
                propsnbg[i].setVisible(false);
                locks[i].setVisible(true);
            }
        }
    }
}
