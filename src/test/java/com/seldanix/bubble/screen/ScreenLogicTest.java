package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;

import com.seldanix.bubble.MyPoint;

import org.junit.Test;

import java.util.Arrays;

public class ScreenLogicTest {
    @Test
    public void neighboursFollowTheRowOffsetAndStopAtTheEdges() {
        // Even rows reach columns y-1 and y in the rows beside them, odd rows y and y+1.
        assertEquals(Arrays.asList(new MyPoint(2, 4), new MyPoint(2, 6), new MyPoint(3, 4),
                new MyPoint(3, 5), new MyPoint(1, 4), new MyPoint(1, 5)),
                ScreenLogic.getNeighborPoints(new MyPoint(2, 5)));
        // Row 1 is odd, so its columns are 10 and 11 in rows 0 and 2. Column 10 is the last, so
        // only three neighbours are left.
        assertEquals(Arrays.asList(new MyPoint(1, 9), new MyPoint(2, 10), new MyPoint(0, 10)),
                ScreenLogic.getNeighborPoints(1, 10));
        // Corner 0,0 has no row above and no column -1, so two neighbours.
        assertEquals(Arrays.asList(new MyPoint(0, 1), new MyPoint(1, 0)),
                ScreenLogic.getNeighborPoints(0, 0));
    }
}
