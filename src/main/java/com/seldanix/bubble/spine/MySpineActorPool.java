package com.seldanix.bubble.spine;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Pools MySpineActors of one skeleton and tracks every one handed out, so freeComplete() can return
 * them all at once.
 */
public class MySpineActorPool extends Pool<MySpineActor> {
    private final SkeletonData skeletonData;
    private final AnimationStateData stateData;
    /**
     * Unordered, so removals may move the last actor into the freed slot.
     */
    private final Array<MySpineActor> obtained = new Array<MySpineActor>(false, 16);

    public MySpineActorPool(SkeletonData skeletonData, AnimationStateData stateData) {
        // Starts with room for 16 free actors and never drops freed ones.
        super(16, Integer.MAX_VALUE);
        this.skeletonData = skeletonData;
        this.stateData = stateData;
    }

    @Override
    protected MySpineActor newObject() {
        // Each actor has its own skeleton and animation state, built from the shared data.
        return new MySpineActor(new Skeleton(skeletonData), new AnimationState(stateData));
    }

    public void freeComplete() {
        // Walks backwards because reset() removes each actor from obtained during free().
        for (int i = obtained.size - 1; i >= 0; i--) {
            free(obtained.get(i));
        }
    }

    @Override
    public MySpineActor obtain() {
        MySpineActor actor = super.obtain();
        // Tracked until freed, so freeComplete can return it.
        obtained.add(actor);
        return actor;
    }

    @Override
    public void free(MySpineActor actor) {
        // Ignores actors that are not currently obtained, so freeing twice has no effect.
        if (obtained.indexOf(actor, true) == -1) return;
        // Pool.free calls reset, which takes the actor out of obtained.
        super.free(actor);
    }

    @Override
    protected void reset(MySpineActor actor) {
        // Callers add a completion listener on every obtain, so the old one is dropped here.
        actor.remove();
        actor.clearActions();
        obtained.removeValue(actor, true);
        actor.getAnimationState().clearListeners();
    }
}
