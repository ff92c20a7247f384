package com.seldanix.bubble.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Tracks a single drag on pointer 0 with the states IDLE and DRAGING. Other pointers fall through
 * to the default handling.
 */
public class ControlLayer extends InputListener {

    String state = "IDLE";
    Vector2 touchDownV2 = new Vector2();

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch so this listener receives the later drag and up events.
        if (pointer == 0 && state.equals("IDLE")) {
            state = "DRAGING";
            return true;
        }
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {

        if (pointer == 0) {
            if (state.equals("DRAGING")) {
            }
        }
        super.touchDragged(event, x, y, pointer);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            // Only a drag that was started resets to IDLE.
            if (state.equals("DRAGING")) {

                state = "IDLE";

            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
