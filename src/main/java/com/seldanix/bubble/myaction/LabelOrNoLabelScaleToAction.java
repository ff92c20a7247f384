/*
 * Animates an actor toward a target scale over a duration. For a Label it changes the font scale,
 * and for any other actor it changes the actor's own scale. begin reads the start values from the
 * same property that update writes, so the tween always begins from the current state.
 */
package com.seldanix.bubble.myaction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelOrNoLabelScaleToAction extends TemporalAction {

	private float startX, startY, endX, endY;

	@Override
	protected void begin() {
		if(target instanceof Label){
			startX = ((Label)target).getFontScaleX(); 
			startY = ((Label)target).getFontScaleY();
		}else{
			startX = target.getScaleX();
			startY = target.getScaleY();
		}
	}

	/**
	 * percent has already been passed through the interpolation by TemporalAction. For example, a
	 * start of 1, an end of 2 and a percent of 0.25 give 1.25.
	 */
	@Override
	protected void update(float percent) {
		if(target instanceof Label){
			((Label)target).setFontScale(startX+(endX-startX)*percent, startY+(endY-startY)*percent);
		}else{
			target.setScale(startX+(endX-startX)*percent, startY+(endY-startY)*percent);
		}
	}
	
	
	
	public void setScale(final float scaleX, final float scaleY) {
		endX = scaleX;
		endY = scaleY;
	}
	
	public void setScale(final float scaleXY) {
		endX = scaleXY;
		endY = scaleXY;
	}

	/**
	 * getX, getY and their setters read and write the target values, not the actor's position.
	 */
	public float getX() {
		return endX;
	}

	public void setX(final float x) {
		this.endX = x;
	}

	public float getY() {
		return endY;
	}

	public void setY(final float y) {
		this.endY = y;
	}


	
	
	
	

}
