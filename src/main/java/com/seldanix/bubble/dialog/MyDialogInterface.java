package com.seldanix.bubble.dialog;

/**
 * A dialog that can be shown and hidden; both return false when nothing changed.
 */
public interface MyDialogInterface {
    boolean show();

    boolean hide();
}
