/*
 * Checks DateUtils.isNewDay against today's local midnight. The current time and midnight itself
 * are not a new day, while one millisecond before midnight is.
 */
package com.seldanix.bubble.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {
    @Test
    public void dayChangesAtMidnightNotAfterTwentyFourHours() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertFalse(DateUtils.isNewDay(DateUtils.getCurrentTime()));
        assertFalse(DateUtils.isNewDay(midnight.getTimeInMillis()));
        assertTrue(DateUtils.isNewDay(midnight.getTimeInMillis() - 1));
    }
}
