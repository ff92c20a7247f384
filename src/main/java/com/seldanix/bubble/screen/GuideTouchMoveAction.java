/*
 * On every frame it feeds the guide hand's top-left corner to the screen as a touch drag, making
 * the aim follow the hand. It never completes, so it keeps steering until it is removed from its
 * actor.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

class GuideTouchMoveAction extends Action {
	final GameScreen gameScreen;
	final Vector2 vtmp = new Vector2();

	GuideTouchMoveAction(GameScreen gameScreen) {
		super();
		this.gameScreen = gameScreen;
	}

	public boolean act(float delta) {

		// The point is in the hand's parent coordinates, so it is converted into the group's local
		// space that touchDownMove works in. Reusing vtmp avoids an allocation on each frame.
		vtmp.set(gameScreen.guideHand.getX(Align.topLeft), gameScreen.guideHand.getY(Align.topLeft));

		gameScreen.getGroup().parentToLocalCoordinates(vtmp);
		gameScreen.touchDownMove(vtmp.x, vtmp.y);
		gameScreen.setTouch(true);
		return false;
	}

}
