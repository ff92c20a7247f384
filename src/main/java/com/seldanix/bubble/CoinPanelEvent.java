/*
 * Adds a pressable add button to a coin panel group by layering a pulsing image and a Spine
 * animation over the child named by CLICKNAME, which receives the touch. A press locks the whole
 * stage when the screen is a CustomScreen, reports touchDown to the caller and starts animation 3.
 * The caller's touchUp and the unlock come only when that animation completes, not when the finger
 * lifts.
 */
package com.seldanix.bubble;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class CoinPanelEvent {
    /**
     * topCoinBoxGroup must contain a child with this name; otherwise findActor returns null and
     * adding the listener fails.
     */
    public static String CLICKNAME = "Panel_2";
    public static String ADDNAME = "add";
    public static String ADDBGNAME = "addbg";

    public CoinPanelEvent(){
    }

    public void setEvent(final BaseScreen screen, Group topCoinBoxGroup, final MyClickEvent myevent){
        final Image addJia = new Image(Assets.getInstance().getCommonAtlas().findRegion("qaadasdasd"));
        final MySpineActor add = new MySpineActor("spine/setting.json", "add",230.5f,50,45,44);
        addJia.setPosition(232,50, Align.center);
        // Both added actors ignore touches, so presses reach the CLICKNAME child beneath them.
        addJia.setTouchable(Touchable.disabled);
        add.setAnimation("1", false);
        add.setTouchable(Touchable.disabled);
        topCoinBoxGroup.findActor(CLICKNAME).addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(screen instanceof CustomScreen){
                    // Blocking the root keeps a second press or other buttons from firing while
                    // the animation plays.
                    screen.getStage().getRoot().setTouchable(Touchable.disabled);
                }
                myevent.touchDown();
                addJia.clearActions();
                addJia.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f),Actions.scaleTo(1,1,0.1f)));
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                add.getAnimationState().setAnimation(0, "3",false);
                // InputListener's default touchDown returns false, so no touchUp is sent to this
                // listener. The animation listener below takes its place.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        add.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if ("3".equals(entry.getAnimation().getName())) {
                    if(screen instanceof CustomScreen){
                        screen.getStage().getRoot().setTouchable(Touchable.enabled);
                    }
                    myevent.touchUp();
                }
            }
        });
        add.setName(ADDBGNAME);
        addJia.setName(ADDNAME);
        // The image is added after the Spine actor, so it is drawn on top of it.
        topCoinBoxGroup.addActor(add);
        topCoinBoxGroup.addActor(addJia);
        // Centring the origin makes the 0.8 to 1 pulse scale around the middle of the image rather
        // than its corner.
        addJia.setOrigin(Align.center);
    }
}
