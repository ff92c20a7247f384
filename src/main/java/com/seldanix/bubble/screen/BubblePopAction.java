/*
 * One-shot action that pops a bubble. It plays the pop animation for the bubble's colour at a
 * given point and spawns a 500-point label at the bubble's centre. If this is the last bubble in
 * the batch, it opens the win dialog. Finally it returns the bubble to the pool and finishes
 * within the same act.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.spine.MySpineActor;

class BubblePopAction extends Action {
	final GameScreen gameScreen;
	final BubbleActor bubbleActor;
	final float randomX;
	final float randomY;
	final int index;
	final int ballCount;

	BubblePopAction(GameScreen gameScreen, BubbleActor bubbleActor, float randomX, float randomY, int index,
	int ballCount) {
		super();
		this.gameScreen = gameScreen;
		this.bubbleActor = bubbleActor;
		this.randomX = randomX;
		this.randomY = randomY;
		this.index = index;
		this.ballCount = ballCount;
	}

	public boolean act(float delta) {
		MySpineActor spineactor = gameScreen.getBallSpineActor(bubbleActor.getColorType().getNumber(), randomX, randomY);
		spineactor.setVisible(true);
		// Resetting to the setup pose clears any pose left from an earlier play before the
		// animation restarts.
		spineactor.getSkeleton().setToSetupPose();
		spineactor.getAnimationState().setAnimation(0, "animation", false);
		gameScreen.generatorMarkLabel(0, 500, bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), true);
		// index counts from zero, so with a ballCount of 5 only index 4 opens the win dialog.
		if (index == ballCount-1) {
			gameScreen.showWinDlg(0);
		}
		// The bubble is freed last because the earlier calls still read its colour and centre.
		gameScreen.myBubblePool.free(bubbleActor);
		return true;
	}

}
