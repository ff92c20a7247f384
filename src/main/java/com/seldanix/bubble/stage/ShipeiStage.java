/*
 * Stage where ordinary actors are placed in an inner group that is sized to the viewport's minimum
 * world size and centred in the actual world. addActor and getRoot are redirected to that group,
 * while getExactlyRoot and addExactlyActor reach the real root. The constructor also stores a
 * scale and offsets between the two sizes and registers the stage with its viewport.
 */
package com.seldanix.bubble.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

/**
 * 多分辨率支持(统一放在这里处理)
 */
public class ShipeiStage extends Stage {
    /**
     * Final, so every redirected actor lands under the same group.
     */
    private final Group shipeigroup = new Group();

    ShipeiExtendViewport shipeiExtendViewport;

    public ShipeiStage(ShipeiExtendViewport viewport, Batch batch) {
        super(viewport, batch);
        this.shipeiExtendViewport = viewport;
        //center the adaptive group in the world
        float w = shipeiExtendViewport.getWorldWidth();
        float h = shipeiExtendViewport.getWorldHeight();
        // Size is set before update because centring uses it: a 1280x720 world with a 1024x720
        // minimum places the group at (128, 0).
        shipeigroup.setSize(viewport.getMinWorldWidth(), viewport.getMinWorldHeight());
        update(w, h);

        //calculate shipei
        float minWorldWidth = shipeiExtendViewport.getMinWorldWidth();
        float minWorldHeight = shipeiExtendViewport.getMinWorldHeight();
        // The larger ratio wins: 1280/1024=1.25 against 720/720=1 gives 1.25; modX is then
        // 512-640=-128 and modY 0.
        modScale =  Math.max(w/minWorldWidth, h/minWorldHeight);
        modX = minWorldWidth/2 - w/2;
        modY = minWorldHeight/2 - h/2;

        shipeiExtendViewport.setStage(this);
        // Attaches the group to the real root, which getRoot no longer returns.
        super.addActor(shipeigroup);
    }

    public ShipeiStage(float minWorldWidth, float minWorldHeight, Batch batch) {
        this(new ShipeiExtendViewport(minWorldWidth, minWorldHeight), batch);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only pointer 0 reaches the stage; other touches are reported as unhandled.
        if(pointer != 0){
            return false;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public void addActor(Actor actor) {
        // The group itself goes to the real root, since adding it to itself would make no sense.
        if(actor == shipeigroup){
            super.addActor(shipeigroup);
        }else{
            shipeigroup.addActor(actor);
        }
    }

    @Override
    public Group getRoot() {
        return shipeigroup;
    }

    /**
     * Re-centres the group for a new world size without resizing it.
     */
    public void update(float w, float h) {
        shipeigroup.setPosition(w/2, h/2, Align.center);
    }

    public Group getExactlyRoot(){
        return super.getRoot();
    }

    public void addExactlyActor(Actor actor){
        super.addActor(actor);
    }

    /**
     * Computed only in the constructor, so later update calls leave them unchanged.
     */
    private float modScale;
    private float modX;
    private float modY;

    public float getModX() {
        return modX;
    }

    public float getModY() {
        return modY;
    }

    public float getModScale() {
        return modScale;
    }
}
