/*
 * Abstract hooks for reporting level, item and custom events; a platform subclass supplies every
 * body and the game calls them. The trailing varargs let callers pass any number of string values,
 * including none, along with an event name.
 */
package com.seldanix.bubble.ad;

public abstract class AnalysisHelper {
    public abstract void levelStarted(int coinNum, boolean isFirstStart, int levelId);
    public abstract void levelRestarted(int coinNum, int levelId);
    public abstract void levelCompleted(boolean isFirstTime, int levelId, boolean isWin);
    /**
     * useId and remainAmount are plain ints with no range checks here; any bounds depend on the
     * subclass.
     */
    public abstract void itemUsed(String itemId, String itemName, int amount, int levelId, boolean isLevelWon, int useId, String useName, int remainAmount);
    public abstract void itemFreeUsed(String liveValue, String reward, int levelId, int remainAmount, boolean succeeded);
    public abstract void itemCollect(String itemId, String itemName, int amount, int levelId, int sourceId, String sourceName, int totalAmount);
    public abstract void itemFreeCollect(String location, String item, int levelId, int totalAmount);
    public abstract void levelInfo(String eventName, String... values);
    public abstract void flurry(String eventName, String... values);
}
