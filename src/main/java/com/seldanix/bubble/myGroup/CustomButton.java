/*
 * Builds one 88x89 level button for level customID, judged against lockLevel, the highest level
 * reached. Locked levels get touch disabled, background "customBg0" and only a boss icon. Passed
 * levels get three star slots above the button, filled from the stored star count, plus the number
 * or a boss icon. The level equal to lockLevel gets no stars and no number label. The
 * "customBg"+bgIndex background is added last and sent to the back.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.Level;

public class CustomButton extends Group {

    Label label;

    public CustomButton(BubbleGame game,int customID,int bgIndex,int lockLevel,float x,float y){
        setSize(88,89);
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Assets.getInstance().getFontAsset(Assets.FONT_NAME[4],false);
        label = new Label(String.valueOf(customID),labelStyle);
        label.setPosition(getWidth()/2,getHeight()/2+16,Align.center);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        // Font and actor scale are both set, so the two shrink factors combine. For example, 1000
        // gets 0.5, 100 to 999 get 0.7, and 1 to 99 keep full size.
        if(customID>999){
            label.setFontScale(0.5f);
            label.setScale(0.5f);
        }else if(customID>99){
            label.setFontScale(0.7f);
            label.setScale(0.7f);
        }

        setPosition(x,y,Align.center);

        // Example: with lockLevel 5, levels 6 and up are locked, 1 to 4 are passed, and 5 is the
        // current one.
        if(lockLevel<customID){
            setTouchable(Touchable.disabled);//未解锁
            if(Level.isBoss(customID)){

                Image imageBoss = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
                imageBoss.setOrigin(Align.center);
                imageBoss.setScale(0.6f);
                imageBoss.setPosition(getWidth()/2,getHeight()/2+6,Align.center);
                addActor(imageBoss);

            }

            // Overwriting bgIndex means every locked button uses "customBg0", whatever the caller
            // passed.
            bgIndex = 0;
        }else {
            // This branch runs only for passed levels; when lockLevel equals customID it is
            // skipped.
            if(lockLevel!=customID){

                Image image1 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb1"));
                Image image2 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb2"));
                Image image3 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb3"));

                // The y values 110 and 125 lie above the 89-high button, so the star slots sit
                // over it in an arc, with the middle one raised. Add order sets overlap.
                image3.setPosition(1,110,Align.center);
                image2.setPosition(45,125,Align.center);
                image1.setPosition(90,110,Align.center);

                addActor(image2);
                addActor(image3);
                addActor(image1);

                if(Level.isBoss(customID)){
                    Image imageBoss = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
                    imageBoss.setPosition(getWidth()/2,getHeight()/2+10,Align.center);
                    addActor(imageBoss);
                }else {

                    addActor(label);
                }
                // The left star "xx3" is added without checking starNum; "xx2" needs 2 or more and
                // "xx1" needs 3. For example, starNum 2 fills the left and middle slots.
                int starNum = game.getCustomData().getCustomStarNum(customID);

                Image image3_1 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx3"));
                image3_1.setPosition(1,110,Align.center);
                addActor(image3_1);

                if(starNum>=2) {
                    image2 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx2"));
                    addActor(image2);
                    image2.setPosition(45,125,Align.center);
                }
                if(starNum>=3) {
                    image1 = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx1"));
                    addActor(image1);
                    image1.setPosition(90,110,Align.center);
                }
            }

            if(Level.isBoss(customID)){
                Image imageBoss = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
                imageBoss.setPosition(getWidth()/2,getHeight()/2+10,Align.center);
                addActor(imageBoss);
            }
            // Touch is turned back on explicitly here, since a locked button disables it.
            setTouchable(Touchable.enabled);
        }

        Image image =new Image(Assets.getInstance().getCustomAtlas().findRegion("customBg"+bgIndex));
        addActor(image);
        image.setPosition(getWidth()/2,getHeight()/2,Align.center);
        // toBack moves the background under every child added before it.
        image.toBack();


    }





}
