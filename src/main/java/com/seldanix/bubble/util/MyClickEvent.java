package com.seldanix.bubble.util;

/**
 * Press callbacks of a button; subclasses override the ones they need.
 */
public class MyClickEvent {
    /**
     * Called on press; every callback does nothing unless overridden.
     */
    public void touchDown() {
    }

    /** Released inside the button. */
    public void touchUp() {
    }

    /** Released outside the button. */
    public void touchCanel() {
    }
}
