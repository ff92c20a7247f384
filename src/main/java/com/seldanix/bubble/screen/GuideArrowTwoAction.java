/*
 * One-shot action that points the guide arrow at the centre of propBalls[2] and then completes at
 * once.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

class GuideArrowTwoAction extends Action {
	final GameScreen gameScreen;

	GuideArrowTwoAction(GameScreen gameScreen) {
		super();
		this.gameScreen = gameScreen;
	}

	public boolean act(float delta) {
		gameScreen.guideArrAction(gameScreen.propBalls[2].getX(Align.center), gameScreen.propBalls[2].getY(Align.center), 0, null, false, true);
		return true;
	}
}
