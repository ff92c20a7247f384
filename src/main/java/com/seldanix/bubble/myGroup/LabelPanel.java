/*
 * A message panel built from the "LabelPanel" layout. It starts hidden and ignores touch, and
 * shows text by fading in at a chosen height. Every show overload goes through the five-argument
 * version; those without a y use the one given to the constructor. Non-looping messages fade out
 * by themselves. Looping ones stay until hide() is called, and an optional extra action runs at
 * the end of the sequence.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.label.Label3Utils;
import com.seldanix.bubble.label.Label4;

public class LabelPanel extends BaseGroup {

    BubbleGame game;
    float y;

    public LabelPanel(BubbleGame game,float y) {
        super("LabelPanel");
        this.game = game;
        this.y = y;
        setVisible(false);
        setTouchable(Touchable.disabled);

        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Assets.getInstance().getFontAsset(Assets.FONT_NAME[2],false);
        label = Label3Utils.createLabel4(new Label("", labelStyle),0);
        // Field initialisers run after the super call but before this body, so color is already
        // set here.
        label.setColor(color);
        label.setFontScale(1.1f);

        addActor(label);



    }

    Color color = new Color(0.1254902f, 0.22352941f, 0.3372549f, 1f);

    private Label4 label;


    public void show(float y,String text, Action action,boolean isLoop) {
        show(y,text,action,0,isLoop);
    }

    public void show(String text, Action action,boolean isLoop) {
        show(y,text,action,0,isLoop);
    }
    public void show(String text, Action action,float delay,boolean isLoop) {
        show(y,text,action,delay,isLoop);
    }

    public void show(float y,String text, Action action,float delay,boolean isLoop) {
        setY(y, Align.center);
        label.setText(text);
        // The 568x139 text box is centred on the panel: 284 and 69.5 are half its width and
        // height.
        game.getLabelUtil().setLabel(label,getWidth()/2-284,getHeight()/2-69.5f,568,139);

        label.setModLineHeight(16f);

        // Setting alpha to 0 before visible(true) stops the panel from flashing at full opacity
        // before the fade-in.
        SequenceAction sequenceAction = Actions.sequence(Actions.delay(delay),Actions.alpha(0),Actions.visible(true), Actions.fadeIn(0.5f, Interpolation.exp10Out));
        if(!isLoop){
            // When not looping, the fade-out starts as soon as the fade-in ends, with no hold in
            // between.
            sequenceAction.addAction( Actions.fadeOut(0.3f, Interpolation.exp10In));
            sequenceAction.addAction( Actions.visible(false));
        }

        if(action!=null){
            // The extra action runs on this panel after the fade steps, so for a non-looping show
            // it runs once the panel is already hidden.
            sequenceAction.addAction(action);
        }

        // Running actions are not cleared, so calling show again mid-sequence runs both sequences
        // at once.
        addAction(sequenceAction);
    }


    /**
     * Hides a panel shown with isLoop true, using the same 0.3-second fade-out as the non-looping
     * path.
     */
    public void hide() {
        addAction(Actions.sequence(Actions.fadeOut(0.3f, Interpolation.exp10In), Actions.visible(false)));
    }



}
