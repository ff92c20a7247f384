package com.ok.unitysdk;

/**
 * The game's key and the store this build is for (vivo).
 */
public class GamekeyUtil {
    /**
     * Empty until setGamekey runs.
     */
    private static String sGamekey = "";

    public static void setGamekey(String gamekey) {
        sGamekey = gamekey;
    }

    public static String getGamekey() {
        return sGamekey;
    }

    /**
     * Fixed for this build; exactly one of the store checks returns true.
     */
    public static boolean isVivo() {
        return true;
    }

    public static boolean isOppo() {
        return false;
    }

    public static boolean isXiaoMi() {
        return false;
    }
}
