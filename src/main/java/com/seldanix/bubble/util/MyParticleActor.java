package com.seldanix.bubble.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A particle effect drawn at the actor's position; its images are atlas regions named prefix +
 * image name.
 */
public class MyParticleActor extends Actor {
    public ParticleEffect particleEffect = new ParticleEffect();

    public MyParticleActor(String path, TextureAtlas atlas, String prefix) {
        particleEffect.load(Gdx.files.internal(path), atlas, prefix);
    }

    /** Restarts the effect from the beginning. */
    public void start() {
        particleEffect.reset();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The position is set before update, so particles emitted this frame start at the actor's
        // current spot.
        particleEffect.setPosition(getX(), getY());
        particleEffect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the batch's state applies; parentAlpha and the actor's colour, scale and rotation
        // are not used.
        particleEffect.draw(batch);
    }
}
