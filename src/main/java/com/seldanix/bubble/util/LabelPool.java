package com.seldanix.bubble.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Pools Labels and tracks every one handed out, so freeComplete() can return them all at once.
 */
public class LabelPool extends Pool<Label> {
    private final Pool<LabelStyle> stylePool;
    private final Array<Label> obtained = new Array<Label>(false, 16);
    public BitmapFont font;

    public LabelPool(final BitmapFont font) {
        // Starts with 16 slots and has no effective upper limit on how many free Labels are kept.
        super(16, Integer.MAX_VALUE);
        this.font = font;
        stylePool = new Pool<LabelStyle>() {
            @Override
            protected LabelStyle newObject() {
                LabelStyle style = new LabelStyle();
                style.font = font;
                return style;
            }
        };
    }

    @Override
    protected Label newObject() {
        // Each new Label gets its own pooled style, so changing one label's style does not affect
        // the others.
        return new Label("", stylePool.obtain());
    }

    public void freeComplete() {
        // Walks backwards because reset() removes each label from obtained during free().
        for (int i = obtained.size - 1; i >= 0; i--) {
            free(obtained.get(i));
        }
    }

    @Override
    public Label obtain() {
        Label actor = super.obtain();
        obtained.add(actor);
        return actor;
    }

    @Override
    public void free(Label actor) {
        // Ignores labels that are not currently obtained, so freeing the same label twice has no
        // effect.
        if (obtained.indexOf(actor, false) == -1) return;
        super.free(actor);
    }

    @Override
    protected void reset(Label actor) {
        // Detaches the label from its stage; it keeps its own style for its next use, so no new
        // label is given that style. Scale, visibility and alpha go back to defaults, and the RGB
        // colour is kept.
        actor.remove();
        obtained.removeValue(actor, true);
        actor.setFontScale(1.0f);
        actor.setVisible(true);
        actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, 1.0f);
    }


}
