/*
 * Actor that holds a progress fraction, capped at 1, and a speed value v, as the Process interface
 * requires. It draws nothing of its own and leaves all drawing to the DrawBg it is given, at the
 * actor's position.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.bubble.process.DrawBg;
import com.seldanix.bubble.process.Process;

public class ProcessActor extends Actor implements Process{

	float process = 0;
	float v = 240;
	float sumElapsed = 0;
	DrawBg drawBg = null;
	
	public ProcessActor(DrawBg drawBg) {
		this.drawBg = drawBg;
	}
	
	@Override
	public void init() {
		this.setProcess(0);
		sumElapsed = 0;
	}
	
	@Override
    public void setProcess(float fraction) {
		this.process = fraction;
		// Only the upper bound is clamped; negative fractions are stored as they are.
		if (process >= 1) {
			process = 1;
		}
	}
	
	@Override
    public float getProcess() {
    	return process;
    }
	
	@Override
    public void setV(float v) {
    	this.v = v;
    }

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		drawBg.drawBg(batch, getX(), getY());
	}
		
}
