package com.seldanix.bubble.guide;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.spine.MySpineGroup;

public class GuideHand extends MySpineGroup {

    public GuideHand(String skeletonName, float x, float y, float drawWidth, float drawHeight) {
        super(skeletonName, x, y, drawWidth, drawHeight);
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void hide() {
        if (isVisible()) {
            clearActions();
            setVisible(false);
        }
    }

    /**
     * Shown only on levels 7 to 60 when both first-lose and first-win flags are set and free prop
     * 4 is unused on that level.
     */
    public boolean isShowRadioGuideHand() {
        return BubbleGame.getGame().screenLogic.customNum <= 60 && BubbleGame.getGame().screenLogic.customNum > 6 && BubbleGame.getGame().getGameData().getlevelLoseFirst(BubbleGame.getGame().screenLogic.customNum) && BubbleGame.getGame().getGameData().getlevelWinFirst(BubbleGame.getGame().screenLogic.customNum) && !BubbleGame.getGame().getGameData().islevelUseFreeProp(BubbleGame.getGame().screenLogic.customNum, 4);
    }

    /**
     * Same rule as the radio hand but for levels 5 to 60 and free prop 0.
     */
    public boolean isShowBoomGuideHand() {
        return BubbleGame.getGame().screenLogic.customNum <= 60 && BubbleGame.getGame().screenLogic.customNum > 4 && BubbleGame.getGame().getGameData().getlevelLoseFirst(BubbleGame.getGame().screenLogic.customNum) && BubbleGame.getGame().getGameData().getlevelWinFirst(BubbleGame.getGame().screenLogic.customNum) && !BubbleGame.getGame().getGameData().islevelUseFreeProp(BubbleGame.getGame().screenLogic.customNum, 0);
    }

    public void guideHandAction(float x, float y) {
        setVisible(true);
        // Raised by half of the viewport's getModY() to line up with the stretched world.
        setPosition(x, y + BubbleGame.getShipeiExtendViewport().getModY() / 2, Align.center);

        clearActions();
        setAnimation("animation2", true);
    }

    public void guiArrowAction(float x, float y, float rotation, Action action, boolean isAdd, Group baseGroup) {

        if (isAdd) {
            baseGroup.setZIndex(getZIndex() + 1);
        } else {
            setZIndex(baseGroup.getZIndex() + 1);
        }

        setVisible(true);
        setPosition(x, y, Align.center);
        setRotation(rotation);
        clearActions();
        // When an action is given, the one-shot animation plays with it; otherwise the looping
        // idle animation plays.
        if (action != null) {
            setAnimation("animation", false);
            addAction(action);
        } else {
            setAnimation("animation2", true);
        }

    }
}
