package com.seldanix.bubble.guide;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GuideActor extends Actor {

    private Texture texture = null;

    public GuideActor(float x, float y, float drawWidth, float drawHeight) {

        setSize(drawWidth, drawHeight);
        // The position given is the center of the actor, not its lower-left corner.
        setPosition(x, y, Align.center);


    }

    /**
     * Disposes any texture held before, so a texture passed here is owned by this actor
     * afterwards. A null argument throws at setFilter.
     */
    public void setTexture(Texture texture) {
        if (this.texture != null) {
            this.texture.dispose();
            this.texture = null;
        }

        this.texture = texture;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (texture != null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
    }
}
