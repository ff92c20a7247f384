/*
 * Pre-level dialog showing the chosen level's number, earned stars and three prop slots.
 * `setCustomNum` must come before `show`, which fills the stars and level label and has
 * `DlgPropState` pick the props for that level. Tapping a slot opens the custom screen's prop shop
 * on that slot's prop, and a later `updatePropNum` refreshes the slot last bought. When the play
 * button's "animation3" finishes, the level is stored in `screenLogic` and the next screen is
 * queued.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.DlgPropState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class ReadyGoDlg extends BaseDialog {

	private final Label levelLab;

	private final Actor[] stars;

	/**
	 * Level number used by `show` and by the play button; `setCustomNum` caps it at
	 * `Datas.maxCustomNum`.
	 */
	private int customNum = 1;

	private Image bossIcon;

	private final DlgPropState dlgPropState;

	public ReadyGoDlg(final BubbleGame game) {
		super(game, "readyGoDlg");

		ClickButton backBtn = new ClickButton("closeannu", 607.5f, 798.5f, new MyClickEvent() {
			@Override
			public void touchUp() {
				hide();
			}
		});
		getGroup().addActor(backBtn);

		levelLab = getGroup().findActor("level");

		MySpineActor playBtn = new MySpineActor("spine/anniu_1.json", "play", 323.5f, 120.5f, 469, 145);
		playBtn.setAnnu();
		playBtn.setAnimation("animation2", false, 0);
		playBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				if ("animation3".equals(entry.getAnimation().getName())) {
					// The level is stored before the next screen is built so that screen can read
					// it.
					game.screenLogic.customNum = customNum;
					// On phones flagged as weak a `LoadingScreen` is queued in place of the
					// `GameScreen`.
					if(game.isBadPhone()){
						game.setLoadingLoad(0);
						((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(game));
					}else {
						((BaseScreen) getGame().getScreen()).setEnterScreen(new GameScreen(game));
					}
					hide();
				}
			}
		});

		stars = new Actor[3];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = getGroup().findActor("star" + (i + 1));
		}

		final Group[] groups = new Group[3];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = getGroup().findActor("FileNode_" + (i + 1));
			// A per-iteration final copy is needed because the anonymous listener cannot capture
			// the loop variable.
			final int propIndex = i;
			actorAddListener(groups[i], new MyClickEvent() {
				@Override
				public void touchUp() {
					// The slot is recorded first so `updatePropNum` can refresh it after a
					// purchase. `setProp` must run before `show`, which reads the prop index.
					// These calls assume the current screen is a `CustomScreen`.
					dlgPropState.setCurrentBuy(propIndex);
					((CustomScreen) getGame().getScreen()).getPropShopDlg().setProp(dlgPropState.getWhichBuy(propIndex));
					((CustomScreen) getGame().getScreen()).getPropShopDlg().show();
					((CustomScreen) getGame().getScreen()).getPropShopDlg().setInGame(false);
				}
			});
		}

		// Built after the listeners, which is fine because they read the `dlgPropState` field only
		// when clicked.
		dlgPropState = new DlgPropState(getGame(), groups);

		getGroup().addActor(playBtn);

		addMaskListener();
	}

	public void updatePropNum() {
		dlgPropState.setProp(dlgPropState.getCurrentBuy());
	}

	public void setCustomNum(int customNum) {
		// A level above `Datas.maxCustomNum` becomes that maximum; values below are stored as they
		// are.
		this.customNum = customNum > Datas.maxCustomNum ? Datas.maxCustomNum : customNum;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public boolean show() {
		if (super.show()) {
			// Example: a star count of 2 shows `stars[0]` and `stars[1]` and hides `stars[2]`.
			int starNum = getGame().getCustomData().getCustomStarNum(customNum);
			for (int i = 0; i < stars.length; i++) {
				stars[i].setVisible(starNum > i);
			}
			dlgPropState.setWhichBuy(customNum);
			levelLab.setText(String.valueOf(customNum));
			calcTitleCenter(getGroup().findActor("level_39"), levelLab);
		}

		// The old boss icon is removed on every call, even when the base dialog did not open, so
		// repeated shows never stack icons.
		if (bossIcon != null) {
			bossIcon.remove();
		}
		if (Level.isBoss(customNum)) {
			bossIcon = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
			bossIcon.setScale(2);
			// Placed from the top edge of the dialog, scaled to twice its atlas size.
			bossIcon.setPosition(10, getHeight() - 80);
			addActor(bossIcon);
		}

		return true;
	}

	/**
	 * Counts decimal digits by repeated division: 305 gives 3, and 0 or any negative value gives
	 * 0.
	 */
	int getNumDigit(int i) {
		int num = 0;
		while (i > 0) {
			i /= 10;
			num++;
		}
		return num;
	}
}
