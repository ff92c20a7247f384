/*
 * Wraps one MySpineActor in a scene2d Group so it can be positioned, sized and transformed like
 * any other group. Every constructor builds the actor and adds it as the group's child. All later
 * accessors and setters forward to that actor. The sized constructors give actor and group the
 * same size with centred origins, so scaling or rotating the group pivots around the animation's
 * centre.
 */
package com.seldanix.bubble.spine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MySpineGroup extends Group {

    /**
     * Assigned once by each constructor and already attached as a child; every forwarding method
     * depends on it.
     */
    protected MySpineActor actor;

    public MySpineGroup(Skeleton skeleton, AnimationState state) {
        actor = new MySpineActor(skeleton, state);
        this.addActor(actor);
    }

    public MySpineGroup(SkeletonData data) {
        actor = new MySpineActor(data);
        this.addActor(actor);
    }

    public MySpineGroup(String fileNameWithoutExtension) {
        actor = new MySpineActor(fileNameWithoutExtension);
        this.addActor(actor);
    }

    /**
     * Chains to the name-only constructor, so the group's position stays at its default.
     */
    public MySpineGroup(String fileNameWithoutExtension, float width, float height) {
        this(fileNameWithoutExtension);
        actor.setOrigin(Align.center);
        actor.setSize(width, height);
        this.setOrigin(Align.center);
        this.setSize(width, height);
    }

    /**
     * Size must be set before the centred setPosition, which subtracts half the size: x=100 and
     * width=40 put the group's left edge at 80.
     */
    public MySpineGroup(String fileNameWithoutExtension, float x, float y, float width, float height) {
        actor = new MySpineActor(fileNameWithoutExtension);
        this.addActor(actor);

        actor.setOrigin(Align.center);
        actor.setSize(width, height);
        this.setSize(width, height);
        this.setOrigin(Align.center);
        this.setPosition(x, y, Align.center);
    }

    public MySpineGroup(MySpineStatus spineStatus) {
        actor = new MySpineActor(spineStatus);
        this.addActor(actor);
    }

    public SkeletonRenderer getRenderer() {
        return actor.getRenderer();
    }

    public void setRenderer(SkeletonRenderer renderer) {
        actor.setRenderer(renderer);
    }

    public Skeleton getSkeleton() {
        return actor.getSkeleton();
    }

    public void setSkeleton(Skeleton skeleton) {
        actor.setSkeleton(skeleton);
    }

    public AnimationState getAnimationState() {
        return actor.getAnimationState();
    }

    /**
     * Plays the animation looping on track 0.
     */
    public void setAnimation(String animation) {
        actor.setAnimation(animation, true, 0);
    }

    /**
     * Uses track 0.
     */
    public void setAnimation(String animation, boolean loop) {
        actor.setAnimation(animation, loop, 0);
    }

    public void setAnimation(String animation, boolean loop, int trackIndex) {
        actor.setAnimation(animation, loop, trackIndex);
    }

    public void setAnimationState(AnimationState animationState) {
        actor.setAnimationState(animationState);
    }

    public void setClip(boolean clip) {
        actor.setClip(clip);
    }

    public MySpineActor getActor() {
        return actor;
    }
}
