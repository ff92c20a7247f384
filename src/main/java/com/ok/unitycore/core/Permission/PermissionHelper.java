package com.ok.unitycore.core.Permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the interface's permissions and answers success or fail. Nothing left to ask (none
 * listed, all granted, or below API 23) is a success at once.
 */
public class PermissionHelper {
    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;
    // Placement of a tip (Gravity value and offsets, as Toast.setGravity takes them); kept, not
    // used yet.
    private final int mGravity;
    private final int mXOffset;
    private final int mYOffset;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface, int gravity, int xOffset, int yOffset) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    /**
     * Only permissions not yet granted are requested. The activity must forward the answer to
     * requestPermissionsResult.
     */
    public void requestPermissions() {
        // Below API 23 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPermissionInterface.requestPermissionsSuccess();
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissionInterface.getPermissions()) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        if (denied.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
            return;
        }
        // The request code lets requestPermissionsResult pick out the answer to this request.
        mActivity.requestPermissions(denied.toArray(new String[0]), mPermissionInterface.getPermissionsRequestCode());
    }

    /** Results of another request code are ignored; an empty result (request cancelled) fails. */
    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode())
            return;
        // One denied permission among several makes the whole request fail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                granted = false;
        }
        if (granted)
            mPermissionInterface.requestPermissionsSuccess();
        else
            mPermissionInterface.requestPermissionsFail();
    }
}
