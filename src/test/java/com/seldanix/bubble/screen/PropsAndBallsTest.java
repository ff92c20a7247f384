/*
 * Plays level 25 with a chosen number of coins, tapping the props bar, the out-of-balls dialog,
 * moreBallDlg and the shop at fixed screen points. start writes progress and coins into shared
 * preferences through the game's own CustomData and GameData before the app launches, then goes
 * from the map into the level. The helpers fetch the current GameScreen, the live GameData and the
 * ballNum label afresh on each call, because the screen changes between steps. The Phone is closed
 * after every test.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.dataStore.CustomData;
import com.seldanix.bubble.dataStore.GameData;
import com.seldanix.bubble.dialog.BaseDialog;
import com.seldanix.bubble.dialog.OutofBubbleDlg;
import com.seldanix.bubble.game.BubbleGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/** Props, out of balls and more balls on level 25 (all five props unlocked, 33 balls), played on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PropsAndBallsTest {
    /**
     * The tap x of the five prop slots on the bar at y 1114, indexed by prop type 0 to 4.
     */
    private static final int[] PROP_X = {77, 219, 360, 502, 643};
    /**
     * Set by start, which every test calls first; close uses it after each test.
     */
    private Phone phone;

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void eachPropFiresFromTheBarAndAMissingOneIsBoughtInTheShop() {
        // A prop with none in stock is tapped first, which opens the shop, and the tap at 360,900
        // must leave three of it. The prop is then loaded and fired. The drag target moves 70
        // pixels a prop, from x 200 to 480, and each shot must use one prop and raise the score.
        start(1000);
        for (int prop = 0; prop < 5; prop++) {
            if (data().getPropNum(prop) == 0) {
                phone.tap(PROP_X[prop], 1114);
                phone.seconds(1);
                assertTrue(game().getPropShopDlg().isEscCtrl());
                phone.tap(360, 900);
                phone.seconds(2);
                assertEquals(3, data().getPropNum(prop));
            }
            int count = data().getPropNum(prop);
            int score = game().getMarkInfo().score;
            phone.tap(PROP_X[prop], 1114);
            phone.seconds(1);
            assertEquals(prop, game().getReadyBubble1().getPropType());
            phone.drag(360, 700, 200 + 70 * prop, 500);
            phone.seconds(2);
            assertEquals(count - 1, data().getPropNum(prop));
            assertTrue(game().getMarkInfo().score > score);
        }
        // The final coin count expects two shop purchases at 150 coins each.
        assertEquals(1000 - 150 - 150, data().getCoinNum());
    }

    @Test
    public void outOfBallsPlaysOnForCoinsOrAVideoThenLeadsToTheLoseDialog() {
        start(1000);
        // The first run-out must show 0 balls. The tap at 361,707 costs 150 coins and gives five
        // balls.
        shootUntil(() -> outOfBalls().isEscCtrl());
        assertEquals("0", balls());
        int bombs = data().getPropNum(0);
        phone.tap(361, 707);
        phone.seconds(2);
        assertEquals(850, data().getCoinNum());
        assertEquals("5", balls());
        // the bomb is loaded, or stocked when its bar is already full
        assertTrue(game().getReadyBubble1().getPropType() == 0 || data().getPropNum(0) == bombs + 1);
        // At the second run-out, the tap at 362,887 closes the dialog once it has run its course
        // and gives three balls.
        shootUntil(() -> outOfBalls().isEscCtrl());
        phone.tap(362, 887);
        waitFor(() -> !outOfBalls().isEscCtrl());
        assertEquals("3", balls());
        // At the third run-out, the tap at 669,260 leads to the lose dialog. From there the shop
        // is opened at 169,655 and closed at 645,222, and the tap at 361,900 must close the lose
        // dialog with the counter back at 33.
        shootUntil(() -> outOfBalls().isEscCtrl());
        phone.tap(669, 260);
        waitFor(() -> game().getLoseDlg().isEscCtrl());
        phone.seconds(1);
        phone.tap(169, 655);
        phone.seconds(1);
        assertTrue(game().getPropShopDlg().isEscCtrl());
        phone.tap(645, 222);
        phone.seconds(1);
        phone.tap(361, 900);
        phone.seconds(3);
        assertFalse(game().getLoseDlg().isEscCtrl());
        assertEquals("33", balls());
    }

    @Test
    public void underElevenBallsThePlusTenButtonSellsTenBalls() {
        start(1000);
        // Shoots until the screen dump lists a spine actor with the skeleton baoshi. By then fewer
        // than 11 balls must be left.
        shootUntil(() -> phone.screen().contains("spine=baoshi"));
        int left = Integer.parseInt(balls());
        assertTrue(left < 11);
        // The tap at 114,835 opens moreBallDlg. The tap at 362,885 then takes 150 coins, adds
        // exactly ten balls and removes the baoshi actor.
        phone.tap(114, 835);
        phone.seconds(1);
        assertTrue(game().moreBallDlg.isEscCtrl());
        phone.tap(362, 885);
        phone.seconds(2);
        assertEquals(850, data().getCoinNum());
        assertEquals(String.valueOf(left + 10), balls());
        assertFalse(phone.screen().contains("spine=baoshi"));
    }

    @Test
    public void withTooFewCoinsEveryBuyOpensTheFreeCoinsDialogAndNothingChanges() {
        // 100 coins is less than the 150 taken in the other tests. Here the prop shop, moreBallDlg
        // and the dialog after gameFail each open the ad dialog when a buy is tapped, and props,
        // balls and coins stay as they were.
        start(100);
        phone.tap(PROP_X[0], 1114);
        phone.seconds(1);
        // Tapping a slot with none in stock loads nothing, so the ready ball keeps prop type -1.
        assertEquals(-1, game().getReadyBubble1().getPropType());
        phone.tap(360, 900);
        phone.seconds(2);
        assertTrue(game().getAdDlg().isEscCtrl());
        assertEquals(0, data().getPropNum(0));
        closeFreeCoinsAnd(645, 222);

        game().moreBallDlg.show();
        phone.seconds(1);
        phone.tap(362, 885);
        phone.seconds(2);
        assertTrue(game().getAdDlg().isEscCtrl());
        assertEquals("33", balls());
        closeFreeCoinsAnd(669, 291);

        // gameFail is called directly, so no shots are needed before the buy tap at 361,707.
        game().gameFail();
        phone.seconds(1);
        phone.tap(361, 707);
        phone.seconds(2);
        assertTrue(game().getAdDlg().isEscCtrl());
        assertEquals("33", balls());
        closeFreeCoinsAnd(669, 260);
        // closing leads to the lose dialog, whose close returns to the map
        waitFor(() -> game().getLoseDlg().isEscCtrl());
        phone.seconds(1);
        phone.tap(644, 222);
        waitFor(() -> phone.gdxScreen() instanceof CustomScreen);
        assertEquals(100, data().getCoinNum());
    }

    /** A phone that had played up to level 25 and holds these coins: the map, the level button, play. */
    private void start(long coins) {
        // before the start the game's own stores write the phone's saved data, as the app's Gdx.app would
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences") ? new AndroidPreferences(
                        RuntimeEnvironment.getApplication().getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
        // The proxy answers only getPreferences and returns null for every other Application call.
        // These stores are built while it is installed, so the Phone started next reads level 25
        // and the given coins.
        CustomData custom = new CustomData();
        custom.setCustomNum(25);
        custom.setFirstComplete(true);
        new GameData().setCoinNum(coins);
        phone = Phone.start();
        phone.click("btn_enter");
        waitFor(() -> phone.gdxScreen() instanceof CustomScreen);
        phone.seconds(2);
        // A Day7Dlg over the map is closed at 684,119 if it shows. Then 360,990 and 360,900 enter
        // the level.
        if (phone.screen().contains("Day7Dlg")) {
            phone.tap(684, 119);
            phone.seconds(1);
        }
        phone.tap(360, 990);
        phone.seconds(1);
        phone.tap(360, 900);
        waitFor(() -> phone.gdxScreen() instanceof GameScreen);
        phone.seconds(3);
    }

    /** Shoots at the left side, so the middle of the board stays and the level is not won. */
    private void shootUntil(BooleanSupplier done) {
        // Fails on the 45th check, so a board that never meets the condition cannot loop forever.
        // Each shot gets 1.5 s of frames.
        for (int shot = 0; !done.getAsBoolean(); shot++) {
            assertTrue("still going after 45 shots", shot < 45);
            phone.drag(360, 700, 40, 400);
            phone.seconds(1.5f);
        }
    }

    private void waitFor(BooleanSupplier done) {
        // Runs frames ten at a time until the condition holds, and fails once 30 seconds of wall
        // time have passed.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            phone.frames(10);
        }
    }

    private void closeFreeCoinsAnd(int x, int y) {
        // Taps 647,222 in the ad dialog, then the given point, with a second of frames after each
        // tap.
        phone.tap(647, 222);
        phone.seconds(1);
        phone.tap(x, y);
        phone.seconds(1);
    }

    private GameScreen game() {
        return (GameScreen) phone.gdxScreen();
    }

    private GameData data() {
        return ((BubbleGame) phone.game()).getGameData();
    }

    private String balls() {
        return ((Label) game().getStage().getRoot().findActor("ballNum")).getText().toString();
    }

    private BaseDialog outOfBalls() {
        return find(game().getStage().getRoot());
    }

    /**
     * Depth first; returns the first OutofBubbleDlg in child order, or null.
     */
    private static OutofBubbleDlg find(Group group) {
        for (Actor actor : group.getChildren()) {
            OutofBubbleDlg found = actor instanceof OutofBubbleDlg ? (OutofBubbleDlg) actor
                    : actor instanceof Group ? find((Group) actor) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
