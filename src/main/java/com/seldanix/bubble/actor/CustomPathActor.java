/*
 * Shows the path image for one level, taken from the asset manager by indexing
 * Constant.CUSTOMPATHS with the level, and draws it unscaled at the actor's position.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;

public class CustomPathActor extends Actor {

	TextureRegion paths;
	
	public CustomPathActor(int level) {
		Texture tmp = Assets.getManager().get(Constant.CUSTOMPATHS[level], Texture.class);
		tmp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		paths = new TextureRegion(tmp);
		// The actor is sized to the texture so that its bounds match the drawn image.
		setSize(paths.getRegionWidth(), paths.getRegionHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(paths, getX(), getY());
	}
}
