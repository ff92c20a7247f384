/*
 * Robolectric tests that start the app through Phone and drive it frame by frame, much as a player
 * would: the consent dialog on first launch, declining it, and loading into level one and later
 * into the map. Helpers walk the current screen's actor tree, and until steps frames until a
 * condition holds. closeApp closes the app after each test and resets the saved account id, so
 * every test starts logged out.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.base.R;
import com.garvirio.bubble.phone.Phone;
import com.ok.unitycore.privacy.PrivacyData;
import com.ok.unitysdk.AccountSDK;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.screen.BaseScreen;
import com.seldanix.bubble.screen.CustomScreen;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.screen.LoadingScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The app started as its launcher does, on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Created by each test through Phone.start and closed in closeApp.
     */
    private Phone phone;

    @After
    public void closeApp() {
        // Closing the app here means a failed test does not leave it running for the next one.
        phone.close();
        // The next test is a fresh install whose account has not logged in yet.
        AccountSDK.setNativeInfo("NativeParamOpenId", "");
    }

    @Test
    public void firstLaunchAsksConsentAgreeOpensTheGameAndASecondStartSkipsTheDialog() {
        // A fresh start with no consent saved, so the splash screen comes first.
        phone = Phone.start();
        assertTrue(phone.activity() instanceof SplashActivity);
        TextView tips = (TextView) phone.view("tv_privacy_tips");
        // The tips text must match the string resource exactly.
        assertEquals(phone.activity().getString(R.string.privacy_tips), tips.getText().toString());

        // Kept before the click because clicking enter replaces the current activity.
        SplashActivity splash = (SplashActivity) phone.activity();
        phone.click("btn_enter");
        assertTrue(PrivacyData.isAgreePrivacy(phone.activity()));
        assertTrue(phone.activity() instanceof MainActivity);
        // Back from the game does not return to the splash.
        assertTrue(splash.isDestroyed());
        until(() -> phone.gdxScreen() instanceof LoadingScreen);

        phone.close();
        // The saved consent makes the second start skip the dialog and go straight to
        // MainActivity.
        phone = Phone.start();
        assertNull(phone.dialog());
        assertTrue(phone.activity() instanceof MainActivity);
    }

    @Test
    public void declineClosesTheApp() {
        phone = Phone.start();
        phone.click("btn_exit");
        // No current activity means the app finished.
        assertNull(phone.activity());
        assertFalse(PrivacyData.isAgreePrivacy(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loadingLeadsToLevelOneAndAfterLevelOneToTheMap() {
        phone = Phone.start();
        phone.click("btn_enter");
        until(() -> phone.gdxScreen() instanceof LoadingScreen);
        CrossProcessActor bar = find(stage(), CrossProcessActor.class);
        // The bar reaches 1 when loading is done; the guodu transition then plays animation 1
        // while LoadingScreen is still showing.
        until(() -> bar.getProcess() == 1);
        until(() -> phone.screen().contains("spine=guodu skin=default anim=1"));
        assertTrue(phone.gdxScreen() instanceof LoadingScreen);

        until(() -> phone.gdxScreen() instanceof GameScreen);
        BubbleGame game = (BubbleGame) phone.game();
        // customNum 1 means the first level was opened.
        assertEquals(1, game.screenLogic.customNum);
        // Two seconds of frames are enough for the transition to move on to animation 2.
        phone.seconds(2);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("spine=guodu skin=default anim=2"));
        // More than two bubbles anywhere in the tree shows that the board was built.
        assertTrue(count(stage(), BubbleActor.class) > 2);
        // A new level shows 20 balls and a score of 0.
        assertEquals("20", ((Label) stage().findActor("ballNum")).getText().toString());
        assertEquals("0", ((Label) stage().findActor("markLab")).getText().toString());
        assertTrue(find(stage().findActor("panelUp"), CrossProcessActor.class).isVisible());

        // Marking the first level as done makes the next start open the map (CustomScreen) after
        // loading.
        game.getCustomData().setFirstComplete(true);
        phone.close();
        phone = Phone.start();
        until(() -> phone.gdxScreen() instanceof LoadingScreen);
        until(() -> phone.gdxScreen() instanceof CustomScreen);
    }

    private Group stage() {
        // The cast fails if the current screen is not a BaseScreen.
        return ((BaseScreen) phone.gdxScreen()).getStage().getRoot();
    }

    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                return type.cast(actor);
            // Depth-first search: the first match in child order wins, and a subtree is searched
            // again to return its match.
            if (actor instanceof Group && find((Group) actor, type) != null)
                return find((Group) actor, type);
        }
        return null;
    }

    private static int count(Group group, Class<? extends Actor> type) {
        int n = 0;
        for (Actor actor : group.getChildren()) {
            n += type.isInstance(actor) ? 1 : 0;
            // Counts matching actors at every depth, including matching groups and what they
            // contain.
            n += actor instanceof Group ? count((Group) actor, type) : 0;
        }
        return n;
    }

    private void until(BooleanSupplier condition) {
        // Twenty seconds of real time, not game time.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            // A timeout fails with a dump of what is shown on screen.
            assertTrue("timed out:\n" + phone.screen(), System.nanoTime() < end);
            // Each pass advances the app by one frame.
            phone.frame();
        }
    }
}
