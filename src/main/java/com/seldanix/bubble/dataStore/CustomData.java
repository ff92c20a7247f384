/*
 * Keeps a set of progress counters, a timestamp and two flags in the "custom" preferences file.
 * Each value is read with a default for a fresh install and written back through the base class,
 * which saves it at once. Star counts for a chapter share one key prefix, with the chapter number
 * appended.
 */
package com.seldanix.bubble.dataStore;

public class CustomData extends BaseDataStore {
    private static final String PREFS_NAME   = "custom";
    private static final String KEY_CUSTOMNUM = "customNum";
    private static final String KEY_CUSTOMSTARNUM = "customStarNum";
    private static final String KEY_CUSTOMALLSTARNUM = "customAllStarNum";
    private static final String KEY_7DAYNUM = "7daynum";
    private static final String KEY_LASTTIME = "lasttime";
    private static final String KEY_DAY = "daycomplete";
    private static final String KEY_FIRSTCOMPLETE = "firstcomplete";

    /**
     * Reused for every per-chapter key, and each use clears it first so text from the previous key
     * cannot carry over.
     */
    private StringBuilder starNumBuilder = new StringBuilder();
    public CustomData(){
        super(PREFS_NAME);
    }

    public int getCustomNum(){
        return getInt(KEY_CUSTOMNUM, 1);
    }

    public void setCustomNum(int num){
        putInt(KEY_CUSTOMNUM, num);
    }

    public int getCustomStarNum(int chapter){
        // For chapter 3 the key becomes "customStarNum3", and a chapter with no stored value reads
        // as 0 stars.
        starNumBuilder.delete(0,starNumBuilder.length());
        return getInt(starNumBuilder.append(KEY_CUSTOMSTARNUM).append(chapter).toString(), 0);
    }

    public void setCustomStarNum(int chapter, int num){
        starNumBuilder.delete(0,starNumBuilder.length());
        putInt(starNumBuilder.append(KEY_CUSTOMSTARNUM).append(chapter).toString(), num);
    }

    public int getCustomAllStarNum() {
        return getInt(KEY_CUSTOMALLSTARNUM, 0);
    }

    public void setCustomAllStarNum(int num) {
        putInt(KEY_CUSTOMALLSTARNUM, num);
    }

    /**
     * Defaults to 1, like getCustomNum, while the star totals default to 0.
     */
    public int get7DayNum() {
        return getInt(KEY_7DAYNUM, 1);
    }

    public void set7DayNum(int num){
        putInt(KEY_7DAYNUM, num);
    }

    public long getLastTime() {
        return getLong(KEY_LASTTIME, 0);
    }

    public void setLastTime(long time) {
        putLong(KEY_LASTTIME, time);
    }

    public boolean isTodayComplete() {
        return getBoolean(KEY_DAY, false);
    }

    public void setTodayComplete(boolean val) {
        putBoolean(KEY_DAY, val);
    }

    public boolean isFirstComplete() {
        return getBoolean(KEY_FIRSTCOMPLETE, false);
    }

    public void setFirstComplete(boolean val) {
        putBoolean(KEY_FIRSTCOMPLETE, val);
    }
}
