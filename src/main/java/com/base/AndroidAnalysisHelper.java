/*
 * Forwards the game's analytics callbacks to GameAnalysisSDK. Each reported event first stores
 * named string parameters with setOtherInfo and then commits an event code taken from a
 * GameAnalysisSDK.AnalysisType ordinal through commitEventGLThread, so the parameter calls come
 * before the commit they belong to. Level start, restart and completion are reported, as are the
 * Login, OpenMain and OpenLoading events that arrive through flurry. The item and levelInfo
 * callbacks only write a debug log line.
 */
package com.base;

import android.util.Log;

import com.seldanix.bubble.ad.AnalysisHelper;
import com.ok.unitysdk.GameAnalysisSDK;

/**
 * Created in GameActivity.onCreate and passed to the BubbleGame constructor together with
 * PlatformHelperAndroid.
 */
class AndroidAnalysisHelper extends AnalysisHelper {
    public AndroidAnalysisHelper(GameActivity context) {
        this.context = context;
    }

    GameActivity context;

    @Override
    public void levelStarted(int coinNum, boolean isFirstStart, int levelId) {
        Log.d("gdx-analysis", "levelStarted " + levelId);
        // The level id is turned into a string before it is set, and it is set before the commit,
        // the same order every reported event in this class follows.
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(levelId));
        // The event type is sent as the enum's ordinal, so reordering the AnalysisType constants
        // would change the number that is committed.
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelStart.ordinal());

    }

    @Override
    public void levelRestarted(int coinNum, int levelId) {
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(levelId));
        // The level time is always the string "0", because no timer value is passed into this
        // callback.
        GameAnalysisSDK.setOtherInfo("ParamLevelTime", "0");
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelRestart.ordinal());
    }

    @Override
    public void levelCompleted(boolean isFirstTime, int levelId, boolean isWin) {

        Log.d("gdx-analysis", "levelCompleted " + levelId);
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(levelId));
        // Completion uses the same level and time parameters as restart and adds the result flag
        // below.
        GameAnalysisSDK.setOtherInfo("ParamLevelTime", "0");
        // Result flag: "1" when isWin is true, "0" otherwise.
        GameAnalysisSDK.setOtherInfo("ParamRes", isWin ? "1" : "0");
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelEnd.ordinal());
    }

    @Override
    public void levelInfo(String eventID, String... params) {
        // Only logged: neither eventID nor params reach the SDK.
        Log.d("gdx-analysis", "levelInfo " + eventID);
    }

    @Override
    public void itemFreeUsed(String liveValue, String reward, int levelId, int remainAmount, boolean succeeded) {

        // This callback and the three item callbacks below log a fixed text with no arguments, so
        // none of their parameters are reported.
        Log.d("gdx-analysis", "itemFreeUsed ");
    }

    @Override
    public void itemFreeCollect(String location, String item, int levelId, int totalAmount) {
        Log.d("gdx-analysis", "itemFreeCollect ");
    }

    @Override
    public void itemUsed(String itemId, String itemName, int amount, int levelId, boolean isLevelWon, int useId, String useName, int remainAmount) {
        Log.d("gdx-analysis", "itemUsed ");
    }

    @Override
    public void itemCollect(String itemId, String itemName, int amount, int levelId, int sourceId, String sourceName, int totalAmount) {
        Log.d("gdx-analysis", "itemCollect ");
    }

    @Override
    public void flurry(String eventID, String... params) {
        Log.d("gdx-analysis", "flurry " + eventID);
        // Event names are matched without regard to case, and any other name is logged and then
        // dropped. A null eventID throws here, because equalsIgnoreCase is called on it.
        if (eventID.equalsIgnoreCase("Login")) {
            // Login expects three params: id, level, gold; a shorter event is not sent.
            if (params.length > 2) {
                // params[0] is sent as both the GUID and the open id. For example, flurry("login",
                // "u1", "12", "300") sends GUID "u1", OpenID "u1", level "12" and gold "300",
                // followed by LoginSuccess.
                GameAnalysisSDK.setOtherInfo("ParamGUID", params[0]);
                GameAnalysisSDK.setOtherInfo("ParamOpenID", params[0]);
                GameAnalysisSDK.setOtherInfo("ParamLevel", params[1]);
                GameAnalysisSDK.setOtherInfo("ParamGold", params[2]);
                GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LoginSuccess.ordinal());
            }
        }  else if (eventID.equalsIgnoreCase("OpenMain")) {
            // OpenMain and OpenLoading carry no parameters, and any params passed with them are
            // ignored.
            GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.OpenMain.ordinal());
        } else if (eventID.equalsIgnoreCase("OpenLoading")) {
            GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.OpenLoading.ordinal());
        }
    }
}
