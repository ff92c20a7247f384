/*
 * Scales an actor to a chosen size while a pointer holds it down, and back to scale 1 when the
 * pointer slides off it or is released. touchDown grows it and then calls the playSound hook.
 * touchDragged tracks isPressed, so sliding back on grows it again. The big flag stops repeated
 * calls from setting the scale again.
 */
package com.seldanix.bubble.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class BiggerClickListener extends ClickListener{
	Actor actor;
	float scale;
	boolean big;

	public BiggerClickListener(Actor actor, float scale) {
		super();
		this.actor = actor;
		this.scale=scale;
		// Centring the origin makes setScale grow the actor around its middle, not its bottom-left
		// corner.
		actor.setOrigin(Align.center);
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
		if (!super.touchDown(event, x, y, pointer, button)) return false;
		showDown();
		playSound();
		return true;
	}
	protected void showUp(){
		if (!big) return;
		big=false;
		actor.setScale(1);
	}
	protected void showDown() {
		if(big) return;
		big=true;
		actor.setScale(scale);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		if (isPressed()) {
			showDown();
		}else {
			showUp();
		}
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Shrinks before super.touchUp, so the actor is back at scale 1 when ClickListener runs
		// its clicked callback.
		showUp();
		super.touchUp(event, x, y, pointer, button);
	}


	/**
	 * Empty hook that touchDown calls after each accepted press; subclasses override it to add a
	 * sound.
	 */
	protected void playSound() {
	}

}
