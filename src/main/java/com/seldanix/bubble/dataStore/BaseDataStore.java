/*
 * Wraps one libGDX Preferences file, opened by name, behind typed get and put methods that
 * subclasses call with their own keys. Every put flushes right after writing its one value, so
 * each change is saved without a separate save call.
 */
package com.seldanix.bubble.dataStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class BaseDataStore {
    private Preferences prefs;

    public BaseDataStore(String fileName){
        prefs = Gdx.app.getPreferences(fileName);
        prefs.flush();
    }

    /**
     * Returns defaultValue when the key has never been stored, and the other getters behave the
     * same way.
     */
    public boolean getBoolean(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value){
        prefs.putBoolean(key, value).flush();
    }

    public int getInt(String key, int defaultValue){
        return prefs.getInteger(key, defaultValue);
    }

    public void putInt(String key, int value){
        prefs.putInteger(key, value).flush();
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value).flush();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putString(String key, String value){
        prefs.putString(key, value).flush();
    }

    public String getString(String key, String defaultValue){
        return prefs.getString(key, defaultValue);
    }

    public void clear(){
        prefs.clear();
        prefs.flush();
    }
}
