package com.seldanix.bubble.dialog;

/**
 * A dialog that can be closed the way its close button does.
 */
public interface CloseDlgInterface {
    void closeDlg();
}
