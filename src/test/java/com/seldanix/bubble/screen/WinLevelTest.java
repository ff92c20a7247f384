/*
 * Wins level 1 with three fixed shots and checks three crowns and the shown score. Next must load
 * level 2 with a zero score and 26 balls. The level is read through the private level field by
 * reflection. A fresh Phone must then open on the map showing Level 2, with level 1's stars and
 * high score kept.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.level.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

/** Clearing level 1 wins; Next plays level 2; progress, stars and high score outlive a restart. */
@RunWith(RobolectricTestRunner.class)
public class WinLevelTest {
    @Test
    public void clearingTheBoardWinsAndTheProgressIsKept() throws ReflectiveOperationException {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        phone.seconds(8);
        GameScreen game = (GameScreen) phone.gdxScreen();
        shoot(phone, 100, 420);
        shoot(phone, 620, 420);
        shoot(phone, 360, 420);
        // Waits at most twenty one-second steps, stopping as soon as the win dialog shows.
        for (int i = 0; i < 20 && !game.getWinDlg().isEscCtrl(); i++) {
            phone.seconds(1);
        }
        assertTrue(game.getWinDlg().isEscCtrl());
        int score = game.getMarkInfo().score;
        assertEquals(3, game.getMarkInfo().crownNum);
        // The dump must show scoreLab with the score formatted as %,d in Locale.US, so 1234
        // appears as "1,234".
        assertTrue(phone.screen().contains("scoreLab Label \"" + String.format(Locale.US, "%,d", score) + "\""));

        phone.tap(360, 900);
        phone.seconds(4);
        assertFalse(game.getWinDlg().isEscCtrl());
        assertEquals(2, game.getGame().screenLogic.customNum);
        // level is private in GameScreen, so it is read through reflection with setAccessible.
        Field level = GameScreen.class.getDeclaredField("level");
        level.setAccessible(true);
        assertEquals(2, ((Level) level.get(game)).getLevelNum());
        assertEquals(0, game.getMarkInfo().score);
        assertTrue(phone.screen().contains("ballNum Label \"26\""));

        phone.close();
        phone = Phone.start();
        phone.seconds(6);
        assertTrue(phone.gdxScreen() instanceof CustomScreen);
        assertTrue(phone.screen().contains("Label \"Level 2\""));
        BubbleGame again = (BubbleGame) phone.game();
        assertEquals(2, again.getCustomData().getCustomNum());
        assertEquals(3, again.getCustomData().getCustomStarNum(1));
        assertEquals(score, again.getGameData().getHighScore(1));
    }

    private static void shoot(Phone phone, int x, int y) {
        phone.drag(360, 1000, x, y);
        phone.seconds(2);
    }
}
