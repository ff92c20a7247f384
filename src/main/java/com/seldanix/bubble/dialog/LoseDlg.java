/*
 * Shows the level-failed dialog with the level number, three prop slots, a retry button and a
 * close button. Retry hides the dialog and restarts the game when a GameScreen is active. Close
 * leaves for the loading or level-select screen. Tapping a prop slot remembers the slot and opens
 * the GameScreen's prop shop for it, and updatePropNum later refreshes that slot. On boss levels
 * show() adds a boss icon, and hide() shows an interstitial ad when one is ready.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.DlgPropState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

public class LoseDlg extends BaseDialog implements CloseDlgInterface {
    /**
     * Shared by the prop listeners and updatePropNum. It is assigned last in the constructor; the
     * listeners read it only when tapped.
     */
    DlgPropState dlgPropState;
    Label levelLab;
    private Image bossIcon;

    public LoseDlg(final BubbleGame game) {
        super(game, "loseDlg");
          final MySpineActor playBtn = new MySpineActor("spine/anniu_2.json", "retry", 324.5f, 120, 469, 145);
          playBtn.setAnimation("animation2", false, 0);
          playBtn.setAnnu();
          // When the retry button's "animation3" finishes, the dialog hides, restarts the game
          // only on a GameScreen, then re-enables the button.
          playBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
              @Override
              public void complete(AnimationState.TrackEntry trackEntry) {
                  super.complete(trackEntry);
                  if ("animation3".equals(trackEntry.getAnimation().getName())) {

                      hide();

                      Screen screen = getGame().getScreen();
                      if (screen instanceof GameScreen) {
                          ((GameScreen) screen).reStartGame();
                      }
                      playBtn.setTouchable(Touchable.enabled);
                  }

              }
          });
        levelLab = getGroup().findActor("level");

        final Group[] groups = new Group[3];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = getGroup().findActor("FileNode_" + (i + 1));
            // Slot index 0 to 2, matching FileNode_1 to FileNode_3.
            final int propIndex = i;
            actorAddListener(groups[i], new MyClickEvent() {
                @Override
                public void touchUp() {
                    // Remembered so that updatePropNum can refresh this slot after a purchase.
                    dlgPropState.setCurrentBuy(propIndex);
                    Screen screen = getGame().getScreen();

                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = (GameScreen) screen;
                        gameScreen.getPropShopDlg().setProp(dlgPropState.getWhichBuy(propIndex));
                        // The shop opens in its not-in-game mode when called from this dialog.
                        gameScreen.getPropShopDlg().setInGame(false);
                        gameScreen.getPropShopDlg().show();

                    }
                }
            });
        }

        ClickButton closeButton = new ClickButton("closeannu", 607.5f, 798.5f
                , new MyClickEvent() {

            @Override
            public void touchUp() {
                closeDlg();
            }
        });
        getGroup().addActor(closeButton);
        getGroup().addActor(playBtn);
        dlgPropState = new DlgPropState(getGame(), groups);
    }

    @Override
    public void closeDlg() {
        hide();
        // On a device flagged as bad, the load value is set to 1 and the game goes through a
        // LoadingScreen. Otherwise it goes straight to a new CustomScreen.
        if (getGame().isBadPhone()) {
            getGame().setLoadingLoad(1);
            ((BaseScreen) getGame().getScreen()).setEnterScreen(new LoadingScreen(getGame()));
        } else {

            ((BaseScreen) getGame().getScreen()).setEnterScreen(new CustomScreen(getGame()));
        }
    }


    public void updatePropNum() {
        // Re-applies the prop last chosen in touchUp, so that slot shows the updated state.
        dlgPropState.setProp(dlgPropState.getCurrentBuy());

    }

    @Override
    public boolean show() {
        if (super.show()) {
            levelLab.setText(String.valueOf(getGame().screenLogic.customNum));
            calcTitleCenter(getGroup().findActor("levelsd"), levelLab);
            // Which prop each slot offers depends on the level number.
            dlgPropState.setWhichBuy(getGame().screenLogic.customNum);
        }

        // The old boss icon is removed on every call, even if super.show() refused, and a new one
        // is made only for boss levels, so at most one icon is attached.
        if (bossIcon != null) {
            bossIcon.remove();
        }
        if(Level.isBoss(getGame().screenLogic.customNum)) {
            bossIcon = new Image(Assets.getInstance().getCustomAtlas().findRegion("boss"));
            bossIcon.setScale(2);
            bossIcon.setPosition(10, getHeight() - 80);
            addActor(bossIcon);
        }
        return true;
    }

    @Override
    public boolean hide() {
        if (super.hide()) {
            // The interstitial is shown only after a successful hide and when the platform reports
            // one ready, with the video-pause flag set to false first.
            if (getGame().getPlatformHelper().hasInterstitialAdsReady()) {
                BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
                getGame().getPlatformHelper().showInterstitial();
            }
        }
        return true;
    }

}
