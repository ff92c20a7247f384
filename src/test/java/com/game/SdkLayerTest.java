/*
 * Robolectric tests of the SDK layer inside the running game: start order and automatic login, the
 * privacy page from settings, back-button handling, analytics events, and banner and interstitial
 * ads. They act through Phone by tapping the screen centres of actors, and they check behaviour
 * through ShadowLog lines and screen dumps. returningPlayer writes saved preferences for a player
 * at level 5 before starting, so most tests begin on the map with the daily dialog shown.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvirio.bubble.phone.Phone;
import com.ok.unitycore.R;
import com.ok.unitycore.privacy.PrivacyData;
import com.ok.unitysdk.AccountSDK;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.SDKCenter;
import com.seldanix.bubble.LabelSpineButton;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.dialog.LoseDlg;
import com.seldanix.bubble.dialog.OutofBubbleDlg;
import com.seldanix.bubble.dialog.WinDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.spine.MySpineActor;
import com.vivo.ad.VivoAD;
import com.vivo.base.VivoAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The SDK layer inside the running game, on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest {
    /**
     * Message prefix of the first analytics SDK's log lines; events strips it, leaving the event
     * name and its parameters.
     */
    private static final String OK = "OKAnalysis[YOUR_GAMEKEY] ";
    /**
     * Message prefix of the second analytics SDK's log lines, compared event for event with the
     * first.
     */
    private static final String TD = "YOUR_TALKINGDATA_APP_KEY/vivo ";
    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
        // The next test is a fresh install whose account has not logged in yet.
        AccountSDK.setNativeInfo("NativeParamOpenId", "");
    }

    @Test
    public void sdksStartBeforeTheGameAndTheAccountLogsInByItselfTwoSecondsLater() {
        // Log times are read from the uptime clock, so timeString gives the milliseconds the app
        // has advanced.
        ShadowLog.setTimeSupplier(() -> String.valueOf(SystemClock.uptimeMillis()));
        phone = Phone.start();
        phone.click("btn_enter");
        // After consent the SDK center holds the ad and account implementations for this build.
        assertTrue(SDKCenter.adSDK() instanceof VivoAD);
        assertTrue(SDKCenter.account() instanceof VivoAccount);
        until(() -> log("OKSDK", "login success") != null);

        // An empty prefix matches any message, so this is the first graphics line, taken as the
        // moment the game started.
        ShadowLog.LogItem game = log("AndroidGraphics", "");
        ShadowLog.LogItem account = log("VivoUnionSDK", "initSdk");
        // Both the ad manager and the account SDK must log their init before the game starts.
        assertTrue(ShadowLog.getLogs().indexOf(log("VivoAdManager", "init")) < ShadowLog.getLogs().indexOf(game));
        assertTrue(ShadowLog.getLogs().indexOf(account) < ShadowLog.getLogs().indexOf(game));
        // About two seconds: the phone's clock moves a frame at a time.
        long delay = Long.parseLong(log("OKSDK", "login success").timeString) - Long.parseLong(account.timeString);
        // Frames advance the clock in steps, so a window of 2000 to 2200 ms is allowed.
        assertTrue(delay >= 2000 && delay < 2200);
        assertNotNull(log("OKSDK", OK + "OpenLoading"));
        assertNotNull(log("TalkingData", TD + "OpenLoading"));
    }

    @Test
    public void settingsPrivacyButtonOpensThePrivacyPage() {
        returningPlayer();
        // The first back closes the daily dialog.
        phone.back();
        // The first ClickButton in the top panel opens the settings dialog.
        tap(find(root().findActor("panelUp"), a -> a instanceof ClickButton));
        until(() -> phone.screen().contains("group_privacy"));
        tap(root().findActor("group_privacy"));

        // The privacy page is opened as an activity for result, so it is read from that queue.
        Intent page = shadowOf(phone.activity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(phone.activity().getString(R.string.ok_privacy_url)), page.getData());
    }

    @Test
    public void backClosesTheDialogTogglesPauseInALevelAndLeavesTheMapThroughTheExitWindow() {
        returningPlayer();
        phone.back();
        until(() -> !shown("Day7Dlg"));
        playLevel();
        // Inside a level, back opens SettingDlg; the next back closes it and a third opens it
        // again.
        phone.back();
        until(() -> shown("SettingDlg"));
        phone.back();
        until(() -> !shown("SettingDlg"));
        phone.back();
        until(() -> shown("SettingDlg"));
        // The back skin leaves the level, and the map shows the daily dialog again.
        tap(spine("back"));
        until(() -> phone.gdxScreen() instanceof CustomScreen && shown("Day7Dlg"));
        phone.back();
        until(() -> !shown("Day7Dlg"));
        // Closing a dialog with back must not end the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Back on the map with no dialog open shows the SDK exit window; a few frames later the
        // process has been killed.
        phone.back();
        phone.frames(5);
        assertNotNull(log("OKSDK", "custom event ShowSDKExitWindow"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(phone.activity() instanceof MainActivity);
    }

    @Test
    public void levelAndStartEventsReachEveryAnalyticsSdkWithTheirValues() {
        returningPlayer();
        phone.back();
        playLevel();
        tap(find(root().findActor("panelUp"), a -> a instanceof ClickButton));
        until(() -> shown("SettingDlg"));
        // Retry restarts the level and logs LevelRestart.
        tap(spine("retry_blue"));
        until(() -> log("OKSDK", OK + "LevelRestart") != null);
        // Three seconds let the restarted board settle before settings is opened again.
        phone.seconds(3);
        tap(find(root().findActor("panelUp"), a -> a instanceof ClickButton));
        until(() -> shown("SettingDlg"));
        // Leaving through back logs LevelEnd with ParamRes=0.
        tap(spine("back"));
        until(() -> phone.gdxScreen() instanceof CustomScreen);
        phone.frames(2);

        List<String> ok = events("OKSDK", OK);
        // Both analytics SDKs must receive the same events in the same order.
        assertEquals(ok, events("TalkingData", TD));
        String id = ((BubbleGame) phone.game()).getGameData().getAccountID();
        assertTrue(ok.toString(), ok.get(0).startsWith("OpenLoading "));
        // Login reports level 1 and 150 gold together with the account id.
        assertTrue(has(ok.get(1), "LoginSuccess", "ParamLevel=1", "ParamGold=150", "ParamOpenID=" + id));
        assertTrue(ok.get(2).startsWith("OpenMain "));
        // The map's button starts level 5 because customNum was saved as 5.
        assertTrue(has(ok.get(3), "LevelStart", "ParamLevel=5"));
        assertTrue(has(ok.get(4), "LevelRestart", "ParamLevel=5"));
        assertTrue(has(ok.get(5), "LevelEnd", "ParamLevel=5", "ParamRes=0"));
        // Exactly six events: no extra ones were sent along the way.
        assertEquals(6, ok.size());
        // A login event without its level and gold is not sent.
        ((BubbleGame) phone.game()).getAnalysisHelper().flurry("Login", id);
        assertEquals(6, events("OKSDK", OK).size());
        // The account SDK is also given the role info with the id and level 1.
        assertNotNull(log("VivoUnionSDK", "reportRoleInfo " + id + " lv1 "));
    }

    /** AdHelper times the pause with System.currentTimeMillis: instrumenting its package puts it on the phone's clock. */
    @Test
    @Config(instrumentedPackages = "com.seldanix.bubble.ad")
    public void bannerInALevelAndInterstitialsAfterTheResultDialogAndOnReturnAfterHalfAMinute() {
        returningPlayer();
        phone.back();
        playLevel();
        // The second child of the content view holds the banner; its first child is the banner
        // view.
        ViewGroup container = (ViewGroup) ((ViewGroup) phone.activity().findViewById(android.R.id.content)).getChildAt(1);
        View banner = container.getChildAt(0);
        assertTrue(banner.isShown());
        float density = phone.activity().getResources().getDisplayMetrics().density;
        // The banner height is reported in dp: a 150-pixel container at density 2 gives "75".
        assertEquals(String.valueOf(Math.round(container.getHeight() / density)), GameADSDK.getNativeInfo("NativeParamBannerHeightDP"));

        Label balls = root().findActor("ballNum");
        // Up to 300 rounds of 0.3 seconds; while balls remain, each round shoots from (360, 700)
        // towards x 300, 360 or 420 at y 300.
        for (int i = 0; !shown("WinDlg") && !shown("OutofBubbleDlg"); i++) {
            assertTrue(i < 300);
            if (!balls.getText().toString().equals("0"))
                phone.drag(360, 700, 300 + i % 3 * 60, 300);
            phone.seconds(0.3f);
        }
        // Tapping the first button of the out-of-bubbles dialog leads on to LoseDlg.
        if (shown("OutofBubbleDlg")) {
            tap(find(find(root(), a -> a instanceof OutofBubbleDlg), a -> a instanceof ClickButton));
            until(() -> shown("LoseDlg"));
        }
        Class<?> result = shown("WinDlg") ? WinDlg.class : LoseDlg.class;
        // The first button of the result dialog returns to the map and triggers the interstitial.
        tap(find(find(root(), result::isInstance), a -> a instanceof ClickButton));
        until(() -> interstitials("PlayStart") == 1 && phone.gdxScreen() instanceof CustomScreen);
        // The banner shows only inside a level.
        assertFalse(banner.isShown());
        until(() -> interstitials("CallFinish") == 1);

        // One second away is too short for the return ad.
        phone.away(1);
        assertFalse(shown("ResumeAdGroup"));
        // After 31 seconds away, ResumeAdGroup shows, plays the second interstitial and then goes
        // away.
        phone.away(31);
        assertTrue(shown("ResumeAdGroup"));
        until(() -> interstitials("PlayStart") == 2 && !shown("ResumeAdGroup"));
    }

    private static int interstitials(String event) {
        // Counts log lines for an interstitial event such as PlayStart or CallFinish.
        return events("OKSDK", "ad Interstitial " + event).size();
    }

    /** A player who has done levels 1 to 4 starts the app: the map opens with the daily dialog. */
    private void returningPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved consent skips the splash dialog.
        PrivacyData.setAgreePrivacy(app);
        // commit writes the values before the app reads them on start.
        app.getSharedPreferences("custom", Context.MODE_PRIVATE).edit()
                .putBoolean("firstcomplete", true).putInt("customNum", 5).commit();
        phone = Phone.start();
        until(() -> phone.gdxScreen() instanceof CustomScreen && shown("Day7Dlg"));
    }

    /** Taps the map's "Level 5" button, then Play, and waits for the board to settle. */
    private void playLevel() {
        // The first LabelSpineButton on the map is the level 5 button.
        tap(find(root(), a -> a instanceof LabelSpineButton));
        // Play appears once the level dialog is shown.
        until(() -> spine("play") != null);
        tap(spine("play"));
        until(() -> phone.gdxScreen() instanceof GameScreen);
        phone.seconds(3);
    }

    private Group root() {
        return ((BaseScreen) phone.gdxScreen()).getStage().getRoot();
    }

    private boolean shown(String type) {
        // The screen dump lists each shown actor on a line with "- " + type + " at ".
        return phone.screen().contains("- " + type + " at ");
    }

    private MySpineActor spine(String skin) {
        // Only a visible skeleton whose current skin has the given name matches.
        return (MySpineActor) find(root(), a -> a instanceof MySpineActor && a.isVisible()
                && ((MySpineActor) a).getSkeleton().getSkin() != null && skin.equals(((MySpineActor) a).getSkeleton().getSkin().getName()));
    }

    private static Actor find(Actor parent, Predicate<Actor> match) {
        for (Actor actor : ((Group) parent).getChildren()) {
            // Depth-first: an actor is tested before its children, and its subtree is searched
            // before its next sibling; parent must be a Group or the cast fails.
            Actor found = match.test(actor) ? actor : actor instanceof Group ? find(actor, match) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Waits for the dialog pop-in to end, then taps the actor's centre. */
    private void tap(Actor actor) {
        // Half a second of frames first, so the dialog has stopped moving.
        phone.seconds(0.5f);
        Stage stage = actor.getStage();
        // The actor's centre is converted from local to stage coordinates, then to screen pixels.
        Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        phone.tap(Math.round(at.x), Math.round(at.y));
    }

    private static ShadowLog.LogItem log(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Returns the earliest line with the tag whose message begins with start.
            if (item.tag.equals(tag) && item.msg.startsWith(start))
                return item;
        }
        return null;
    }

    private static List<String> events(String tag, String prefix) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.startsWith(prefix))
                events.add(item.msg.substring(prefix.length()));
        }
        return events;
    }

    private static boolean has(String event, String type, String... values) {
        // The space after the type stops one event name from matching a longer name that begins
        // with it.
        boolean all = event.startsWith(type + " ");
        for (String value : values)
            all &= event.contains(value);
        return all;
    }

    private void until(BooleanSupplier condition) {
        // Twenty seconds of real time, not game time.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            // A timeout fails with a dump of what is shown on screen.
            assertTrue("timed out:\n" + phone.screen(), System.nanoTime() < end);
            phone.frame();
        }
    }
}
