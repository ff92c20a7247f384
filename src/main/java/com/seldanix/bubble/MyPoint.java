package com.seldanix.bubble;

/**
 * A grid cell (row x, column y), equal by value so lists can test contains.
 */
public class MyPoint {
    /**
     * Changing x or y while the point is in a hash set or map loses it.
     */
    public int x;
    public int y;

    public MyPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyPoint && ((MyPoint) o).x == x && ((MyPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
