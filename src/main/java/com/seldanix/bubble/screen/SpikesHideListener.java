/*
 * Hides the spikes animation whenever an animation on the state it listens to completes, whatever
 * the animation's name.
 */
package com.seldanix.bubble.screen;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

class SpikesHideListener extends AnimationStateAdapter {
	final GameScreen gameScreen;

	SpikesHideListener(GameScreen gameScreen) {
		super();
		this.gameScreen = gameScreen;
	}

	@Override
	public void complete(TrackEntry entry) {
		super.complete(entry);
		gameScreen.spikesSpine.setVisible(false);
	}
}
