package com.seldanix.bubble.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A Label3 whose lines can be set further apart.
 */
public class Label4 extends Label3 {
    private float modLineHeight;

    public Label4(CharSequence text, LabelStyle style, int spacing) {
        super(text, style, spacing);
    }

    /** Extra distance between lines, in font units. */
    public void setModLineHeight(float modLineHeight) {
        this.modLineHeight = modLineHeight;
        // The new gap takes effect at the next layout.
        invalidate();
    }

    @Override
    public void layout() {
        BitmapFont.BitmapFontData data = getStyle().font.getData();
        // In libGDX down is negative, so subtracting moves lines further apart. It is restored
        // afterwards because the font is shared.
        float down = data.down;
        data.down = down - modLineHeight;
        try {
            super.layout();
        } finally {
            data.down = down;
        }
    }
}
