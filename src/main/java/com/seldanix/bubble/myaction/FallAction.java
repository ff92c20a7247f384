/*
 * Throws a bubble actor upward and lets it fall under gravity, with a small sideways drift. init
 * sets the launch speeds from a row distance, and begin picks the sideways direction on the first
 * act. act then bounces the actor off the side walls and steps it each frame until it drops below
 * a line. Since reset zeroes both velocities, init must be called again after the action is taken
 * from the pool.
 */
package com.seldanix.bubble.myaction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.game.BubbleGame;

public class FallAction extends Action {

	private float velocityX, velocityY;

	private float gravity = 2000, accelerationX = 50;

	private boolean begun;

	/**
	 * The distance is raised to at least 2, multiplied by a random integer from 0 to 40 and capped
	 * at 400. For example, rows 10 and 5 with a roll of 30 give 150, so velocityY is 550 and
	 * velocityX is 190.
	 */
	public void init(int startY, int endY) {
		int sub = Math.abs(startY-endY);
		if(sub<=2){
			sub = 2;
		}
		int range = sub*MathUtils.random(20*2);
		if(range>400){range = 400;}
		velocityY = range+400;
		velocityX = range+40;
	}

	@Override
	public boolean act(float delta) {

		if (!begun) {
			begin();
			begun = true;
		}

		// A wall only reverses velocity that points toward it, so an actor that is still past the
		// edge does not flip direction again on every frame.
		if (actor.getX() <= BubbleActor.getR()&&velocityX<0) {
			velocityX = -velocityX;
		}
		if (actor.getX() >= actor.getStage().getWidth() -BubbleActor.getR()&&velocityX>0) {
			velocityX = -velocityX;
		}
		
		final float dx = velocityX * delta;
		final float dy = velocityY * delta;
		
		actor.moveBy(dx, dy);

		// Integration is explicit Euler: the move uses the old velocities, and only then is
		// gravity applied for the next frame.
		velocityY -= gravity * delta;
		velocityX += accelerationX * delta;

		// finished once the actor has fallen below the bottom line
		return  actor.getY() <= 1.5*BubbleGame.getShipeiExtendViewport().getModY()+380;
	}

	/**
	 * The sideways direction is picked at random, weighted by position, and the drift sign follows
	 * it. Both branches overwrite accelerationX, so the field's initial 50 never reaches a step.
	 */
	private void begin() {
		float x = actor.getX();
		// The random point falls at or left of the actor more often the further right the actor
		// sits, so actors on the right tend to be thrown left.
		if (MathUtils.random(actor.getStage().getWidth() - actor.getWidth()) <= x) {
			velocityX *= -1;
		}
		if (velocityX > 0) {
			accelerationX = 10;
		} else {
			accelerationX = -10;
		}
	}

	@Override
	public void restart() {
		super.restart();
		begun = false;
	}

	@Override
	public void reset() {
		super.reset();
		begun = false;
		velocityX = 0;
		velocityY = 0;
	}

}
