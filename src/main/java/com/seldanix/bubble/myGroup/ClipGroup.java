/*
 * A fixed-size group that plays a Spine animation centred in it and clips all drawing to its own
 * rectangle. A completion listener chains clips: when "animation" ends, "animation2" starts, and
 * when "animation3" ends, "animation4" starts. The second constructor only chooses the first clip.
 * draw() tints the batch with the group's colour, scissors to the bounds, and then restores the
 * batch colour.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.spine.MySpineActor;

public class ClipGroup extends Group {

    public ClipGroup(float w, float h) {

        setSize(w, h);
        MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation("animation", false);
        // Names other than "animation" and "animation3" get no follow-up clip when they complete.
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                   mySpineActor.setAnimation("animation2");
                }else if(entry.getAnimation().getName().equals("animation3")){
                  mySpineActor.setAnimation("animation4");
                }

            }
        });

        mySpineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mySpineActor);


    }

    /**
     * For example, passing "animation3" plays it once and then switches to "animation4"; passing
     * "animation2" plays it once with nothing after it.
     */
    public ClipGroup(float w, float h,String name) {

        setSize(w, h);
        MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
        mySpineActor.setAnimation(name, false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation")) {
                    mySpineActor.setAnimation("animation2");
                }else if(entry.getAnimation().getName().equals("animation3")){
                    mySpineActor.setAnimation("animation4");
                }

            }
        });

        mySpineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mySpineActor);


    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The packed colour is saved so the tint set below does not leak into siblings drawn after
        // this group.
        float tempColor = batch.getPackedColor();
        batch.flush();//先应用在clipBegin之前设置的颜色，如果不加，后面直接刷新会把batch设置的颜色用光
        // The tint multiplies the group alpha by parentAlpha, so fading a parent also fades the
        // clipped content.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // clipBegin returns false when the clip area is empty; then no children are drawn and no
        // clipEnd is needed.
        if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
            super.draw(batch, parentAlpha);
            clipEnd();
        }
        batch.setPackedColor(tempColor);//最后不要忘记恢复batch的颜色

    }




}
