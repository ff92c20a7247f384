/*
 * Pair of hooks for a progress display: drawBg paints a background at a position, and
 * processComplete is called when the process finishes.
 */
package com.seldanix.bubble.process;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface DrawBg {
	
	
	public void drawBg(Batch batch, float x,float y);
	
	public void processComplete();
	

}
