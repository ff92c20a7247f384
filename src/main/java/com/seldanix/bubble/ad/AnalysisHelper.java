package com.seldanix.bubble.ad;

/**
 * Analytics hooks; every level and item event goes through one of these abstract methods.
 */
public abstract class AnalysisHelper {
    public abstract void levelStarted(int levelId, boolean isBossLevel, int costHeart);
    public abstract void levelRestarted(int levelId, int costHeart);
    public abstract void levelCompleted(boolean isWin, int levelId, boolean withSpecialBall);
    public abstract void itemUsed(String liveValue, String reward, int levelId, int remainAmount, boolean isPaid, int cost, String category, int totalAmount);
    public abstract void itemFreeUsed(String liveValue, String reward, int levelId, int remainAmount, boolean succeeded);
    public abstract void itemCollect(String context, String item, int levelId, int cost, int totalAmount, String type, int costGold);
    public abstract void itemFreeCollect(String location, String item, int levelId, int totalAmount);
    /**
     * The values are passed as varargs, so any number of strings, including none, may follow the
     * event name.
     */
    public abstract void levelInfo(String eventName, String... values);
    public abstract void flurry(String eventName, String... values);
}
