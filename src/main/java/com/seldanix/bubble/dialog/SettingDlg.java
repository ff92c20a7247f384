/*
 * Builds a dialog from the "settingDlg" layout that serves as either the in-game pause menu or the
 * settings menu, depending on isPause. In pause mode it hides the optional rows and adds home and
 * restart spine buttons. Their actions run only when their "animation3" finishes, so each press
 * plays through before the game leaves or restarts. In settings mode it shows only the rows the
 * platform helper enables and grows the background to fit them. Both modes then place the close
 * button and the music and sound switches relative to the background's final top edge.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.BiggerClickListener;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyClickEvent;

import java.util.ArrayList;

public class SettingDlg extends BaseDialog {

	public SettingDlg(final BubbleGame game, boolean isPause) {
		super(game, "settingDlg");
		final Image bg = getGroup().findActor("bg_1");
		Label label = getGroup().findActor("title");
		final Group group_privacy = getGroup().findActor("group_privacy");
		Group group_contact = getGroup().findActor("group_contact");
		Group group_more = getGroup().findActor("group_more");
		if (isPause) {
			group_privacy.setVisible(false);
			group_contact.setVisible(false);
			group_more.setVisible(false);
			label.setText(Localization.getByKey("pause"));
			final MySpineActor home = new MySpineActor("spine/anniu_2.json", "back", 458.5f, 160, 253, 122);
			home.setAnnu();
			// Pause mode assumes the current screen is a GameScreen; the cast fails otherwise.
			final GameScreen screen = (GameScreen) game.getScreen();
			home.setAnimation("animation2", false, 0);
			home.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					if (entry.getAnimation().getName().equals("animation3")) {
						hide();
						boolean isFirstLose = !getGame().getGameData().getlevelLoseFirst(getGame().screenLogic.customNum);
						if (isFirstLose) {
							getGame().getGameData().setlevelLoseFirst(getGame().screenLogic.customNum, true);
						}
						getGame().getAnalysisHelper().levelCompleted(isFirstLose, getGame().screenLogic.customNum,
								false);
						// On weak devices the game goes through a LoadingScreen with load mode 1
						// instead of going straight to CustomScreen.
						if (game.isBadPhone()) {
							game.setLoadingLoad(1);
							((BaseScreen) game.getScreen()).setEnterScreen(new LoadingScreen(game));
						} else {
							((BaseScreen) game.getScreen()).setEnterScreen(new CustomScreen(game));
						}
						home.setTouchable(Touchable.enabled);
					}
				}
			});
			final MySpineActor restartBtn = new MySpineActor("spine/anniu_2.json", "retry_blue", 189.5f, 160, 253,
					122);
			restartBtn.addListener(new ClickListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Touch is disabled on press so the button can't be pressed again until the
					// release decides the outcome; the game screen's touch is turned off as well.
					event.getListenerActor().setTouchable(Touchable.disabled);
					SoundPlayer.instance.playsound("sound/ui_button1.ogg");
					restartBtn.getAnimationState().setAnimation(0, "animation1", false);
					screen.setTouch(false);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// only a release inside the button's bounds counts as a click
					Vector2 loc = new Vector2(x, y);
					event.getListenerActor().localToParentCoordinates(loc);
					// The release point is converted into the parent's coordinates to compare it
					// with the button's edges. A release outside plays "animation2" and restores
					// touch, so no restart happens.
					if (loc.x > event.getListenerActor().getX(Align.left)
							&& loc.x < event.getListenerActor().getX(Align.right)
							&& loc.y > event.getListenerActor().getY(Align.bottom)
							&& loc.y < event.getListenerActor().getY(Align.top)) {
						restartBtn.getAnimationState().setAnimation(0, "animation3", false);
					} else {
						restartBtn.getAnimationState().setAnimation(0, "animation2", false);
						event.getListenerActor().setTouchable(Touchable.enabled);
					}
				}
			});
			restartBtn.setAnimation("animation2", false, 0);
			restartBtn.getAnimationState().addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					super.complete(entry);
					// The restart runs only after the press animation finishes; then the dialog
					// closes and the button accepts touch again.
					if (entry.getAnimation().getName().equals("animation3")) {
						((GameScreen) game.getScreen()).reStartGame();
						hide();
						restartBtn.setTouchable(Touchable.enabled);
					}
				}
			});
			getGroup().addActor(home);
			getGroup().addActor(restartBtn);
		} else {
			addMaskListener();
			label.setText(Localization.getByKey("setting"));
			ArrayList<Group> list = new ArrayList<>();
			// Each enabled row is added to list in display order: privacy, contact, then more
			// games.
			if (getGame().getPlatformHelper().isPrivacyEnable()) {
				group_privacy.setVisible(true);
				group_privacy.setTouchable(Touchable.enabled);
				group_privacy.addListener(new BiggerClickListener(group_privacy, 1.05f) {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						getGame().getPlatformHelper().jumpPrivacyUrl();
					}
				});
				list.add(group_privacy);
			} else {
				group_privacy.setVisible(false);
			}
			if (getGame().getPlatformHelper().isContactEnable()) {
				group_contact.setVisible(true);
				// The contact row only displays text, so it takes no touch.
				group_contact.setTouchable(Touchable.disabled);
				Label lb = group_contact.findActor("text_contact");
				// Shows the platform's contact string after a fixed prefix.
				lb.setText(String.format("客服邮箱:%s", getGame().getPlatformHelper().getContactStr()));
				list.add(group_contact);
			} else {
				group_contact.setVisible(false);
			}
			if (getGame().getPlatformHelper().isMoreGameEnable()) {
				group_more.setVisible(true);
				group_more.setTouchable(Touchable.enabled);
				Label lb = group_more.findActor("text_more");
				lb.setText(String.format("更多精彩"));
				group_more.addListener(new BiggerClickListener(group_more, 1.05f) {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						getGame().getPlatformHelper().jumpMoreGame();
					}
				});
				list.add(group_more);
			} else {
				group_more.setVisible(false);
			}
			if (list.size() > 0) {
				// grow the background around its center and keep the title at the same distance from its top
				float bgy = bg.getY(Align.center);
				float bgTop = bg.getY(Align.top);
				float lby = label.getY();
				// The background grows by 90 per row minus 150, with a floor of zero, so one row
				// adds 0, two add 30 and three add 120. Because bg is recentered afterwards, its
				// top rises by half of that, for example 60 for three rows.
				float up = Math.max(0, list.size() * 90 - 150f);
				bg.setHeight(bg.getHeight() + up);
				bg.setY(bgy, Align.center);
				float newTop = bg.getY(Align.top);
				label.setY(newTop - (bgTop - lby));
				// Rows stack downward 90 apart, starting 475 below the new top; with three rows
				// and newTop = 1000 they land at 525, 435 and 345.
				float y = newTop - 475;
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setY(y - i * 90);
				}
			}
		}
		// Read after any growth, so the close button and both switches follow the final top edge.
		float top = bg.getY(Align.top);
		ClickButton back = new ClickButton("closeannu", bg.getWidth() - 40, top - 38, new MyClickEvent() {
			@Override
			public void touchUp() {
				hide();
			}
		});
		getGroup().addActor(back);
		// Both switches share the x offset 195 right of the background's center and sit 233 and
		// 336 below its top.
		MySpineActor musicVoice = new MySpineActor("spine/voice.json", bg.getWidth() / 2 + 195, top - 233, 80, 80);
		final String[] labels = { "open", "close" };
		musicVoice.setRadioBtn(labels, new MyClickEvent() {
			// the first call is skipped; later calls toggle the setting
			boolean flag = false;

			@Override
			public void touchUp() {
				if (!flag) {
					flag = true;
				} else {
					boolean isMusicOn = getGame().getSettingData().isMusicOn();
					getGame().getSettingData().setMusicOn(!isMusicOn);
					SoundPlayer.instance.changemusic(!isMusicOn);
				}
			}
		});
		MySpineActor soundSwitch = new MySpineActor("spine/voice.json", bg.getWidth() / 2 + 195, top - 336, 80, 80);
		soundSwitch.setRadioBtn(labels, new MyClickEvent() {
			// Skips its first call in the same way as the music switch.
			boolean flag = false;

			@Override
			public void touchUp() {
				if (!flag) {
					flag = true;
				} else {
					boolean isSoundOn = getGame().getSettingData().isSoundOn();
					getGame().getSettingData().setSoundOn(!isSoundOn);
					SoundPlayer.instance.changesound(!isSoundOn);
				}
			}
		});
		getGroup().addActor(musicVoice);
		getGroup().addActor(soundSwitch);
		// At start, the switch shows labels[1] ("close") when music is on and labels[0] ("open")
		// when it is off; the sound switch uses the same mapping.
		musicVoice.setAnimation(getGame().getSettingData().isMusicOn() ? labels[1] : labels[0], false);
		soundSwitch.setAnimation(getGame().getSettingData().isSoundOn() ? labels[1] : labels[0], false);
	}
}
