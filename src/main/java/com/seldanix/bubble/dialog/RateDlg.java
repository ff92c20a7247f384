/*
 * Rating prompt shown over the game screen. Its button opens the platform's rating page once its
 * release animation ("animation3") finishes. Any real close, by that button or the close button,
 * then opens the game screen's win dialog.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.MyClickEvent;

/**
 * 评分对话框
 *
 */
public class RateDlg extends BaseDialog {

    public RateDlg(final BubbleGame game) {
        super(game, "rateDlg");

        final MySpineActor rateBtn = new MySpineActor("spine/anniu_2.json", "rate2", 360, 121, 469, 145);
        rateBtn.setAnnu();
        rateBtn.setAnimation("animation2", false, 0);
        rateBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation3")) {
                    game.getPlatformHelper().goToRate();
                    // The button is disabled after opening the rating page so a second completion
                    // cannot open it again.
                    rateBtn.setTouchable(Touchable.disabled);
                    hide();
                }
            }
        });

        // Looping rate animation placed at the dialog centre, added between the close button and
        // the rate button in draw order.
        final MySpineActor rateAnimActor = new MySpineActor("spine/rate.json");
        rateAnimActor.setAnimation("animation2");
        rateAnimActor.setPosition(360, 566.5f, Align.center);

        ClickButton closeBtn = new ClickButton("closeannu", 681.5f, 668, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeBtn);
        getGroup().addActor(rateAnimActor);
        getGroup().addActor(rateBtn);
    }

    @Override
    public boolean hide() {
        // Both exits end here, so the win dialog always follows; the current screen must be a
        // `GameScreen`.
        if (super.hide()) {
            ((GameScreen) getGame().getScreen()).getWinDlg().show();
        }
        return true;
    }

}
