/*
 * Shows a dialog whose button plays a rewarded video and grants 25 coins when the video reports
 * success. Whether the button can be used follows video availability: show() sets it once, and
 * act() enables it when a video becomes ready later. adCountNum records whether that enabling has
 * already happened since the button was last disabled. When the button's "animation3" track
 * finishes, its listener starts the video. The result callback then credits coins, logs the
 * collection, plays the coin animation and disables the button again.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class AdDlg extends BaseDialog {
    private final MySpineActor adBtn;
    /**
     * A value of 0 means the button still needs enabling once a video is ready. act() sets it to 1
     * after doing so, and show() and the ad callback set it again.
     */
    int adCountNum = 0;

    public AdDlg(final BubbleGame game){
        super(game, "adDlg");
        adBtn = new MySpineActor("spine/anniu_1.json","okay",322,120, 469, 145);
        adBtn.setAnnu();
        adBtn.setAnimation("animation2", false, 0);
        adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if(entry.getAnimation().getName().equals("animation3")){
                    getGame().getAdHelper().setShowVideoPause(false);
                    getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
                        @Override
                        public void onResult(String result) {
                            // A null result counts as success. Any other value skips the reward,
                            // but the button is disabled in both cases.
                            if(result == null){
                                // Adds 25 to the stored balance and then reports the new total.
                                // Inside a GameScreen the current level number is logged, and
                                // elsewhere 0 is logged.
                                getGame().getGameData().setCoinNum(getGame().getGameData().getCoinNum() + 25);
                                if(getGame().getScreen() instanceof GameScreen){
                                    getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], 25, getGame().screenLogic.customNum, 4, StatisticaData.ItemCollect[3],(int) getGame().getGameData().getCoinNum());
                                }else {
                                    getGame().getAnalysisHelper().itemCollect("6", StatisticaData.PropName[5], 25, 0, 4, StatisticaData.ItemCollect[3],(int) getGame().getGameData().getCoinNum());
                                }
                                ((BaseScreen)getGame().getScreen()).addCoinAnimation("free",25L,null);
                            }
                            adBtn.getAnimationState().setAnimation(0, "animation4", false);
                            adBtn.setTouchable(Touchable.disabled);
                            // Resetting to 0 lets act() enable the button again as soon as another
                            // video is ready.
                            adCountNum = 0;
                        }
                    });
                }
            }
        });

        final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation("animation", false);
        // Chains the ring effect: when "animation" ends it moves to "animation2", and when
        // "animation3" ends it moves to "animation4".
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
        mySpineActor.setPosition(322, 530.5f, Align.center);

        ClickButton closeBtn = new ClickButton("closeannu",608.5f,798.5f, new MyClickEvent(){
            @Override
            public void touchUp() {
                AdDlg.this.hide();
            }
        });
        getGroup().addActor(closeBtn);

        Actor adTimesLabel = findActor("BitmapFontLabel_1");
        adTimesLabel.setColor(new Color((float)32/255, (float)57/255, (float)86/255, 1));
        // The ring is inserted right after "bb8_3", so it draws above that layout actor and below
        // actors added later, such as the ad button.
        getGroup().addActorAfter(getGroup().findActor("bb8_3"),mySpineActor);
        getGroup().addActor(adBtn);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Stops polling while the dialog is hidden, since hide() clears escCtrl.
        if(!escCtrl){
            return;
        }
        if(getGame().getPlatformHelper().isVideoAdsReady() && adCountNum == 0){
            adBtn.setTouchable(Touchable.enabled);
            adBtn.getAnimationState().setAnimation(0, "animation2", false);
            adCountNum = adCountNum+1;
        }
    }

    @Override
    public boolean show() {
        // super.show() returns false when the dialog is already open, and then the button state is
        // left untouched. This method still returns true.
        if(super.show()){
            BaseScreen screen = (BaseScreen)getGame().getScreen();
            screen.showCoinPanel(true);
            screen.showAddCoinBtn(false);
            if(getGame().getPlatformHelper().isVideoAdsReady()){
                adBtn.setTouchable(Touchable.enabled);
                adBtn.getAnimationState().setAnimation(0, "animation2", false);
                adCountNum = 1;
            }else {
                adBtn.setTouchable(Touchable.disabled);
                adBtn.getAnimationState().setAnimation(0, "animation4", false);
                adCountNum = 0;
            }
        }
        return true;
    }

    @Override
    public boolean hide() {
        if(super.hide()){
            BaseScreen screen = (BaseScreen)getGame().getScreen();
            screen.showCoinPanel(false);
            screen.showAddCoinBtn(true);
        }
        return true;
    }
}
