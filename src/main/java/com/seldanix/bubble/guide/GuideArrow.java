package com.seldanix.bubble.guide;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * 指导箭头
 */

public class GuideArrow extends Image {

    public GuideArrow(TextureRegion texture) {
        super(texture);
        setVisible(false);
    }

    /**
     * Moves up 120 and back over one second in total, so there is no net drift per cycle.
     */
    public static Action guideArrowAction() {
        return Actions.forever(Actions.sequence(Actions.moveBy(0, 120, 0.5f),
                Actions.moveBy(0, -120, 0.5f)));
    }

    /**
     * @param x         横坐标
     * @param y         纵坐标
     * @param action    移动动作
     * @param isAdd     是否向上调整一级
     * @param baseGroup 参照物
     */
    public void guiArrowAction(float x, float y, Action action, boolean isAdd, Group baseGroup) {
        // isAdd lifts the reference group above this arrow; otherwise the arrow is placed just
        // above the group.
        if (isAdd) {
            baseGroup.setZIndex(getZIndex() + 1);
        } else {
            setZIndex(baseGroup.getZIndex() + 1);
        }

        setVisible(true);
        setPosition(x, y, Align.center);
        // Old actions are cleared so a repeated call does not stack bounces.
        clearActions();
        if (action != null) {
            addAction(action);
        }
    }

    public void hide() {
        if (isVisible()) {
            clearActions();
            setVisible(false);
        }
    }
}
