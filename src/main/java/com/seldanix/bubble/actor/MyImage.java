package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled image: init shows a region hidden and shrunk, centred at (x, y), ready to pop in.
 */
public class MyImage extends Image implements Pool.Poolable {

    public void init(float x, float y, TextureRegion region) {
        setDrawable(new TextureRegionDrawable(region));
        // Sized to the new region, so regions of different sizes can share one pool.
        setSize(getPrefWidth(), getPrefHeight());
        setOrigin(Align.center);
        setPosition(x, y, Align.center);
        setScale(0.1f);
        // The colour is not reset when the image returns to the pool, so alpha is restored here.
        getColor().a = 1;
        setVisible(false);
    }

    @Override
    public void reset() {
        clearActions();
        // Freeing the image to the pool stops its actions and detaches it from its parent.
        remove();
    }
}
