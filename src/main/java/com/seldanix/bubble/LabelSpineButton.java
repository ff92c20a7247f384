/*
 * Level button that stacks a Spine background, a centred "Level N" label and, for boss levels, a
 * boss icon inside a 254 by 75 group. Pressing the Spine actor shrinks the label and the icon, and
 * releasing restores them, each over 0.2 seconds. The getters expose the Spine actor and the
 * label.
 */
package com.seldanix.bubble;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.myaction.MyActions;
import com.seldanix.bubble.spine.MySpineActor;

public class LabelSpineButton extends Group {

    private final MySpineActor spineBtn;
    Label label;

    /**
     * Rest scale returned by the text utility for this label. The press animation shrinks the
     * label to 0.15 below it, and the release returns it to this value.
     */
    private final float labelScale;
    private Image bossIcon;

    public LabelSpineButton(BitmapFont font , String level){
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        label = new Label("Level "+level, labelStyle);
        // setSize must come before the Spine actor is built, because that actor takes its position
        // and size from getWidth and getHeight.
        labelScale = BubbleGame.getGame().getTextUtil().updateTextScale(label, level, 2,8);
        setSize(254,75);

        spineBtn = new MySpineActor("spine/anniu_new.json",null, getWidth()/2, getHeight()/2-20,getWidth(),getHeight());
        spineBtn.setAnnu();

        addActor(spineBtn);

        label.setAlignment(Align.center);
        label.setOrigin(Align.center);
        // level must be a decimal integer string, because parseInt throws NumberFormatException
        // otherwise.
        if(Level.isBoss(Integer.parseInt(level))){
            bossIcon = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
            bossIcon.setOrigin(Align.center);
            bossIcon.setScale(0.75f);
            bossIcon.setPosition(-14,getHeight() - 80);
            addActor(bossIcon);
            bossIcon.setTouchable(Touchable.disabled);
            // The label moves 25 units right to leave room for the icon at the left edge.
            label.setPosition(getWidth()/2+25, getHeight()/2, Align.center);
        }else{
            label.setPosition(getWidth()/2, getHeight()/2, Align.center);
        }
        addActor(label);
        // The label and the icon ignore touches, so presses land on the Spine actor that holds the
        // listener.
        label.setTouchable(Touchable.disabled);
        setTouchable(Touchable.enabled);
        spineBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first stops an unfinished release animation from fighting the new
                // shrink.
                label.clearActions();
                label.addAction(MyActions.labelScaleTo(labelScale-0.15f, labelScale-0.15f, 0.2f));
                if( bossIcon!= null){
                    bossIcon.clearActions();
                    bossIcon.addAction(Actions.scaleTo(0.6f,0.6f,0.2f));
                }
                // ClickListener's touchDown accepts the press, so the matching touchUp is
                // delivered to this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                label.clearActions();
                label.addAction(MyActions.labelScaleTo(labelScale, labelScale, 0.2f));
                if( bossIcon!= null){
                    bossIcon.clearActions();
                    bossIcon.addAction(Actions.scaleTo(0.75f,0.75f,0.2f));
                }
            }
        });
    }

    public MySpineActor getSpineActor(){
        return spineBtn;
    }

    public Label getLabel(){
        return label;
    }
}
