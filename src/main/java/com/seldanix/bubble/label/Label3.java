package com.seldanix.bubble.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A Label with extra space (font units, may be negative) between its letters.
 */
public class Label3 extends Label {
    /**
     * Added to every glyph's xadvance in font units while this label measures or lays out.
     */
    private final int spacing;

    public Label3(CharSequence text, LabelStyle style, int spacing) {
        super(text, style);
        this.spacing = spacing;
        // The preferred size measured by the Label constructor had no spacing yet.
        invalidate();
    }

    @Override
    public void layout() {
        // The font is shared, so its advances are widened only while this label lays out.
        addSpacing(spacing);
        try {
            super.layout();
        } finally {
            // Undone in finally, so an exception cannot leave the shared font widened for other
            // labels.
            addSpacing(-spacing);
        }
    }

    @Override
    public float getPrefWidth() {
        addSpacing(spacing);
        try {
            return super.getPrefWidth();
        } finally {
            addSpacing(-spacing);
        }
    }

    @Override
    public float getPrefHeight() {
        // Either getter may compute and cache the preferred size, so both widen the advances.
        addSpacing(spacing);
        try {
            return super.getPrefHeight();
        } finally {
            addSpacing(-spacing);
        }
    }

    private void addSpacing(int amount) {
        // With zero spacing the shared font is never touched.
        if (amount == 0) return;
        // Every glyph on every page is changed, not only those in this text, so the reverse call
        // restores the font exactly.
        for (BitmapFont.Glyph[] page : getStyle().font.getData().glyphs) {
            if (page == null) continue;
            for (BitmapFont.Glyph glyph : page) {
                if (glyph != null) glyph.xadvance += amount;
            }
        }
    }
}
