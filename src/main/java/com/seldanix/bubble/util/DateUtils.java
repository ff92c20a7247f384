package com.seldanix.bubble.util;

import java.util.Calendar;

public class DateUtils {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True when now falls on another calendar day (local time) than the given time.
     */
    public static boolean isNewDay(long last) {
        // Both calendars use the default time zone, so day boundaries follow local time.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(last);
        Calendar now = Calendar.getInstance();
        // The year is compared as well, so 31 December followed by 1 January counts as a new day.
        return now.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                || now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR);
    }
}
