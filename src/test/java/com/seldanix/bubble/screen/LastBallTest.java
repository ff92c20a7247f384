/*
 * Plays level one on a Phone with the ball supply cut to a few balls, shooting by dragging from
 * the launcher and stepping game time. Afterwards the tests look at which dialog is open, using
 * isEscCtrl as the open flag. One test checks that a bomb granted when one ball is left becomes
 * the ready ball.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.dialog.OutofBubbleDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Win and fail checks: the last ball fails unless it clears the board, and then it wins. */
@RunWith(RobolectricTestRunner.class)
public class LastBallTest {
    @Test
    public void aLastBallThatLeavesColoursFails() {
        GameScreen screen = levelOneWithBalls(1);
        // Dragging from the launcher at the bottom straight up into the board shoots the only
        // ball.
        phone.drag(360, 1000, 360, 420);
        phone.seconds(3);
        assertTrue(outOfBalls(screen).isEscCtrl());
        assertFalse(screen.getWinDlg().isEscCtrl());
    }

    @Test
    public void aLastBallThatClearsTheBoardWins() {
        GameScreen screen = levelOneWithBalls(3);
        // Left, right and then centre shots, which are expected to clear level one's board with
        // its three balls.
        for (int x : new int[] {100, 620, 360}) {
            phone.drag(360, 1000, x, 420);
            phone.seconds(2);
        }
        phone.seconds(3);
        assertTrue(screen.getWinDlg().isEscCtrl());
        assertFalse(outOfBalls(screen).isEscCtrl());
    }

    @Test
    public void aBombGrantedWithOneBallLeftBecomesTheReadyBall() {
        GameScreen screen = levelOneWithBalls(2);
        phone.drag(360, 1000, 360, 420);
        phone.seconds(3);
        // Of the two balls one has been shot, so exactly one is left when the extra prop is
        // granted.
        screen.addExtraProp();
        phone.seconds(1);
        assertEquals(GameScreen.PROP_BOMB, screen.getReadyBubble1().getPropType());
    }

    private Phone phone;

    private GameScreen levelOneWithBalls(int balls) {
        phone = Phone.start();
        phone.click("btn_enter");
        // Eight seconds take the game past the privacy dialog and into level one.
        phone.seconds(8);
        GameScreen screen = (GameScreen) phone.gdxScreen();
        // Level one starts with 20 balls, so this negative count cuts the supply down to balls.
        screen.addBubbles(balls - 20);
        return screen;
    }

    /**
     * Searches only the direct children of the stage root, and throws if no such dialog is there.
     */
    private static OutofBubbleDlg outOfBalls(GameScreen screen) {
        for (Actor a : screen.getStage().getRoot().getChildren()) {
            if (a instanceof OutofBubbleDlg) {
                return (OutofBubbleDlg) a;
            }
        }
        throw new AssertionError("no out-of-balls dialog");
    }
}
