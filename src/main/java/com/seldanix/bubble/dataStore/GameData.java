/*
 * Persists player state in the "gameData" preferences file: coins, prop counts, per-level scores
 * and first-time flags, ad counters and a win count. Values tied to a level or prop index are
 * stored under a fixed prefix with the index appended. These keys are built in one StringBuilder,
 * which each method clears before use. Reads fall back to defaults chosen per key, so a fresh
 * install starts with 150 coins and with the level first-start and first-win flags set to true.
 * The account id is created on first request and kept from then on.
 */
package com.seldanix.bubble.dataStore;

import java.util.UUID;

public class GameData extends BaseDataStore {
    private static final String PREFS_NAME   = "gameData";
    private static final String KEY_ACCOUNT_ID = "accountid";

    private static final String KEY_COINNUM = "coin";
    private static final String KEY_PROPNUM = "propNum";
    private static final String KEY_HIGHSCORE = "HighScore";

    private static final String KEY_LEVELFIRST_START = "levelstartfirst";
    private static final String KEY_LEVELFIRST_WIN = "levelwinfirst";
    private static final String KEY_LEVELFIRST_LOSE = "levellosefirst";
    private static final String KEY_LEVELFIRST_FREEPROP = "usefreeprop";

    private static final String KEY_NOADTIME = "noAdTime";
    private static final String KEY_IS_FIRTST_GET_ADCOUNT = "isfirstgetadcount";
    private static final String KEY_ADANNU_COUNT = "keyadannucount";

    private static final String VICTORY_COUNT = "VICTORY_COUNT";

    private static final String LEVEL_RECORD_CLEAR = "LEVEL_RECORD_CLEAR";
    private StringBuilder stringBuilder = new StringBuilder();

    public GameData(){
        super(PREFS_NAME);
    }

    public long getCoinNum(){
        return getLong(KEY_COINNUM, 150);
    }

    public String getAccountID(){
        // The null default marks the id as missing. The first call generates a random UUID and
        // stores it, and later calls return that same stored string.
        String accountID = getString(KEY_ACCOUNT_ID, null);
        if(accountID == null){
            accountID = UUID.randomUUID().toString();
            putString(KEY_ACCOUNT_ID, accountID);
        }
        return accountID;
    }

    public void setCoinNum(long num){
        // Stores the whole new balance, so callers add to or subtract from getCoinNum first.
        putLong(KEY_COINNUM, num);
    }

    public void setPropNum(int index, int num){
        stringBuilder.delete(0, stringBuilder.length());
        putInt(stringBuilder.append(KEY_PROPNUM).append(index).toString(), num);
    }

    public int getPropNum(int index){
        // Props 0 and 4 start at zero and every other index starts at two. For index 4 the key is
        // "propNum4" and an unset read returns 0, while for index 1 it returns 2.
        int val = 2;
        if(index == 0 || index==4)
            val = 0;
        stringBuilder.delete(0, stringBuilder.length());
        return getInt(stringBuilder.append(KEY_PROPNUM).append(index).toString(),val);
    }

    public void setHighScore(int level, int score){
        stringBuilder.delete(0, stringBuilder.length());
        putInt(stringBuilder.append(KEY_HIGHSCORE).append(level).toString(), score);
    }

    public int getHighScore(int level){
        stringBuilder.delete(0, stringBuilder.length());
        return getInt(stringBuilder.append(KEY_HIGHSCORE).append(level).toString(),0);
    }

    /**
     * Keys are "levelstartfirst" plus the level, such as "levelstartfirst12". An unset level reads
     * as true, as does the win flag, while the lose flag defaults to false.
     */
    public void setlevelStartFirst(int level, boolean first){
        stringBuilder.delete(0,stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_START).append(level).toString(), first);
    }

    public boolean getlevelStartFirst(int level){
        stringBuilder.delete(0,stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_START).append(level).toString(), true);
    }

    public void setlevelWinFirst(int level, boolean first){
        stringBuilder.delete(0,stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_WIN).append(level).toString(), first);
    }

    public boolean getlevelWinFirst(int level){
        stringBuilder.delete(0,stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_WIN).append(level).toString(), true);
    }

    public void setlevelLoseFirst(int level, boolean first){
        stringBuilder.delete(0,stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_LOSE).append(level).toString(), first);
    }
    public boolean getlevelLoseFirst(int level){
        stringBuilder.delete(0,stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_LOSE).append(level).toString(), false);
    }

    public boolean islevelUseFreeProp(int level, int propIndex){
        stringBuilder.delete(0,stringBuilder.length());
        // For level 5 and prop 2 the key is "usefreeprop52", and a pair that was never set reads
        // as false.
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_FREEPROP).append(level).append(propIndex).toString(), false);
    }
    public void setlevelUseFreeProp(int level, int propIndex, boolean val){
        stringBuilder.delete(0,stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_FREEPROP).append(level).append(propIndex).toString(), val);
    }

    public void setNoAdTime(long time) {
        putLong(KEY_NOADTIME, time);
    }

    public long getNoAdTime() {
        return getLong(KEY_NOADTIME, 0);
    }

    public int getAdAnnuCount() {
        // Defaults to 3 before any value has been saved.
        return getInt(KEY_ADANNU_COUNT, 3);
    }

    public void setAdAnnuCount(int num) {
        putInt(KEY_ADANNU_COUNT, num);
    }

    public boolean isFirstAdCount() {
        // Reads true until setFirstAdCount stores false.
        return getBoolean(KEY_IS_FIRTST_GET_ADCOUNT, true);
    }

    public void setFirstAdCount(boolean val) {
        putBoolean(KEY_IS_FIRTST_GET_ADCOUNT, val);
    }

    public int getVictoryCount() {
        return getInt(VICTORY_COUNT, 0);
    }

    public void setVictoryCount(int val) {
        putInt(VICTORY_COUNT, val);
    }

    public boolean isLevelRecordClear(int levelIndex) {
        stringBuilder.delete(0,stringBuilder.length());
        // The key is "LEVEL_RECORD_CLEAR" plus the level index, and unset levels read as false.
        return getBoolean(stringBuilder.append(LEVEL_RECORD_CLEAR).append(levelIndex).toString(), false);
    }

    public void setLevelRecordClear(int levelIndex, boolean val) {
        stringBuilder.delete(0,stringBuilder.length());
        putBoolean(stringBuilder.append(LEVEL_RECORD_CLEAR).append(levelIndex).toString(), val);
    }
}
