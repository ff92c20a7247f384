package com.seldanix.bubble.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.actor.MaskActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;

/**
 * 指导遮罩
 */
public class GuideMaskGroup extends Group {
    private final Image center;
    MaskActor[] maskActors = new MaskActor[4];

    public GuideMaskGroup(float width, float height) {
        setSize(width, height);
        // Nine-patch with 20-unit borders so the hole's rounded edges keep their size when it is
        // stretched.
        center = new Image(new NinePatch(Assets.getInstance().getGameAtlas().findRegion("guidemask"), 20, 20, 20, 20));
        center.setOrigin(Align.center);
        addActor(center);
        center.setColor(new Color(0, 0, 0, 0.6f));

        for (int i = 0; i < maskActors.length; i++) {
            maskActors[i] = new MaskActor(0.6f);
            addActor(maskActors[i]);
        }

        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void show(float x, float y, float drawWidth, float drawHeight) {
        // The hole is 100 units wider than the target on every side.
        float width = drawWidth + 200;
        float height = drawHeight + 200;
        float top = BubbleGame.getShipeiExtendViewport().getYmore();

        // The target at x 370 is moved up 80 more only when the viewport has extra height at the
        // top.
        if (x == 370 && top != 0) {
            y += 80;
        }
        y += top;
        x += BubbleGame.getShipeiExtendViewport().getXmore();
        center.setVisible(true);
        center.setSize(width, height);
        center.setOrigin(Align.center);
        center.setPosition(x, y, Align.center);

        // Four dim panels surround the hole: left and right span the full height, and top and
        // bottom span the hole's width. Together with the hole they cover the group.
        maskActors[0].setSize(x - center.getWidth() / 2, getHeight());
        maskActors[0].setPosition(maskActors[0].getWidth() / 2, maskActors[0].getHeight() / 2, Align.center);

        maskActors[1].setSize(getWidth() - x - center.getWidth() / 2, getHeight());
        maskActors[1].setPosition(center.getX(Align.right) + maskActors[1].getWidth() / 2, maskActors[1].getHeight() / 2, Align.center);

        maskActors[2].setSize(center.getWidth(), getHeight() - center.getY(Align.top));
        maskActors[2].setPosition(x, center.getY(Align.top) + maskActors[2].getHeight() / 2, Align.center);

        // The bottom panel's height is the hole's bottom edge, so it is zero when the hole reaches
        // the bottom.
        maskActors[3].setSize(center.getWidth(), center.getY(Align.bottom));
        maskActors[3].setPosition(x, center.getY(Align.bottom) / 2, Align.center);


        for (MaskActor maskActor : maskActors) {
            maskActor.setVisible(true);
        }
        setVisible(true);
    }

    /**
     * Dims the whole group with one panel and no hole; the other panels and the center are hidden.
     */
    public void showNoCenter() {

        maskActors[0].setSize(getWidth(), getHeight());
        maskActors[0].setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        for (int i = 0; i < maskActors.length; i++) {
            maskActors[i].setVisible(i == 0);
        }

        center.setVisible(false);
        setVisible(true);
    }

}
