/*
 * Shown when the player runs out of bubbles, offering more shots either through a video ad or, in
 * the default layout, for 150 coins. The constructor builds one of two layouts chosen by the
 * suffix. "b" has a close button and a watch-ad button worth 3 bubbles; any other suffix adds a
 * play-on button worth 5 bubbles plus an extra prop. Closing, or an ad result that is not null,
 * goes through closeDlg, which sets isShowLose so the lose dialog opens once the slide-out ends.
 * show, act and adCountNum together decide when the ad button is enabled, based on ad readiness
 * and the screen's isAdOutofbubble flag.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.ad.AdHelper;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.myGroup.ClipGroup;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class OutofBubbleDlg extends BaseDialog implements CloseDlgInterface {
	/**
	 * Flag read by act. At 0 the ad button may still be enabled when an ad becomes ready; at 1 act
	 * leaves it alone until show resets it.
	 */
	int adCountNum = 0;

	private final MySpineActor adBtn;
	float oriX;
	/**
	 * Set by closeDlg and consumed at the end of hide's slide-out to open the lose dialog once.
	 */
	private boolean isShowLose = false;

	public OutofBubbleDlg(final BubbleGame game,String layoutSuffix) {
		super(game,"outOfBubbleDlg"+layoutSuffix);
          
		// The suffix also picks the layout, named "outOfBubbleDlg" plus the suffix.
		if ("b".equals(layoutSuffix)) {
			ClickButton closeBtn = new ClickButton("closeannu", 765 - 4, 745 - 36, new MyClickEvent() {
				@Override
				public void touchUp() {
					closeDlg();
				}
			});
			getGroup().addActor(closeBtn);
			oriX = getGroup().getX();

			adBtn = new MySpineActor("spine/anniu_2.json", "watch5", 452 + 1.5f, 115 + 0.5f, 469, 145);
			adBtn.setAnnu();
			adBtn.setAnimation("animation2", false, 0);

			adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					// Only the end of "animation3" requests a video ad, and
					// setShowVideoPause(false) is called just before the request.
					if (entry.getAnimation().getName().equals("animation3")) {
						getGame().getAdHelper().setShowVideoPause(false);
                        getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
                            @Override
                            public void onResult(String result) {
                                // A null result grants 3 bubbles; any non-null result goes through
                                // closeDlg and on to the lose dialog.
                                if(result==null){
                                	final GameScreen screen = (GameScreen) getGame().getScreen();
                                	screen.addBubbles(3);
									screen.updateBallNum();
								}else{
                                	closeDlg();
								}
                                // After either outcome the button is set to "animation4" and
                                // disabled. If closeDlg already closed the dialog, the following
                                // hide returns false.
                                adBtn.getAnimationState().setAnimation(0, "animation4", false);
								adBtn.setTouchable(Touchable.disabled);
								hide();
                            }
                        });
					}
				}
			});
			getGroup().addActor(adBtn);

			final MySpineActor mySpineActor = new MySpineActor("spine/guangquan.json");
			mySpineActor.setAnimation("animation", false);
			mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if (entry.getAnimation().getName().equals("animation")) {
						mySpineActor.setAnimation("animation2");
					} else if (entry.getAnimation().getName().equals("animation3")) {
						mySpineActor.setAnimation("animation4");
					}
				}
			});

			mySpineActor.setPosition(452, 460, Align.center);
			getGroup().addActorAfter(getGroup().findActor("Image_3"), mySpineActor);

		} else {
			ClickButton closeBtn = new ClickButton("closeannu", 765 - 4, 745 - 4.5f - 1, new MyClickEvent() {
				@Override
				public void touchUp() {
					closeDlg();
				}
			});
			getGroup().addActor(closeBtn);
			oriX = getGroup().getX();

			final MySpineActor playOnBtn = new MySpineActor("spine/anniu_2.json", "playon2", 452 + 0.5f, 293, 399, 110);
			playOnBtn.setAnimation("animation2", false, 0);
			playOnBtn.setAnnu();
			playOnBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if (entry.getAnimation().getName().equals("animation3")) {
						long coinNum = getGame().getGameData().getCoinNum();
						GameScreen screen = (GameScreen) getGame().getScreen();
						// With 150 coins or more, 5 bubbles and an extra prop are granted and 150
						// deducted, so 400 becomes 250. Below 150 the ad dialog opens and this
						// dialog stays open.
						if (coinNum >= 150) {
							getGame().getAnalysisHelper().levelInfo("level_playon", String.valueOf(getGame().screenLogic.customNum));
							screen.addBubbles(5);
							getGame().getGameData().setCoinNum(coinNum - 150);
							getGame().getAnalysisHelper().itemUsed("6", StatisticaData.PropName[5], 150, getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 7, StatisticaData.UseCoinName[6], (int) (coinNum - 150));
							((GameScreen) getGame().getScreen()).addExtraProp();
							hide();
						} else {
							screen.getAdDlg().show();
						}
						playOnBtn.setTouchable(Touchable.enabled);
					}
				}
			});

			adBtn = new MySpineActor("spine/anniu_2.json", "moves", 452 + 1.5f, 115 - 1.5f, 469, 145);
			adBtn.setAnnu();
			adBtn.setAnimation("animation2", false, 0);

			adBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if (entry.getAnimation().getName().equals("animation3")) {
						getGame().getAdHelper().setShowVideoPause(false);
                        getGame().getPlatformHelper().showVideoAds(new AdHelper.ADListener() {
                            @Override
                            public void onResult(String result) {
								// A null result grants 3 bubbles and hides without the lose
								// dialog; any other result ends the run through closeDlg.
								if(result==null){
                                    ((GameScreen) getGame().getScreen()).addBubbles(3);
                                    hide();
                                }else{
                                    closeDlg();
                                }
                            }
                        });
					
						// Touch comes back as soon as the ad is requested, before its result
						// arrives.
						adBtn.setTouchable(Touchable.enabled);
					}
				}
			});

			// Clipping group 846 by 280, centred at (452, 526) and layered right after "Image_3".
			final ClipGroup imgGroup = new ClipGroup(846, 280);
			imgGroup.setPosition(452, 526, Align.center);
			getGroup().addActorAfter(getGroup().findActor("Image_3"), imgGroup);

			getGroup().addActor(playOnBtn);
			getGroup().addActor(adBtn);

		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Ad readiness is polled only while the dialog is open.
		if(!escCtrl)return;
		// enable the ad button once a video ad becomes ready while the dialog is open
		if (getGame().getPlatformHelper().isVideoAdsReady()  && adCountNum ==0) {
			adBtn.setTouchable(Touchable.enabled);
			adBtn.getAnimationState().setAnimation(0, "animation2", false);
			// Raising the counter makes this enabling happen at most once per opening.
			adCountNum++;
		}
	}

	@Override
	public void closeDlg() {

		isShowLose = true;
		// noContinue is called before the dialog starts sliding out; the lose dialog itself waits
		// for the end of that slide.
		getGame().screenLogic.noContinue();
		hide();
	}

	@Override
	public boolean show() {
		if (escCtrl)
			return false;
		setTouchable(Touchable.enabled);

		escCtrl = true;
		stopClickActor.setTouchable(Touchable.disabled);
		((BaseScreen) getGame().getScreen()).showMask(this, true);

		setVisible(true);

		getGroup().clearActions();
		getGroup().addAction(Actions.sequence(Actions.moveTo(oriX - 400, getGroup().getY()),
				Actions.visible(true), Actions.moveTo(oriX, getGroup().getY(), 0.3f, Interpolation.pow5Out)));

		// Sets the ad button from current readiness. When no ad is ready, adCountNum 0 lets act
		// enable the button later.
		if (getGame().getPlatformHelper().isVideoAdsReady()) {
			adBtn.setTouchable(Touchable.enabled);
			adBtn.getAnimationState().setAnimation(0, "animation2", false);
			adCountNum = 1;
		} else {
			adBtn.setTouchable(Touchable.disabled);
			adBtn.getAnimationState().setAnimation(0, "animation4", false);
			adCountNum = 0;
		}
		// When the screen's isAdOutofbubble is false, the button is disabled and adCountNum forced
		// to 1, so act never re-enables it during this opening.
		if(!((GameScreen)getGame().getScreen()).isAdOutofbubble){
			adCountNum = 1;
			adBtn.setTouchable(Touchable.disabled);
			adBtn.getAnimationState().setAnimation(0, "animation4", false);
		}

		((BaseScreen) getGame().getScreen()).showCoinPanel(true);
		return true;
	}

	@Override
	public boolean hide() {
		if (!escCtrl)
			return false;

		escCtrl = false;
		setTouchable(Touchable.disabled);
		stopClickActor.setTouchable(Touchable.enabled);
		((BaseScreen) getGame().getScreen()).showMask(this, false);
		((GameScreen) getGame().getScreen()).setTouch(false);

		// Screen touch, switched off just above, stays off until the final run step of this
		// sequence, so input is blocked for the 0.3-second exit.
		getGroup().clearActions();
		getGroup().addAction(Actions.sequence(Actions.moveTo(oriX + 400, getGroup().getY(), 0.3f, Interpolation.pow5In),
				Actions.visible(false), Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						// The lose dialog opens only after the slide-out, and the flag is cleared
						// so a later plain hide does not open it again.
						if (isShowLose) {
							((GameScreen) getGame().getScreen()).showLoseDlg();
							isShowLose = false;
						}
						((GameScreen) getGame().getScreen()).setTouch(true);
					}
				})));
		((BaseScreen) getGame().getScreen()).showCoinPanel(false);
		return true;
	}
}
