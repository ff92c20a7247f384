package com.seldanix.bubble.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MyScrollPane extends ScrollPane {

    public MyScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
    }

    /**
     * Jumps to y pixels from the top, without the smooth scroll, laying out first so the range is
     * known.
     */
    public void immediatelyScrollToY(float y) {
        // Layout must run first so the scroll range is known when the position is set.
        validate();
        setScrollY(y);
        // Makes the shown position match the target at once instead of easing towards it.
        updateVisualScroll();
    }
}
