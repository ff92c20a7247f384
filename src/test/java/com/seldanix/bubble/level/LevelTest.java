/*
 * Plain JUnit checks of two static Level helpers: one parses a level info line, the other scores a
 * list of bubbles into the first star mark.
 */
package com.seldanix.bubble.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.seldanix.bubble.LevelInfo.ColorType;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedList;

public class LevelTest {
    @Test
    public void infoLineGivesStarMarksBallsAndReadyBalls() {
        int[] startMark = new int[3];
        LinkedList<Integer> readyBalls = new LinkedList<>();
        // For this line the test expects three results: the sixth field, 26, is returned; the
        // third to fifth fields become the star marks; the last two fields become the ready balls,
        // in order.
        assertEquals(26, Level.dealLevelInfoStr("2,0,510,660,870,26,2,0,2", startMark, readyBalls));
        assertArrayEquals(new int[]{510, 660, 870}, startMark);
        assertEquals(Arrays.asList(0, 2), readyBalls);
    }

    @Test
    public void markCountsTenPerColourAndTwentyPerSpecialBubble() {
        LinkedList<Bubble> bubbles = new LinkedList<>();
        bubbles.add(new Bubble(0, 0, ColorType.RED));
        bubbles.add(new Bubble(0, 1, ColorType.DBLUE));
        bubbles.add(new Bubble(0, 2, ColorType.IRON));
        bubbles.add(new Bubble(1, 0));
        int[] startMark = new int[3];
        Level.calcLevelMark(bubbles, startMark);
        // Expected 40 = 10 + 10 for RED and DBLUE plus 20 for IRON; the bubble built without a
        // colour adds nothing.
        assertEquals(40, startMark[0]);
    }
}
