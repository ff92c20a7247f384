/*
 * Same per-frame drag as GuideTouchMoveAction. It converts the guide hand's top-left corner into
 * group-local coordinates and passes it to touchDownMove with touch set. It never completes, so it
 * must be removed from outside.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

class GuideTouchMoveAltAction extends Action {
	final GameScreen gameScreen;
	final Vector2 vtmp = new Vector2();

	GuideTouchMoveAltAction(GameScreen gameScreen) {
		super();
		this.gameScreen = gameScreen;
	}

	public boolean act(float delta) {
		vtmp.set(gameScreen.guideHand.getX(Align.topLeft), gameScreen.guideHand.getY(Align.topLeft));
		gameScreen.getGroup().parentToLocalCoordinates(vtmp);
		gameScreen.touchDownMove(vtmp.x, vtmp.y);
		gameScreen.setTouch(true);
		return false;
	}

}
