package com.seldanix.bubble.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.myGroup.BaseGroup;
import com.seldanix.bubble.util.MyClickEvent;

/**
 * A region of common.atlas centred at (x, y) in its parent that reports presses to the event.
 */
public class ClickButton extends Image {

    public ClickButton(String region, float x, float y, MyClickEvent event) {
        // findRegion returns null for a name that is not in common.atlas.
        super(Assets.getInstance().getCommonAtlas().findRegion(region));
        // Centring uses the region's size, which the Image constructor has already set.
        setPosition(x, y, Align.center);
        BaseGroup.actorAddListener(this, event);
    }
}
