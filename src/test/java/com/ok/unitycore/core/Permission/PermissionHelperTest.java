/*
 * Checks that PermissionHelper, given a PermissionInterface listing no permissions, reports
 * success straight away and never asks the activity for any permission.
 */
package com.ok.unitycore.core.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Counters bumped by the interface callbacks, so the test can see how many times each outcome
     * was reported.
     */
    private int successes;
    private int fails;

    @Test
    public void nothingToAskSucceedsAtOnceWithoutARequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity, new PermissionInterface() {
            public String[] getPermissions() { return new String[0]; }
            public int getPermissionsRequestCode() { return 10000; }
            public void requestPermissionsSuccess() { successes++; }
            public void requestPermissionsFail() { fails++; }
        }, 48, 0x0000, 0x0000);

        helper.requestPermissions();

        assertEquals(1, successes);
        assertEquals(0, fails);
        // A null last-requested permission on the activity's shadow shows that no system
        // permission request was made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
