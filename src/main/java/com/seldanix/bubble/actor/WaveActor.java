/*
 * Image that scrolls itself right and jumps back to orix once its x reaches edgex, so two copies
 * placed one width apart loop without a gap.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WaveActor extends Image {
    float edgex;
    float orix;

    public void setOrix(float orix) {
        this.orix = orix;
    }

    public void setEdgex(float edgex) {
        this.edgex = edgex;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    float speed = 0;

    public WaveActor(TextureRegion tex,Color color) {
        super(tex);
        setColor(color);
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Speed is added once per act call and is not scaled by delta.
        float dx = getX() + speed;
        if (dx >= edgex)
            dx = orix;
        setX(dx);
    }
}
