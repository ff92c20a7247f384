/*
 * Base for dialogs built from a named layout. It places a full-screen dim mask and a full-screen
 * blocker actor behind the layout and animates the dialog in and out. escCtrl is the open flag:
 * show() and hide() return false without acting when the dialog is already in that state. While
 * the dialog is open the blocker is untouchable; hiding makes it touchable again. Subclasses
 * extend show(), hide() and act() and check escCtrl.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.actor.MaskActor;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.myGroup.BaseGroup;
import com.seldanix.bubble.screen.BaseScreen;

public class BaseDialog extends BaseGroup implements MyDialogInterface {
    boolean escCtrl = false;
    private final BubbleGame game;
    private final MaskActor mask;
    Actor stopClickActor;

    public BaseDialog(BubbleGame game, String layoutName) {
        super(layoutName);
        this.game = game;
        getGroup().setOrigin(Align.center);
        this.setOrigin(Align.center);

        stopClickActor = new Actor();
        stopClickActor.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
        stopClickActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(stopClickActor);
        setVisible(false);
        // Shifts the dialog 40 units up, since the libGDX y axis grows upward.
        this.setY(this.getY() + 40);

        mask = new MaskActor(Datas.ScreenWidth, Datas.ScreenHeight, 0.6f);
        mask.setOrigin(Align.center);
        mask.setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
        mask.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        mask.setVisible(true);
        addActor(mask);
        mask.toBack();

        // the click blocker sits behind the mask
        stopClickActor.toBack();
        // A touchable background takes taps on the panel itself, so they stop there instead of
        // reaching the mask's close listener.
        getGroup().findActor("bg_1").setTouchable(Touchable.enabled);
        mask.setTouchable(Touchable.enabled);
    }

    /**
     * Only dialogs that call this close when the dimmed area around the panel is tapped.
     */
    void addMaskListener() {
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BaseDialog.this.hide();
            }
        });
    }

    public BubbleGame getGame() {
        return game;
    }

    public void act(float delta){
        super.act(delta);
    }

    public boolean show(){
        if(escCtrl){
            return false;
        }
        setTouchable(Touchable.enabled);
        escCtrl = true;
        stopClickActor.setTouchable(Touchable.disabled);

        ((BaseScreen) getGame().getScreen()).showMask(this, true);
        toFront();
        getGroup().clearActions();
        mask.clearActions();
        // The mask fades from 0 to 0.6 alpha over 0.15 seconds. Meanwhile the panel pops from 0.8
        // scale to 1.0 with a swing, dips briefly to 0.99 and settles back at 1.0.
        mask.addAction(Actions.sequence(Actions.visible(false),Actions.alpha(0f),Actions.visible(true),Actions.alpha(0.6f, 0.15f)));
        getGroup().addAction(Actions.sequence(
                Actions.scaleTo(0.8f,0.8f),
                Actions.fadeIn(0),Actions.visible(true), Actions.run(()->setVisible(true)),
                Actions.scaleTo(1.0f,1.0f,0.1f, Interpolation.swingOut),
                Actions.scaleTo(0.99f,0.99f,0.03f),
                Actions.scaleTo(1.0f,1.0f,0.05f)));
        return true;
    }



    public boolean hide(){
        if(!escCtrl){
            return false;
        }
        escCtrl = false;
        setTouchable(Touchable.disabled);
        stopClickActor.setTouchable(Touchable.enabled);

        ((BaseScreen) getGame().getScreen()).showMask(this, false);
        // Clearing pending actions first keeps an unfinished show animation from overriding the
        // fade-out.
        getGroup().clearActions();
        mask.clearActions();
        mask.addAction(Actions.sequence(Actions.alpha(0.6f),Actions.alpha(0f,0.15f),Actions.visible(false)));
        getGroup().addAction(Actions.sequence(Actions.fadeOut(0.1f),Actions.visible(false),Actions.run(()->setVisible(false))));


        return true;
    }

    public void closeDlg(){

    }

    public boolean isEscCtrl() {
        return escCtrl;
    }

    public void calcTitleCenter(Actor imageActor, Label labelActor){
        float labelWidth = labelActor.getPrefWidth();
        labelActor.setWidth(labelWidth);
        // Centers the image and label as one row with a 10-unit gap. For a 40-wide image and a
        // 100-wide label on a 600-wide dialog, totalWidth is 150, so the image's left edge goes to
        // 225 and the label's right edge to 375.
        float totalWidth = imageActor.getWidth() + labelWidth + 10;
        float newDis = totalWidth/2;

        imageActor.setX(getWidth()/2 - newDis,Align.left);
        labelActor.setX(getWidth()/2 + newDis,Align.right);
    }
}
