package com.seldanix.bubble.util;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Locale;

public class TextUtil {
    /**
     * Shrinks the label's font for long texts: texts up to maxLength characters keep scale 1, each
     * further character takes 1/step off. Returns the scale set.
     */
    public float updateTextScale(Label label, String text, int maxLength, int step) {
        // With maxLength 10 and step 20, a 14-character text gives 1 - 4/20 = 0.8; the scale has
        // no lower bound.
        float scale = 1f - Math.max(0, text.length() - maxLength) / (float) step;
        label.setFontScale(scale);
        return scale;
    }

    /** 1234567 becomes "1,234,567". */
    public String getCommaFormat(long num) {
        // Locale.US keeps the comma as the group separator whatever the device's locale.
        return String.format(Locale.US, "%,d", num);
    }

    /** Shows a number in a top-panel label. */
    public void updateTopText(Label label, long num) {
        // Shown without group separators.
        label.setText(String.valueOf(num));
    }
}
