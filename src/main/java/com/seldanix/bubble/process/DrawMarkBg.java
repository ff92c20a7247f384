/*
 * Draws one fixed texture region as the background and ignores completion.
 */
package com.seldanix.bubble.process;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawMarkBg implements DrawBg {

	private TextureRegion texturebg;

	public DrawMarkBg(TextureRegion texturebg) {
		super();
		this.texturebg = texturebg;
	}

	/**
	 * This overload draws the region at its own width and height, unscaled, with its bottom-left
	 * corner at x, y.
	 */
	@Override
	public void drawBg(Batch batch, float x, float y) {
		batch.draw(texturebg, x, y);
	}

	@Override
	public void processComplete() {
		
	}

}
