/*
 * Moves its actor along a repeating path, one fixed step per act call regardless of delta. A
 * horizontal counter swings between -70 and 70 and a vertical one between -70 and 0. Each step
 * shifts the actor 4 units sideways and 2 units vertically in the counters' current directions.
 * act always returns false, so the action never ends by itself.
 */
package com.seldanix.bubble.myaction;

import com.badlogic.gdx.scenes.scene2d.Action;

public class CircleAction extends Action {

	int temp , tempi ;
	int tempb , tempbi;
	private boolean begun;
	
	public boolean act(float delta) {
		if (!begun) {begin(); begun = true;}
		
		// The horizontal counter turns at ±70, so a full sweep takes 140 steps and moves the actor
		// 560 units; the vertical counter turns every 70 steps.
		if(temp==70){
			tempi = -1;
		}
		if(temp==-70){
			tempi = 1;
		}
		if(tempb==0){
			tempbi = -1;
		}
		if(tempb==-70){
			tempbi = 1;
		}
		actor.moveBy(4*tempi, 2*tempbi);
		temp +=tempi;
		tempb +=tempbi;
		return false;
	}
	
	@Override
	public void restart() {
		super.restart();
		begun = false;
	}
	
	private void begin () {
		temp = -70;
		tempi = 1;
		tempb = -70;
		tempbi =1;
	}
	
}
