/*
 * Offers the player ten extra bubbles for 150 coins in a dialog that slides in from the left and
 * leaves to the right. The purchase runs from the play-on button's Spine listener. When that
 * button's "animation3" finishes, the coin balance is checked and either spent on bubbles or the
 * screen's ad dialog is opened. show and hide share the inherited escCtrl flag, so each acts only
 * when the dialog is in the opposite state. Both move the group relative to oriX. The purchase
 * listener casts the current screen to GameScreen, so it can only run while a GameScreen is
 * active.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class MoreBallDlg extends BaseDialog {
    /**
     * Resting x of the layout group, read once in the constructor. The 400-unit slide offsets in
     * show and hide are measured from it.
     */
    float oriX;

    public MoreBallDlg(final BubbleGame game) {
        super(game, "moreBubblesDlg");

        ClickButton closeBtn = new ClickButton("closeannu",765 - 4, 745 - 36,new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeBtn);
        oriX = getGroup().getX();

        final MySpineActor playOnBtn = new MySpineActor("spine/anniu_2.json","playon",452+1.5f,115+0.5f,469,145);
        playOnBtn.setAnnu();
        playOnBtn.setAnimation("animation2",false,0);

        playOnBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Only the end of "animation3" triggers the purchase; other animations finishing
                // on the button do nothing here.
                if(entry.getAnimation().getName().equals("animation3")){
                    GameScreen screen = (GameScreen) getGame().getScreen();
                    long coinNum=getGame().getGameData().getCoinNum();
                    int costCoin=150;
                    // With 200 coins the balance drops to 50 and the bubbles are granted. With 149
                    // coins nothing is spent and the ad dialog opens instead.
                    if(coinNum>=costCoin){
                        getGame().getGameData().setCoinNum(coinNum-costCoin);

                        // Logs the item use with the remaining balance narrowed to int and the
                        // negation of getlevelWinFirst for the current level.
                        getGame().getAnalysisHelper().itemUsed("6", StatisticaData.PropName[5], costCoin, getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 6, StatisticaData.UseCoinName[5], (int) (coinNum-costCoin));

                        screen.addBubbles(10);
                        screen.updateBallNum();
                        // The in-game add-10 control is hidden after a successful purchase.
                        screen.hideAdd10Balls();
                        getGame().getAnalysisHelper().levelInfo("level_morebubble",String.valueOf(getGame().screenLogic.customNum));
                        hide();
                    }else {
                        screen.getAdDlg().show();
                    }
                    // Touch is restored on both branches, so the button can be pressed again after
                    // a purchase that failed for lack of coins.
                    playOnBtn.setTouchable(Touchable.enabled);
                }
            }
        });

        getGroup().addActor(playOnBtn);

        final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation("animation",false);
        // Chains the halo's animations: when "animation" ends "animation2" starts, and when
        // "animation3" ends "animation4" starts.
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if(entry.getAnimation().getName().equals("animation")){
                    mySpineActor.setAnimation("animation2");
                }else if(entry.getAnimation().getName().equals("animation3")){
                    mySpineActor.setAnimation("animation4");
                }
            }
        });
        mySpineActor.setPosition(452,460,Align.center);
        // Inserted right after the "Image_3" actor in the group, so the halo draws above that
        // image but below later children.
        getGroup().addActorAfter(getGroup().findActor("Image_3"),mySpineActor);

    }

    @Override
    public boolean show() {
        // Calling show while already open returns false and changes nothing.
        if(escCtrl) return false;
        setTouchable(Touchable.enabled);

        escCtrl = true;
        // stopClickActor is made untouchable while the dialog is open and touchable again in hide.
        stopClickActor.setTouchable(Touchable.disabled);
        ((BaseScreen)getGame().getScreen()).showMask(this,true);

        setVisible(true);

        getGroup().clearActions();
        // Jumps the group 400 units left of oriX, makes it visible, then eases it back to oriX
        // over 0.3 seconds.
        getGroup().addAction(Actions.sequence(Actions.moveTo(oriX -400,getGroup().getY()),Actions.visible(true),Actions.moveTo(oriX,getGroup().getY(),0.3f, Interpolation.pow5Out)));

        ((BaseScreen) getGame().getScreen()).showCoinPanel(true);
        return true;
    }

    @Override
    public boolean hide() {
        if(!escCtrl) return false;
        escCtrl = false;
        setTouchable(Touchable.disabled);
        stopClickActor.setTouchable(Touchable.enabled);
        ((BaseScreen)getGame().getScreen()).showMask(this,false);

        getGroup().clearActions();
        // Eases 400 units right of oriX over 0.3 seconds, then hides. The group keeps that offset
        // until the next show jumps it to the left side.
        getGroup().addAction(Actions.sequence(Actions.moveTo(oriX +400,getGroup().getY(),0.3f, Interpolation.pow5In),Actions.visible(false),Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
        ((BaseScreen) getGame().getScreen()).showCoinPanel(false);
        return true;
    }
}
