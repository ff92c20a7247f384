/*
 * Calls ScreenLogic.gameWin and GameScreen.showWinDlg directly on the level-1 screen, then reads
 * CustomData and GameData to check the saved progress. The win helper sets crownNum and score on
 * the mark info before it shows the win dialog. The assertions show that the dialog stores these
 * as level 1's stars and high score.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.dataStore.CustomData;
import com.seldanix.bubble.game.BubbleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress saving: a win unlocks the next level only from the highest one; stars and high score only rise. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    @Test
    public void winsRaiseProgressStarsAndHighScoreButNeverLowerThem() {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        phone.seconds(3);
        BubbleGame game = (BubbleGame) phone.game();
        GameScreen screen = (GameScreen) phone.gdxScreen();
        CustomData custom = game.getCustomData();

        // Winning from level 1 moves customNum to 2 and sets both the new-level and
        // first-completion flags.
        game.screenLogic.gameWin();
        assertEquals(2, custom.getCustomNum());
        assertTrue(game.screenLogic.isNewCustom());
        assertTrue(custom.isFirstComplete());
        // With progress set to 5 while level 1 is played, another win leaves it at 5 and
        // isNewCustom false.
        custom.setCustomNum(5);
        game.screenLogic.gameWin();
        assertEquals(5, custom.getCustomNum());
        assertFalse(game.screenLogic.isNewCustom());

        win(screen, 2, 800);
        // A one-star, 500-point win after the two-star, 800-point one lowers nothing. The
        // three-star, 900-point win then raises the level's stars, the star total and the high
        // score.
        win(screen, 1, 500);
        assertEquals(2, custom.getCustomStarNum(1));
        assertEquals(2, custom.getCustomAllStarNum());
        assertEquals(800, game.getGameData().getHighScore(1));
        win(screen, 3, 900);
        assertEquals(3, custom.getCustomStarNum(1));
        assertEquals(3, custom.getCustomAllStarNum());
        assertEquals(900, game.getGameData().getHighScore(1));
    }

    private static void win(GameScreen screen, int stars, int score) {
        screen.getMarkInfo().crownNum = stars;
        screen.getMarkInfo().score = score;
        screen.showWinDlg(0);
    }
}
