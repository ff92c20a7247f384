package com.seldanix.bubble.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.BubbleState;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.actor.MyImage;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.dialog.PropShopDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.myaction.MyActions;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.LabelPool;
import com.seldanix.bubble.util.MyParticleActor;
import java.util.LinkedList;

public class GameScreen extends BaseScreen {

	private PropShopDlg propShopDlg;
	private CrossProcessActor crossProcessActor;
	private MySpineActor crownShow;

	private MyParticleActor markParticle;
	private Group panelDown, panelUp;
	final PropGroup[] propBalls;
	private static final String[] comboWords = { "amazing", "nice", "cool", "good", "great", "awesome" };
	final Mark markInfo;
	GuideHand guideHand;
	private GuideHand guideHand2;
	private final StatisticaData statisticaData;
	private final BubbleActor[][] bubbles;

	private float topHeight;
	private int ballNum; // 记录球数

	private int minH; // 防止遍历多余的行
	private float expectTime;
	FlushablePool<BubbleActor> myBubblePool;
	private final Vector2 startPos;

	private final Actor delayActor;
	private Label markLab;
	private LabelPool labelPool5, labelPool6, labelPool7;
	private int crownCompleteState;
	private float starBeforeY;
	private Level level;
	private Actor[] crowns, crownbgs;
	private MySpineGroup[] crownSpine;
	private FlushablePool<MyImage> myImagePool;

	private void subAddNumAction(float starTime, boolean playSound, boolean playBounce) {
		delayActor.addAction(Actions.delay(starTime, Actions.run(() -> {
			if (playSound) {
				SoundPlayer.instance.playsound("sound/foggy_bubble.ogg");
			}
			if (playBounce) {
				if (markInfo.isBounce()) {
					SoundPlayer.instance.playsound("sound/bubble_bounce.ogg");
				} else {
					SoundPlayer.instance.playsound("sound/bubble_attach.ogg");
				}
			}
			if (markInfo.isShowPop) {
				float comboX = encourageWord(0.0f, markInfo.popX, markInfo.popY);
				generatorMarkLabel(0.0f, markInfo.popScore, comboX, markInfo.popY - 50, true);
			}
			if (markInfo.dropScore > 0) {
				if (markInfo.propType == -1) {
					float comboX = encourageWord(0, markInfo.dropX, markInfo.dropY + 40);
					generatorMarkLabel(0.0f, markInfo.dropScore, comboX, markInfo.dropY, true);
					markInfo.dropCombo++;
				}
			} else {
				markInfo.dropCombo = 0;
			}
			com.badlogic.gdx.utils.StringBuilder label = null;
			Color color = null;
			if (markInfo.addOrSubNum > 0) {
				label = new com.badlogic.gdx.utils.StringBuilder("+");
				color = Color.GREEN;
			} else if (markInfo.addOrSubNum < 0) {
				color = Color.RED;
				label = new com.badlogic.gdx.utils.StringBuilder();
			}
			if (label != null) {
				label.append(markInfo.addOrSubNum);
				Gdx.app.log("GameScreen", "label=" + label.toString());
				Label la = generatorLabel(label.toString(), 6);
				if (color != null) {
					la.setColor(color);
				}
				labelAction(0.0f, startPos.x, startPos.y, la, null);
			}
		})));
	}

	/**
	 * Scans downward from the current minH and stops at the first row holding a bubble in a deal
	 * state; minH can only stay or shrink. If no row matches, minH is left unchanged.
	 */
	private void updateMinH() {
		for (int h = minH; h >= 0; h--) {
			// Columns 0 to 10 inclusive, so every row of bubbles is assumed to have at least 11
			// entries.
			for (int l = 0; l <= 10; l++) {
				if (bubbles[h][l] != null && bubbles[h][l].isDealSate()) {
					minH = h;
					return;
				}
			}
		}
	}

	public PropShopDlg getPropShopDlg() {
		return propShopDlg;
	}

	private void dealCrystal(BubbleActor bubble) {
		LinkedList<BubbleActor> crystals = getNeighborBubblesByState(bubble.getH(), bubble.getL(), LevelInfo.ColorType.CRYSTAL);
		for (BubbleActor crystle : crystals) {
			crystle.setState(BubbleState.BCOLORFULDYE);
			crystle.setCrystleReadyColor(bubble.getColorType());
		}
	}

	private void updateMark() {
		// This loop only ever sets crownNum to 1; the checks below overwrite it with the real
		// count.
		for (int i = 1; i <= 3; i++) {
			if (markInfo.score >= level.getStartMark(i)) {
				markInfo.crownNum = 1;
			}
		}
		if (markInfo.score >= level.getStartMark(1)) {
			markInfo.crownNum = 1;
			if (!markInfo.oneCrown) {
				// Deadline in milliseconds: nanoTime divided by 1e6, plus 48000 ms.
				expectTime = System.nanoTime() / 1000000f + 48000;
				markInfo.oneCrown = true;
				showCrownAction(0);
				crownCompleteState = 1;
			}
		}

		if (markInfo.score >= level.getStartMark(2)) {
			markInfo.crownNum = 2;
			if (!markInfo.twoCrown) {
				markInfo.twoCrown = true;
				// Each crown earned in the same burst waits 0.8 s more than the one before, so the
				// fly-in animations do not overlap; crownCompleteState is reset to 0 when a crown
				// finishes its animation.
				float starTim = crownCompleteState * 0.8f;
				crownCompleteState++;
				// A temporary actor only carries the delayed action and removes itself afterward.
				Actor star = new Actor();
				getStage().addActor(star);
				// starTim is in seconds, so it is turned into ms with *1000; the extra *60 makes
				// 0.8 s add 48000 ms.
				expectTime = System.nanoTime() / 1000000f + 48000 + starTim * 60 * 1000;
				star.addAction(Actions.sequence(Actions.delay(starTim, Actions.run(() -> showCrownAction(1))), Actions.removeActor()));
			}
		}
		if (markInfo.score >= level.getStartMark(3)) {
			markInfo.crownNum = 3;
			if (!markInfo.threeCrown) {
				markInfo.threeCrown = true;
				float starTim = crownCompleteState * 0.8f;
				Actor star = new Actor();
				getStage().addActor(star);
				expectTime = System.nanoTime() / 1000000f + 48000 + starTim * 60 * 1000;
				star.addAction(Actions.sequence(Actions.delay(starTim, Actions.run(() -> showCrownAction(2))), Actions.removeActor()));
			}
		}
		markLab.setText(getGame().getTextUtil().getCommaFormat(markInfo.score));
	}

	private void showCrownAction(int crownIndex) {
		SoundPlayer.instance.playsound(SoundData.StarSounds[crownIndex]);
		float crownWidth;
		float crownHeight;
		// Screen point above the centre of a 720x1280 layout, shifted by the viewport's extra
		// margins, then converted into panelUp's local space.
		Vector2 tempV = new Vector2(BubbleGame.getShipeiExtendViewport().getXmore() + 360, BubbleGame.getShipeiExtendViewport().getYmore() * 2 + 640);
		panelUp.stageToLocalCoordinates(tempV);
		crownSpine[crownIndex].setPosition(tempV.x, tempV.y, Align.center);
		Vector2 end = new Vector2(crownbgs[crownIndex].getX(Align.center), crownbgs[crownIndex].getY(Align.center));
		crownSpine[crownIndex].setScale(1.0f);
		crownSpine[crownIndex].getAnimationState().setAnimation(0, "jin", false);
		// 0.257 is the final scale the spine shrinks to, so these are its size at the slot; half
		// of each is subtracted to centre it on the crown background.
		crownWidth = crownSpine[crownIndex].getWidth() * 0.257f;
		crownHeight = crownSpine[crownIndex].getHeight() * 0.257f;
		crownSpine[crownIndex].addAction(Actions.sequence(Actions.visible(true), Actions.delay(0.6f),
				Actions.parallel(Actions.moveToAligned(end.x - crownWidth * 0.5f, end.y - crownHeight * 0.5f, Align.bottomLeft, 0.4f, Interpolation.sineOut),
						Actions.scaleTo(0.257f, 0.257f, 0.4f, Interpolation.sineOut)),
				Actions.run(() -> {
					crownShow.setPosition(end.x, end.y, Align.center);
					crownShow.setVisible(true);
					crownShow.getAnimationState().setAnimation(0, "animation", false);
					// Resetting here means a crown earned after this one finishes gets no extra
					// delay.
					crownCompleteState = 0;
					crowns[crownIndex].setVisible(true);
				}), Actions.visible(false)));
	}

	private void setStarPos() {
		int s1 = level.getStartMark(1);
		int s2 = level.getStartMark(2);
		int s3 = level.getStartMark(3);
		float lX = crossProcessActor.getTWidth();

		// Each crown sits along the bar at its threshold's share of the third threshold; e.g.
		// s1=1000, s3=4000 and bar width 400 place it 100 in, plus the bar x and a 13 offset. The
		// third uses 5 so it stays inside the end.
		float startX = s1 * 1.0f / s3 * lX + crossProcessActor.getX() + 13;
		crownSpine[0].clearActions();
		crowns[0].setVisible(false);
		crowns[0].setPosition(startX, starBeforeY, Align.center);
		crownbgs[0].setPosition(startX, starBeforeY, Align.center);

		startX = s2 * 1.0f / s3 * lX + crossProcessActor.getX() + 13;
		crownSpine[1].clearActions();
		crowns[1].setVisible(false);
		crowns[1].setPosition(startX, starBeforeY, Align.center);
		crownbgs[1].setPosition(startX, starBeforeY, Align.center);

		startX = s3 * 1.0f / s3 * lX + crossProcessActor.getX() + 5;
		crownSpine[2].clearActions();
		crowns[2].setVisible(false);
		crowns[2].setPosition(startX, starBeforeY, Align.center);
		crownbgs[2].setPosition(startX, starBeforeY, Align.center);
	}

	/**
	 * 生成数值效果
	 * 
	 * @param popOrDrop
	 *            true 时用 label，false 时用图片
	 */
	final void generatorMarkLabel(float starTime, int mark, float startX, float startY, boolean popOrDrop) {
		// Score is added when the animation reaches this step, not when the label is created, so
		// the bar and crowns move in time with the visible number.
		RunnableAction runnable = Actions.run(() -> {
			markInfo.score += mark;
			// Ratio of score to the third threshold drives the progress bar; e.g. score 1500 with
			// a third mark of 3000 gives 0.5. It can exceed 1, and setProcess receives the
			// unclamped value.
			float scale = markInfo.score / (level.getStartMark(3) * 1.0f);
			crossProcessActor.setProcess(scale);
			markParticle.setVisible(true);

			// Clamp only for the particle, so it stops at the right end of the bar once the score
			// passes the third mark.
			scale = scale > 1 ? 1 : scale;
			markParticle.setX(crossProcessActor.getX(Align.left) + crossProcessActor.getWidth() * scale);
			updateMark();
		});
		if (popOrDrop) {

			labelAction(starTime, startX, startY, generatorLabel(String.valueOf(mark), 5), runnable);
		} else {
			imageAction(starTime, 0.15f, startX, startY, Assets.getInstance().getGameAtlas().findRegion(String.valueOf(mark)), runnable);
		}
	}

	/**
	 * Matches by font identity, so a label goes back to the pool that created it; null if its font
	 * belongs to none of the three.
	 */
	LabelPool getLabelPool(BitmapFont font) {
		if (font == labelPool5.font) {
			return labelPool5;
		} else if (font == labelPool6.font) {
			return labelPool6;
		} else if (font == labelPool7.font) {
			return labelPool7;
		} else {
			return null;
		}
	}

	void labelAction(float starTime, float startX, float startY, Label label, Action runnableAction) {
		label.setPosition(startX, startY, Align.center);
		// Starts nearly invisible so the swingOut scale to 1 gives a pop-in.
		label.setFontScale(0.1f);
		getGroup().addActor(label);
		LabelPool pool = getLabelPool(label.getStyle().font);
		// The optional runnable runs after the pop-in, before the label holds and then floats up
		// and fades.
		SequenceAction actions = Actions.sequence(Actions.delay(starTime), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut));
		if (runnableAction != null) {
			actions.addAction(runnableAction);
		}
		actions.addAction(Actions.delay(0.15f));
		actions.addAction(Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)));
		// Returns the label to its pool as the last step, so it must not be used after the
		// sequence ends.
		actions.addAction(MyActions.remove(pool));
		label.addAction(actions);
	}

	private void imageAction(float starTime, float delay, float startX, float startY, TextureRegion region, Action runnableAction) {
		// Pooled image; it is released back to myImagePool at the end of the sequence.
		MyImage image = myImagePool.obtain();
		image.init(startX, startY, region);
		getGroup().addActor(image);
		SequenceAction actions = Actions.sequence(Actions.delay(starTime), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut));
		if (runnableAction != null) {
			actions.addAction(runnableAction);
		}
		actions.addAction(Actions.delay(delay));
		actions.addAction(Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)));
		actions.addAction(MyActions.remove(myImagePool));
		image.addAction(actions);
	}

	/**
	 * Plays a random combo word spine at the point and removes itself when the animation
	 * completes. Returns startX unchanged, which callers use as the score label x.
	 */
	private float encourageWord(float starTime, float startX, float startY) {

		MySpineActor spineActor = new MySpineActor("spine/gulici.json");
		spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				spineActor.remove();
			}
		});
		spineActor.setPosition(startX, startY, Align.center);
		getGroup().addActor(spineActor);
		spineActor.setVisible(false);
		spineActor.addAction(Actions.sequence(Actions.delay(starTime), Actions.visible(true), Actions.run(() -> {

			// random(5) is inclusive, covering all six indices of comboWords.
			spineActor.setAnimation(comboWords[MathUtils.random(5)]);
		})));
		return startX;
	}

	private Label generatorLabel(String mark, int fontType) {
		Label label;
		if (fontType == 5) {
			// Font type 5 is for scores, 6 for ball count changes; any other value falls back to
			// pool 7.
			label = labelPool5.obtain();
		} else if (fontType == 6) {
			label = labelPool6.obtain();
		} else {
			label = labelPool7.obtain();
		}
		label.setText(mark);
		label.setVisible(false);
		label.setAlignment(Align.center);
		return label;
	}

	private void radioLabelAction() {
		if (getGame().screenLogic.customNum >= 6) {

			Label radioMark = generatorLabel("x" + markInfo.getFreeRadioNum(), 7);
			getGroup().addActor(radioMark);
			float x = 635;
			float y = 270 - BubbleGame.getShipeiExtendViewport().getYmore() * 1.5f;
			imageAction(0.4f, 1.1f, x, y + 30, Assets.getInstance().getGameAtlas().findRegion("combo"), null);

			radioMark.setPosition(x, y, Align.center);
			LabelPool pool = getLabelPool(radioMark.getStyle().font);
			radioMark.addAction(Actions.sequence(Actions.delay(0.4f), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut),
					Actions.delay(1.1f), Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)), MyActions.remove(pool)));
		}
	}

	private void winDropAction(BubbleActor ball) {
		ball.toFront();
		// Cleared from the grid at once, before the fall finishes, so later grid scans skip this
		// ball.
		bubbles[ball.getH()][ball.getL()] = null;// 可以先从数组中去掉
		// Target point converted from panelDown into its parent's coordinates.
		Vector2 end = new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(end);
		ball.addAction(Actions.sequence(MyActions.fall(0, 0), Actions.run(() -> {
			generatorMarkLabel(0.0f, markInfo.switchMark(ball.getColorType(), false), ball.getX(Align.center), ball.getY(Align.center), false);
			SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
		}), MyActions.remove(myBubblePool)));
	}

	private void dealSubAddBall(BubbleActor b, float starTim) {
		Color color = null;
		String label = null;
		// State 1 takes two balls, state 2 gives two; any other state changes nothing but still
		// refreshes the count.
		if (b.getIsSubOrAdd() == 1) {
			ballNum -= 2;
			color = Color.RED;
			markInfo.addOrSubNum -= 2;
			label = "-2";
		}
		if (b.getIsSubOrAdd() == 2) {
			ballNum += 2;
			color = Color.GREEN;
			markInfo.addOrSubNum += 2;
			label = "+2";
		}
		// Above ten balls, the add-ten option is hidden.
		if (ballNum > 10) {
			hideAdd10Balls();
		}
		if (label != null) {
			Label la = generatorLabel(label, 6);
			if (color != null) {
				la.setColor(color);
			}
			labelAction(starTim, b.getX(Align.center), b.getY(Align.center) + 20, la, null);
		}
		updateBallNum();
	}

	private void addDealAction(BubbleActor bubble, float starTim) {
		Vector2 v = bubble.getRealPosition(topHeight);
		showScore(bubble, starTim, v.x, v.y);
		// Colour number 10 pops through its own spine and goes back to the pool only when
		// "animation3" completes, not through the actor's action sequence.
		if (10 == bubble.getColorType().getNumber()) {
			bubble.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if ("animation3".equals(entry.getAnimation().getName())) {
						myBubblePool.free(bubble);
					}
				}
			});
			// Clears earlier spine actions so this delayed pop does not overlap any other queued
			// animation.
			bubble.getSpineActor().clearActions();
			bubble.getSpineActor().addAction(Actions.sequence(Actions.delay(starTim), Actions.run(() -> {
				bubble.getSpineActor().setAnimation("animation3", false);
				SoundPlayer.instance.playsound("sound/bubble_pop.ogg");

			})));
		} else { // 普通泡泡
			// Colour numbers 6 and above, apart from 10 and wood, share pop effect index 6.
			int index = 6;
			if (bubble.getColorType().getNumber() < 6) {
				index = bubble.getColorType().getNumber();
			}
			if (bubble.getColorType() == LevelInfo.ColorType.WOOD) {
				addBrokenEffect(starTim, bubble);
				bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.parallel(Actions.run(() -> {
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
				}), Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.08f), Actions.visible(false), MyActions.remove(myBubblePool)))));
			} else {
				MySpineActor spineActor = getBallSpineActor(index, v.x, v.y);
				bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.parallel(Actions.run(() -> {
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
					spineActor.setVisible(true);

					spineActor.getSkeleton().setToSetupPose();
					spineActor.getAnimationState().setAnimation(0, "animation", false);
				}), Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.08f), Actions.visible(false), MyActions.remove(myBubblePool)))));
			}
		}
	}

	private void addDyeAction(BubbleActor bubble, float starTim, LinkedList<LevelInfo.ColorType> colorTypes, LevelInfo.ColorType change) {
		Vector2 v = bubble.getRealPosition(topHeight);
		MySpineGroup spineGroup = getDyeSpineActor(v.x, v.y, bubble.getDyePosX(), bubble.getDyePosY());
		spineGroup.addAction(Actions.delay(starTim, Actions.run(() -> {
			spineGroup.setVisible(true);

			spineGroup.getSkeleton().setToSetupPose();
			spineGroup.getAnimationState().setTimeScale(2.0f);
			spineGroup.getAnimationState().setAnimation(0, "animation", false);
		})));
		// Removes the bubble's own colour only while another remains, so the list is never emptied
		// by this step.
		if (colorTypes.size() > 1) {
			for (int i = 0; i < colorTypes.size(); i++) {
				if (colorTypes.get(i).equals(bubble.getColorType())) {
					colorTypes.remove(i);
					break;
				}
			}
		}
		// length is the last valid index; with one colour left the passed-in change is kept.
		// random(length) is inclusive.
		int length = colorTypes.size() - 1;
		if (length > 0) {
			change = colorTypes.get(MathUtils.random(length));
		}
		// Null or colours numbered above 6 fall back to RED.
		bubble.setColorInfo(change == null || change.getNumber() > 6 ? LevelInfo.ColorType.RED : change);
		bubble.addAction(Actions.sequence(Actions.delay(starTim + 0.1f, Actions.run(() -> {

			// Reapplies the colour shortly after the dye effect starts, so the visual switch
			// follows the effect.
			bubble.setColorType(bubble.getColorType());
		}))));

	}

	private void showScore(BubbleActor b, float starTim, float x, float y) {
		generatorMarkLabel(starTim, markInfo.switchMark(b.getColorType(), true), x, y, false);
	}

	private void addDealPropAction(BubbleActor bubble, float starTim) {
		// after() waits for the bubble's current actions to finish before hiding it and returning
		// it to the pool.
		bubble.addAction(Actions.after(Actions.sequence(Actions.visible(false), MyActions.remove(myBubblePool))));
	}

	private void addColorFulAction(BubbleActor bubble, float starTim) {
		float x = bubble.getX(Align.center);
		float y = bubble.getY(Align.center);
		MySpineActor spineActor = getColorfulSpineActor(x, y);
		showScore(bubble, starTim, x, y);
		bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.visible(false), Actions.run(() -> {
			spineActor.setVisible(true);
			SoundPlayer.instance.playsound("sound/rainbow_use.ogg");
			spineActor.getAnimationState().setAnimation(0, "animation", false);
		}), MyActions.remove(myBubblePool)));
	}

	private void showRadioFull(boolean show, float starTime) {
		// The prop's progress bar is shown from level 6 on.
		if (getGame().screenLogic.customNum >= 6) {
			propBalls[4].showProcess(!show);
		}
		// Skips the reset when the bar is already looping "animation".
		if (show || !propBalls[4].checkCurrentAnimation("animation")) {
			if (show) {
				propBalls[4].addAction(Actions.delay(starTime, Actions.run(() -> {
					if (guideHand2.isShowRadioGuideHand()) {
						if (!guideHand.isVisible()) {
							guideHand2.guideHandAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center));
						}
					}
					propBalls[4].clearState();
					SoundPlayer.instance.playsound("sound/item_ready.ogg");
					// show is always true at this point, so "animation2" plays once.
					propBalls[4].setSpineAnimation(show ? "animation2" : "animation", show ? false : true);

				})));
			} else {
				propBalls[4].setSpineAnimation("animation", true);
			}
		}
		// Each collected laser is counted and reported; when it is spent, the count display is
		// refreshed only from level 6 on.
		if (show) {
			getGame().getAnalysisHelper().levelInfo("level_laser_get", String.valueOf(getGame().screenLogic.customNum));
			statisticaData.setItemCollectCountRocketfire(statisticaData.getItemCollectCountRocketfire() + 1);
			getGame().getAnalysisHelper().itemFreeCollect("2", "Free_Rocketfire", statisticaData.getItemCollectCountRocketfire(), getGame().screenLogic.customNum);
		} else if (getGame().screenLogic.customNum >= 6) {
			propBalls[4].updatePropNum();
		}
	}
}
