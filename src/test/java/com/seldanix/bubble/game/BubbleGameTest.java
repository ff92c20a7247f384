/*
 * Starts the app on a Phone, passes the privacy dialog, then reruns BubbleGame.load over chosen
 * saved sign-in states to see how the seven-day count moves. Each load call first writes the day
 * count, the last visit time and whether that day's reward was taken.
 */
package com.seldanix.bubble.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.dataStore.CustomData;
import com.seldanix.bubble.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in day count that BubbleGame.load keeps at each start. */
@RunWith(RobolectricTestRunner.class)
public class BubbleGameTest {
    /**
     * One day before now, in milliseconds, so a saved visit at this time counts as a new day.
     */
    private static final long YESTERDAY = DateUtils.getCurrentTime() - 24 * 3600 * 1000L;
    private BubbleGame game;

    @Test
    public void signInDayMovesOnOnlyOnALaterDayAfterItsRewardWasTaken() {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        // Frames are stepped until a libGDX screen exists; after that the game and its data can be
        // read.
        while (phone.gdxScreen() == null) {
            phone.frame();
        }
        game = (BubbleGame) phone.game();
        CustomData days = game.getCustomData();
        assertFalse(DateUtils.isNewDay(days.getLastTime()));
        assertEquals(1, days.get7DayNum());

        // Yesterday with the reward taken: the count moves from 3 to 4, today is not yet taken,
        // and the last time becomes today.
        load(3, YESTERDAY, true);
        assertEquals(4, days.get7DayNum());
        assertFalse(days.isTodayComplete());
        assertFalse(DateUtils.isNewDay(days.getLastTime()));

        // Yesterday with the reward not taken: the count stays at 3, while the last time still
        // becomes today.
        load(3, YESTERDAY, false);
        assertEquals(3, days.get7DayNum());
        assertFalse(DateUtils.isNewDay(days.getLastTime()));

        // A visit already today changes nothing: the count stays 3 and the taken flag stays true.
        load(3, DateUtils.getCurrentTime(), true);
        assertEquals(3, days.get7DayNum());
        assertTrue(days.isTodayComplete());

        // Day 7 taken yesterday: the count stays at 7, the flag stays taken and the last time is
        // left at yesterday.
        load(7, YESTERDAY, true);
        assertEquals(7, days.get7DayNum());
        assertTrue(days.isTodayComplete());
        assertEquals(YESTERDAY, days.getLastTime());
    }

    /** A start with this saved sign-in: day count, last visit and whether that day's reward was taken. */
    private void load(int day, long lastTime, boolean taken) {
        game.getCustomData().set7DayNum(day);
        game.getCustomData().setLastTime(lastTime);
        game.getCustomData().setTodayComplete(taken);
        game.load();
    }
}
