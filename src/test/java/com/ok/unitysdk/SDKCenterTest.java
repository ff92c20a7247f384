/*
 * setUp registers a VivoAD, a VivoAccount and three analytics SDKs with SDKCenter, then runs
 * onCreate and drains the main looper. The tests then drive the ad and account objects through
 * SDKCenter and the static GameADSDK info map, advancing Robolectric's clock so delayed work can
 * run. Reward ad outcomes are seen through GameADSDK.gameRewardADListener. listen installs it, and
 * it clears itself on CallFinish, so events after the first finish are not recorded.
 */
package com.ok.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.talking_data.TalkingDataAnalysis;
import com.vivo.ad.VivoAD;
import com.vivo.base.VivoAccount;
import com.vivo.base.VivoAnalysis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDKCenterTest {
    private Activity activity;
    private VivoAD vivoAD;
    private VivoAccount vivoAccount;
    /**
     * Each reward ad event, stored as "event:info" in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test is a fresh install whose account has not logged in yet.
        AccountSDK.setNativeInfo("NativeParamOpenId", "");
        // As MainActivity.initSDK, between GameActivity's SDKCenter init and onCreate.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKCenter.getInstance().init(null, activity);
        // Set before OKAnalysis is built, because its appkey is read back from GamekeyUtil just
        // below.
        GamekeyUtil.setGamekey("YOUR_GAMEKEY");
        vivoAD = new VivoAD();
        vivoAD.appid = "YOUR_VIVO_AD_APP_ID";
        vivoAD.configFileName = "VivoPlacement.json";
        SDKCenter.addSDK(vivoAD);
        vivoAccount = new VivoAccount();
        vivoAccount.appid = "YOUR_VIVO_ACCOUNT_APP_ID";
        vivoAccount.isAutoLogin = true;
        SDKCenter.addSDK(vivoAccount);
        SDKCenter.addSDK(new VivoAnalysis());
        OKAnalysis okAnalysis = new OKAnalysis();
        okAnalysis.appkey = GamekeyUtil.getGamekey();
        SDKCenter.addSDK(okAnalysis);
        TalkingDataAnalysis talkingData = new TalkingDataAnalysis();
        talkingData.appKey = "YOUR_TALKINGDATA_APP_KEY";
        talkingData.appChannel = "vivo";
        SDKCenter.addSDK(talkingData);
        // onCreate gets the saved state that SDKCenter keeps, and runs only after all SDKs are
        // added.
        SDKCenter.onCreate(SDKCenter.getsSavedInstanceState(), activity);
        // Runs what onCreate posted for now; delayed tasks still wait for the clock to be
        // advanced.
        ShadowLooper.idleMainLooper();
    }

    /** As PlatformHelperAndroid.showVideoAds, which drops its listener at CallFinish. */
    private void listen() {
        GameADSDK.gameRewardADListener = new GameADSDK.ADListener() {
            @Override
            public void didADEvent(GameADSDK.ADEvent event, String info) {
                events.add(event + ":" + info);
                // Clearing the listener here keeps events that come after CallFinish out of the
                // list.
                if (event == GameADSDK.ADEvent.CallFinish)
                    GameADSDK.gameRewardADListener = null;
            }
        };
    }

    private void showVideoAds(String key) {
        listen();
        GameADSDK.setOtherInfo("ParamVideoName", key);
        // "false" asks for a real play; the preload in startsAdsAndLogsInAfterTheDelay passes
        // "true" instead.
        GameADSDK.setOtherInfo("ParamVideoInit", "false");
        SDKCenter.adSDK().playRewardAdInGLThread();
    }

    @Test
    public void startsAdsAndLogsInAfterTheDelay() {
        assertSame(vivoAD, SDKCenter.adSDK());
        assertSame(vivoAccount, SDKCenter.account());
        // The exit-window flag is already "1" right after setup.
        assertEquals("1", AccountSDK.getNativeInfo("NativeParamHasExitWindow"));

        // Login is delayed: one second in, the open id is still empty; by two seconds it has been
        // set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", AccountSDK.getNativeInfo("NativeParamOpenId"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(AccountSDK.getNativeInfo("NativeParamOpenId").isEmpty());

        // As PlatformHelperAndroid.openLoading: preload only.
        GameADSDK.setOtherInfo("ParamVideoName", "reward");
        GameADSDK.setOtherInfo("ParamVideoInit", "true");
        SDKCenter.adSDK().playRewardAdInGLThread();
        ShadowLooper.idleMainLooper();
        // A preload with ParamVideoInit "true" loads only the named placement: "reward" is loaded,
        // "coins" is not.
        assertTrue(vivoAD.isRewardAdLoaded("reward"));
        assertFalse(vivoAD.isRewardAdLoaded("coins"));
    }

    @Test
    public void accountLogsInAgainAfterALogout() {
        // Runs past the two-second auto-login first, so the logout below undoes a real login.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        vivoAccount.onVivoAccountLogout(0);
        // Clearing the open id by hand means the later non-empty check proves that login() set it
        // again.
        AccountSDK.setNativeInfo("NativeParamOpenId", "");
        vivoAccount.login();
        ShadowLooper.idleMainLooper();
        assertFalse(AccountSDK.getNativeInfo("NativeParamOpenId").isEmpty());
    }

    @Test
    public void bannerAskedForAtTheTopBeforeTheAdSdkStartsShowsAtTheTop() {
        // A separate VivoAD whose onCreate has just run with its looper work not yet drained, so
        // the banner request arrives while it is still starting.
        VivoAD starting = new VivoAD();
        starting.appid = "YOUR_VIVO_AD_APP_ID";
        starting.configFileName = "VivoPlacement.json";
        starting.onCreate(null, activity);
        GameADSDK.setOtherInfo("ParamVideoName", "banner");
        GameADSDK.setOtherInfo("ParamBannerDir", GameADSDK.ADBannerDir.Top.toString());
        GameADSDK.setOtherInfo("ParamVideoInit", "false");
        starting.playBannerAdInGLThread();
        ShadowLooper.idleMainLooper();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is taken to be the last child added to the activity's content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, container.getChildCount());
        // The Top direction set before the request must still hold when the banner is placed.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void rewardVideoFinishesWithNullAfterTheReward() {
        showVideoAds("reward");
        // Ten seconds of clock lets the reward video play through to its end.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // The message carries the whole event list, so a failure shows what did arrive.
        assertTrue(events.toString(), events.indexOf("Reward:null") >= 0);
        assertEquals("CallFinish:null", events.get(events.size() - 1));
    }

    @Test
    public void unknownRewardKeyFinishesWithoutPayout() {
        // "coins" has no reward placement, and the play below is expected to end at once with "not
        // found".
        assertNull(vivoAD.getPlacement("coins", GameADSDK.ADType.Reward));
        showVideoAds("coins");
        ShadowLooper.idleMainLooper();

        assertEquals("[CallFinish:not found]", events.toString());
    }

    @Test
    public void rewardClosedBeforeTheRewardFinishesWithAResult() {
        // The overrides skip the SDK: loading succeeds at once, and playing finishes with null
        // before any reward, all without idling the looper.
        GameRewardAD ad = new GameRewardAD("id", vivoAD, "test") {
            @Override
            protected void onTriggerSDKLoadAD() {
                onSDKADLoadSuccess();
            }

            @Override
            protected void onTriggerSDKPlayAD() {
                onSDKADFinished(null);
            }
        };
        listen();
        ad.play(false);

        // The listener already holds the single "no reward" finish when play returns.
        assertEquals("[CallFinish:no reward]", events.toString());
    }
}
