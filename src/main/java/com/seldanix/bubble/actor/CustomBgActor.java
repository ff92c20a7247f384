/*
 * Draws a tall background by stacking the textures bg1 and bg2 as nine-patches, alternating upward
 * from the actor's position and tinted by the actor color.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomBgActor extends Actor {

	NinePatch[] bgs = new NinePatch[2];
	Texture[] bgImg = new Texture[2];
	
	/**
	 * This is the number of bg1/bg2 pairs; each pair is 2 * 2048 units tall, so the stack is 57344
	 * units high.
	 */
	int bgNum = 14;
	int bgHeight = 2048;
	
	public CustomBgActor() {
		for (int i = 0; i < bgs.length; i++) {
			bgImg[i] = new Texture(Gdx.files.internal("bg" + (i+1) + ".png"));
			bgs[i] = new NinePatch(bgImg[i], 1, 1, 0, 0);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// The batch's packed color is saved here and restored after the loop, so this tint does
		// not carry into later draws.
		float tmpColor = batch.getPackedColor();
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		
		for (int j = 0; j < bgNum; j++) {
			for (int i = 0; i < bgs.length; i++) {
				bgs[i].draw(batch, getX(), getY()+ i * bgHeight +j * bgHeight * 2, getWidth(), bgHeight);
			}
		}
		
		batch.setPackedColor(tmpColor);
	}
}
