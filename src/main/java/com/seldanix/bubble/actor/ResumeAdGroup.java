/*
 * Full-screen overlay shown while an interstitial ad loads. It contains a dimming mask at 0.6
 * alpha, a circle that spins without stopping and a text image, and the group and mask are both
 * scaled by the viewport's mod scale times 1.2. The group starts hidden. start shows it and resets
 * the circle's rotation. After 0.6 seconds it clears the video-pause flag and asks the platform
 * for the interstitial, and 0.3 seconds later it hides itself again.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;

public class ResumeAdGroup extends Group {

	private Image circle = new Image(Assets.getInstance().getCommonAtlas().findRegion("loadadcircle"));

	public ResumeAdGroup() {
		Image text = new Image(Assets.getInstance().getCommonAtlas().findRegion("loadadpic"));
		this.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
		this.setOrigin(Align.center);
		this.setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
		this.setPosition(getWidth()/2, getHeight()/2, Align.center);

		// Placing the circle by its bottom-right corner, with the origin there as well, puts its
		// pivot at the group center, so it spins around that point.
		circle.setPosition(getWidth() / 2, getHeight() / 2, Align.bottomRight);
		circle.setOrigin(Align.bottomRight);
		circle.addAction(
				Actions.forever(Actions.sequence(Actions.rotateBy(-360, 0.5f))));

		text.setPosition(getWidth() / 2, getHeight() / 2 - 80, Align.center);

		MaskActor mask = new MaskActor(Datas.ScreenWidth, Datas.ScreenHeight, 0.6f);
		mask.setOrigin(Align.center);
		mask.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		mask.setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
		mask.setVisible(true);
		addActor(mask);

		addActor(circle);
		addActor(text);
		this.setVisible(false);
	}

	public void start() {
		this.setVisible(true);
		circle.setRotation(0);
		// This sequence runs alongside the endless spin added in the constructor, so the circle
		// turns faster while it lasts. The ad call comes 0.6 seconds in, and the hide comes 0.3
		// seconds after that.
		circle.addAction(Actions.sequence(Actions.rotateBy(-120, 0.6f), Actions.run(new Runnable() {

			@Override
			public void run() {
				BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
				BubbleGame.getGame().getPlatformHelper().showInterstitial();
			}
		
		}), Actions.rotateBy(-120, 0.3f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						ResumeAdGroup.this.setVisible(false);
					}
				})));
	}
}
