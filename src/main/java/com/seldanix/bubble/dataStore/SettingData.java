/*
 * Holds the notification, music and sound switches in the "settings" preferences file. Each reads
 * as on until it is turned off, and each toggle is saved at once through the base class flush.
 */
package com.seldanix.bubble.dataStore;

public class SettingData extends BaseDataStore {
    private static final String PREFS_NAME   = "settings";
    private static final String KEY_NOTIFICATIONS = "notifications";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_SOUND = "sound";

    public SettingData(){
        super(PREFS_NAME);
    }

    /**
     * Only an unset key yields true; a stored false persists across launches.
     */
    public boolean isNotification(){
        return getBoolean(KEY_NOTIFICATIONS, true);
    }

    public void setNotification(boolean isOn){
        putBoolean(KEY_NOTIFICATIONS, isOn);
    }

    public boolean isMusicOn(){
        return getBoolean(KEY_MUSIC, true);
    }

    public void setMusicOn(boolean isOn){
        putBoolean(KEY_MUSIC, isOn);
    }

    public boolean isSoundOn(){
        return getBoolean(KEY_SOUND, true);
    }

    public void setSoundOn(boolean isOn){
        putBoolean(KEY_SOUND, isOn);
    }
}
