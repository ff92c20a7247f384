package com.base;

import android.util.Log;

import com.seldanix.bubble.ad.AnalysisHelper;
import com.ok.unitysdk.GameAnalysisSDK;

/**
 * Bridges the game's analytics callbacks to GameAnalysisSDK; only level start/restart/end and the
 * Login, OpenMain and OpenLoading flurry events reach the SDK, the rest are just logged.
 */
class AndroidAnalysisHelper extends AnalysisHelper {
    public AndroidAnalysisHelper(GameActivity context) {
        this.context = context;
    }

    GameActivity context;

    @Override
    public void levelStarted(int tabId, boolean tableLess, int totalLevel) {
        Log.d("gdx-analysis", "levelStarted " + totalLevel);
        // Each parameter is set on the SDK before the commit, so the commit below picks up this
        // level number.
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(totalLevel));
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelStart.ordinal());

    }

    @Override
    public void levelRestarted(int tabId, int totalLevel) {
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(totalLevel));
        // Level time is always sent as "0" here; the real duration is not measured by this class.
        GameAnalysisSDK.setOtherInfo("ParamLevelTime", "0");
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelRestart.ordinal());
    }

    @Override
    public void levelCompleted(boolean isNew, int totalLevel, boolean success) {

        Log.d("gdx-analysis", "levelCompleted " + totalLevel);
        GameAnalysisSDK.setOtherInfo("ParamLevel", String.valueOf(totalLevel));
        GameAnalysisSDK.setOtherInfo("ParamLevelTime", "0");
        // Result flag: "1" when success is true, "0" otherwise.
        GameAnalysisSDK.setOtherInfo("ParamRes", success ? "1" : "0");
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelEnd.ordinal());
    }

    @Override
    public void levelInfo(String eventID, String... params) {
        Log.d("gdx-analysis", "levelInfo " + eventID);
    }

    @Override
    public void itemFreeUsed(String name, String freq, int leftTime, int level, boolean isUpgrade) {

        Log.d("gdx-analysis", "itemFreeUsed ");
    }

    @Override
    public void itemFreeCollect(String name, String freq, int leftTime, int level) {
        Log.d("gdx-analysis", "itemFreeCollect ");
    }

    @Override
    public void itemUsed(String name, String freq, int level, int num, boolean isLevelEnd, int costGoldEye, String mapAndLevel, int totalLevel) {
        Log.d("gdx-analysis", "itemUsed ");
    }

    @Override
    public void itemCollect(String name, String freq, int pos, int level, int num, String mapAndLevel, int totalLevel) {
        Log.d("gdx-analysis", "itemCollect ");
    }

    @Override
    public void flurry(String eventID, String... params) {
        Log.d("gdx-analysis", "flurry " + eventID);
        // Event names match case-insensitively, so "login" and "LOGIN" take the same path.
        if (eventID.equalsIgnoreCase("Login")) {
            // Login expects three params: id, level, gold; a shorter event is not sent.
            if (params.length > 2) {
                // The same first param fills both the GUID and the OpenID fields.
                GameAnalysisSDK.setOtherInfo("ParamGUID", params[0]);
                GameAnalysisSDK.setOtherInfo("ParamOpenID", params[0]);
                GameAnalysisSDK.setOtherInfo("ParamLevel", params[1]);
                GameAnalysisSDK.setOtherInfo("ParamGold", params[2]);
                GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LoginSuccess.ordinal());
            }
        }  else if (eventID.equalsIgnoreCase("OpenMain")) {
            GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.OpenMain.ordinal());
        } else if (eventID.equalsIgnoreCase("OpenLoading")) {
            GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.OpenLoading.ordinal());
        }
    }
}
