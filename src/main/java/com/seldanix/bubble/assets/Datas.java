/*
 * Global sizes and tuning values read statically: a 720 by 1280 design size, mode ids 0 to 2, and
 * two int arrays. maxCustomNum and availableMem aren't final, so they can change at runtime.
 */
package com.seldanix.bubble.assets;

public class Datas {
    public static final int ScreenWidth = 720;
    public static final int ScreenHeight = 1280;
    public static int maxCustomNum = 650;

    public static final int AMODE = 0;
    public static final int BMODE = 1;
    public static final int CMODE = 2;
    public static final float lineWidth = 8;

    public static int[] DDNA_LEVEL_ARR = new int[] {102, 109, 137, 194, 232, 235, 237};


    public static int availableMem = 256;

    /**
     * Eleven entries where index i holds 100 - 10 * i: index 3 gives 70 and index 10 gives 0.
     */
    public static  int[] OUTLINE_SHOOTER_PERCENT = new int[] {
            100, 90, 80, 70, 60,
            50, 40, 30, 20, 10,
            0};
}
