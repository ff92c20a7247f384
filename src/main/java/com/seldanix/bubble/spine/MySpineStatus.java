/*
 * Holds skeleton data with a new Skeleton, AnimationStateData and AnimationState built from it,
 * created in dependency order because each needs the one before.
 */
package com.seldanix.bubble.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {
    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    public MySpineStatus(SkeletonData skeletondata) {
        this.skeletondata = skeletondata;
        this.skeleton = new Skeleton(this.skeletondata);
        this.animationStateData = new AnimationStateData(this.skeletondata);
        this.animationState = new AnimationState(this.animationStateData);
    }
}
