package com.seldanix.bubble.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * ExtendViewport over a minimum world (720x1280) that reports how far the real world extends past
 * it. Sized to the current screen on creation, so its values are valid before the first resize.
 */
public class ShipeiExtendViewport extends ExtendViewport {
    private ShipeiStage stage;

    public ShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
        super(minWorldWidth, minWorldHeight);
        update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    /** The stage told of each new world size, to keep its adaptive group centred. */
    public void setStage(ShipeiStage stage) {
        this.stage = stage;
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        // The stage is null until setStage, so the constructor's update reaches no stage.
        if (stage != null) stage.update(getWorldWidth(), getWorldHeight());
    }

    /** Extra world width on each side of the minimum world. */
    public float getXmore() {
        // A 900-wide world over a 720 minimum gives 90 on each side.
        return (getWorldWidth() - getMinWorldWidth()) / 2;
    }

    /** Extra world height above and below the minimum world. */
    public float getYmore() {
        return (getWorldHeight() - getMinWorldHeight()) / 2;
    }

    /** Left edge of the real world in the coordinates of the centred minimum world. */
    public float getModX() {
        return -getXmore();
    }

    /**
     * Bottom edge of the real world; a 1600-high world over 1280 gives -160.
     */
    public float getModY() {
        return -getYmore();
    }

    /** The larger ratio of real to minimum world size, e.g. 1.25 for 900 wide over 720. */
    public float getModScale() {
        return Math.max(getWorldWidth() / getMinWorldWidth(), getWorldHeight() / getMinWorldHeight());
    }

    /** Screen pixels per world unit. */
    public float getScaleFactory() {
        // 1080 screen pixels over a 720-wide world gives 1.5.
        return getScreenWidth() / getWorldWidth();
    }
}
