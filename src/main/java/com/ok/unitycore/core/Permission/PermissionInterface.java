package com.ok.unitycore.core.Permission;

/** The asking activity: which permissions, under which request code, and where the answer goes. */
public interface PermissionInterface {
    String[] getPermissions();

    /**
     * Answers under any other code are ignored, so no other request may use it.
     */
    int getPermissionsRequestCode();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
