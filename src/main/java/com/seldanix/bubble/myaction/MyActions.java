/*
 * Static factories for the custom actions. Each one takes an instance from the libGDX action pool
 * through Actions.action, configures it and returns it for adding to an actor.
 */
package com.seldanix.bubble.myaction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class MyActions {
	
	
	/**
	 * With a duration of 0 the tween jumps to the target scale on its first act.
	 */
	public static LabelOrNoLabelScaleToAction labelScaleTo (float scaleX, float scaleY) {
		return labelScaleTo(scaleX, scaleY, 0, null);
	}
	
	public static LabelOrNoLabelScaleToAction labelScaleTo (float scaleX, float scaleY, float duration) {
		return labelScaleTo(scaleX, scaleY, duration, null);
	}
	
	/**
	 * A null interpolation leaves the tween linear.
	 */
	public static LabelOrNoLabelScaleToAction labelScaleTo (float scaleX, float scaleY, float duration, Interpolation interpolation) {
		LabelOrNoLabelScaleToAction action = Actions.action(LabelOrNoLabelScaleToAction.class);
		action.setScale(scaleX, scaleY);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	
	/**
	 * The action frees its target into this pool when it runs. With a null pool it finishes
	 * without doing anything.
	 */
	public static MyRemoveAction remove (Pool pool) {
		MyRemoveAction action = Actions.action(MyRemoveAction.class);
		action.setFlushablePool(pool);
		return action;
	}
	
	/**
	 * init runs here because a pooled FallAction comes back with zeroed velocities.
	 */
	public static FallAction fall(int startY, int endY) {
		FallAction fallAction = Actions.action(FallAction.class);
		fallAction.init(startY, endY);
		return fallAction;
	}
	
}
