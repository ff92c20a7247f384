/*
 * Registers three analytics SDKs with SDKCenter and commits one LevelStart event. It checks that
 * the OK and TalkingData implementations each receive that event with the level parameter set just
 * before. The two anonymous subclasses run the normal handling first and then record what reached
 * onCommitEvent.
 */
package com.ok.unitysdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.talking_data.TalkingDataAnalysis;
import com.vivo.base.VivoAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAnalysisSDKTest {
    /**
     * Filled in arrival order, so the final string also checks that OK is reached before
     * TalkingData.
     */
    private final List<String> received = new ArrayList<>();

    @Test
    public void commitReachesEveryAnalyticsSDK() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCenter.getInstance().init(null, activity);
        SDKCenter.addSDK(new VivoAnalysis());
        SDKCenter.addSDK(new OKAnalysis() {
            @Override
            protected void onCommitEvent(AnalysisType type, Bundle bundle) {
                super.onCommitEvent(type, bundle);
                received.add("ok " + type + " " + bundle.getString("ParamLevel"));
            }
        });
        SDKCenter.addSDK(new TalkingDataAnalysis() {
            @Override
            protected void onCommitEvent(AnalysisType type, Bundle bundle) {
                super.onCommitEvent(type, bundle);
                received.add("td " + type + " " + bundle.getString("ParamLevel"));
            }
        });
        // onCreate runs only after every addSDK call, the same order SDKCenterTest uses.
        SDKCenter.onCreate(null, activity);

        // As AndroidAnalysisHelper.levelStarted.
        GameAnalysisSDK.setOtherInfo("ParamLevel", "7");
        // The event is passed as its enum ordinal.
        GameAnalysisSDK.commitEventGLThread(GameAnalysisSDK.AnalysisType.LevelStart.ordinal());
        // Idling runs whatever the commit posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper();

        assertEquals("[ok LevelStart 7, td LevelStart 7]", received.toString());
    }
}
