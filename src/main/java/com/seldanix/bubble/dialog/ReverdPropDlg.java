/*
 * Shows a full-screen reward overlay in which prop balls fly out of a glow effect down to the prop
 * bar, raising that prop's counter by one as each ball lands. The constructor builds the layers in
 * order: a dark mask, then allActor, which holds the glow spine and the bottom bar (down) with its
 * five PropGroup slots. show(index, num) refreshes lock states, winds the counter back by num, and
 * then schedules one flying spine per ball. The last ball's action sequence hides the overlay.
 */
package com.seldanix.bubble.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.seldanix.bubble.actor.MaskActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineActor;

public class ReverdPropDlg extends Group {

	private Group down;
	public Group allActor;
	/**
	 * One slot per prop index from 0 to 4, created in addPanelDown; show indexes it directly, so
	 * index must fall in that range.
	 */
	private PropGroup[] propBalls = new PropGroup[5];
	private Vector2 tmpVector = new Vector2();
	private int customNum = 1;
	public MaskActor dark;
	/**
	 * Holds the flying balls of the latest show call; show fills slots 0 to num-1, so num must not
	 * exceed this array's length.
	 */
	public MySpineActor[] propBallsShow;
	private MySpineActor holowSpine;

	public ReverdPropDlg() {
		this.setVisible(false);
		this.setOrigin(Align.center);
		this.setSize(BubbleGame.getShipeiExtendViewport().getWorldWidth(),
				BubbleGame.getShipeiExtendViewport().getWorldHeight());
		this.setPosition(360, 640, Align.center);
		addDarkActor();
		allActor = new Group();
		allActor.setSize(getWidth(), getHeight());
		holowSpine = new MySpineActor("spine/guangquan.json");
		holowSpine.setAnimation("animation", false);
		// When the one-shot intro "animation" ends, the glow switches to "animation2"; a finished
		// "animation3" leads to "animation4".
		holowSpine.getAnimationState().addListener(new AnimationStateAdapter() {
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				if (entry.getAnimation().getName().equals("animation")) {
					holowSpine.setAnimation("animation2");
				} else if (entry.getAnimation().getName().equals("animation3")) {
					holowSpine.setAnimation("animation4");
				}
			}
		});
		holowSpine.setPosition(allActor.getX(Align.center), allActor.getY(Align.center) + 200, Align.center);
		allActor.addActor(holowSpine);
		propBallsShow = new MySpineActor[3];
		this.addActor(allActor);
		addPanelDown();
	}

	public void show(final int index, int num) {
		SoundPlayer.instance.playsound("sound/reward2.ogg");
		customNum = BubbleGame.getGame().getCustomData().getCustomNum();
		this.setVisible(true);
		updatePropState();
		// the count shown before the new balls arrive; each arriving ball adds one
		final int[] shownNum = { BubbleGame.getGame().getGameData().getPropNum(index) - num };
		// If the stored count is already below num, the counter starts from zero so it never shows
		// a negative value.
		if (shownNum[0] < 0) {
			shownNum[0] = 0;
		}
		propBalls[index].updatePropNum(shownNum[0]);
		float delay = 0;
		for (int j = 0; j < num; j++) {
			final int ballIndex = j;
			if (propBallsShow[j] != null) {
				propBallsShow[j].remove();
			}
			propBallsShow[j] = new MySpineActor(Constant.SPINE_PROPBALLS[index]);
			propBallsShow[j].setPosition(holowSpine.getX(Align.center), holowSpine.getY(Align.center), Align.center);
			// The target is the slot's center in down's coordinates; converting it through down
			// gives allActor coordinates, where the flying ball lives.
			tmpVector.set(propBalls[index].getX(Align.center), propBalls[index].getY(Align.center));
			down.localToParentCoordinates(tmpVector);
			propBallsShow[j].toBack();
			// Each ball j waits 0.2·j plus 0.6 s, flies for 0.5 s, vanishes and adds one to the
			// counter, waits 0.1 s, then removes itself. With num = 3 and a stored count of 5, the
			// counter starts at 2 and reads 3, 4 and 5 at 1.1, 1.3 and 1.5 s. The last ball hides
			// the overlay at 1.6 s, after every count has landed, because it starts last.
			propBallsShow[j].addAction(sequence(delay(delay), delay(0.6f),
					moveToAligned(tmpVector.x, tmpVector.y, Align.center, 0.5f, Interpolation.sineOut), visible(false),
					run(new Runnable() {
						@Override
						public void run() {
							propBalls[index].updatePropNum(++shownNum[0]);
						}
					}), delay(0.1f), run(new Runnable() {
						@Override
						public void run() {
							if (ballIndex == num - 1) {
								hide();
							}
						}
					}), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
			delay += 0.2f;
			allActor.addActor(propBallsShow[j]);
		}
	}

	void hide() {
		this.setVisible(false);
	}

	public void addPanelDown() {
		down = new Group();
		down.setSize(allActor.getWidth(), 126);
		down.setOrigin(Align.center);
		down.setPosition(allActor.getX(), allActor.getY());
		// The bar sits 53 units up plus half of the extra height the viewport adds.
		down.setY(53 + 0.5f * BubbleGame.getShipeiExtendViewport().getYmore());

		Image bg = new Image(Assets.getInstance().getCommonAtlas().findRegion("tuceng_7"));
		bg.setWidth(down.getWidth());
		// The background is made 200 + extra height + 2 taller than its region and hangs down from
		// y = 134, covering the area below the bar.
		bg.setHeight(200 + bg.getHeight() + BubbleGame.getShipeiExtendViewport().getYmore() + 2);
		bg.setY(134, Align.top);

		down.addActor(bg);
		for (int i = 0; i < propBalls.length; i++) {
			propBalls[i] = new PropGroup(BubbleGame.getGame(), i, BubbleGame.getRender());
			propBalls[i].setX(propBalls[i].getX() + BubbleGame.getShipeiExtendViewport().getXmore());
			down.addActor(propBalls[i]);
		}
		allActor.addActor(down);
	}

	/**
	 * Resets every slot to its stored count, with the infinity state off and the process display
	 * hidden, then locks slots by the current level. The thresholds don't follow slot order: slot
	 * 0 unlocks at level 4, slot 4 at 6, slot 1 at 13, slot 3 at 20 and slot 2 at 24.
	 */
	void updatePropState() {
		for (int i = 0; i < propBalls.length; i++) {
			propBalls[i].setInfinity(false);
			propBalls[i].updatePropNum();
			propBalls[i].hideProcess();
		}
		// props stay locked until the level they unlock at
		if (customNum < 4) {
			propBalls[0].setTouchable(Touchable.disabled);
			propBalls[0].clearState();
			propBalls[0].setlock(true);
		}
		if (customNum < 6) {
			propBalls[4].setTouchable(Touchable.disabled);
			propBalls[4].clearState();
			propBalls[4].setlock(true);
		}
		if (customNum < 13) {
			propBalls[1].setTouchable(Touchable.disabled);
			propBalls[1].clearState();
			propBalls[1].setlock(true);
		}
		if (customNum < 24) {
			propBalls[2].setTouchable(Touchable.disabled);
			propBalls[2].clearState();
			propBalls[2].setlock(true);
		}
		if (customNum < 20) {
			propBalls[3].setTouchable(Touchable.disabled);
			propBalls[3].clearState();
			propBalls[3].setlock(true);
		}
	}

	public void addDarkActor() {
		// The mask at 0.8 covers the whole dialog; z-index 0 keeps it beneath allActor.
		dark = new MaskActor(this.getWidth(), this.getHeight(), 0.8f);
		dark.setY(this.getHeight(), Align.top);
		dark.setVisible(true);
		this.addActor(dark);
		dark.setZIndex(0);
	}

}
