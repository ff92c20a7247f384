/*
 * Sets progress to level 7 through the running game's CustomData, then restarts the Phone so the
 * map opens there, and enters the level by taps. It checks that two ghost bubbles trade states
 * after a shot. It also checks that a shot into the interval hole at row 0 column 0 is taken
 * without adding a CBLUE. The at, count and board helpers scan one level of sub-groups in the game
 * group, as in PlayLevelTest.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.game.BubbleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** On level 7 the ghosts switch with every shot and a showing interval hole swallows a shot. */
@RunWith(RobolectricTestRunner.class)
public class SpecialBubblesTest {
    @Test
    public void ghostsSwitchAndAHoleSwallowsTheShot() {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        phone.seconds(3);
        BubbleGame game = (BubbleGame) phone.game();
        game.getCustomData().setCustomNum(7);
        game.getCustomData().setFirstComplete(true);
        // The new progress must outlive close, because the second start goes to the map without
        // btn_enter.
        phone.close();
        phone = Phone.start();
        phone.seconds(6);
        if (phone.screen().contains("Day7Dlg")) {
            phone.tap(684, 119);
            phone.seconds(1);
        }
        phone.tap(360, 980);
        phone.seconds(2);
        phone.tap(360, 900);
        phone.seconds(8);
        GameScreen screen = (GameScreen) phone.gdxScreen();
        // Before any shot, the ghosts at 2,4 and 2,6 have types 1 and 2. The orange shot clears
        // every orange, and then the two types have changed places.
        assertEquals(1, at(screen, 2, 4).getGhostType());
        assertEquals(2, at(screen, 2, 6).getGhostType());

        phone.drag(360, 1000, 230, 343);
        phone.seconds(2.5f);
        assertEquals(0, count(screen, ColorType.ORANGE));
        assertEquals(2, at(screen, 2, 4).getGhostType());
        assertEquals(1, at(screen, 2, 6).getGhostType());

        int blue = count(screen, ColorType.CBLUE);
        // The shot to 35,123 must leave 0,0 still an INTERVALHOLE and the CBLUE count unchanged.
        // The counter reads 28 afterwards.
        phone.drag(360, 1000, 35, 123);
        phone.seconds(2.5f);
        assertEquals(ColorType.INTERVALHOLE, at(screen, 0, 0).getColorType());
        assertEquals(blue, count(screen, ColorType.CBLUE));
        assertEquals("28", ((Label) screen.getGroup().findActor("ballNum")).getText().toString());
    }

    private static BubbleActor at(GameScreen screen, int h, int l) {
        for (BubbleActor b : board(screen.getGroup(), new ArrayList<>())) {
            if (b.getH() == h && b.getL() == l) {
                return b;
            }
        }
        return null;
    }

    private static int count(GameScreen screen, ColorType colour) {
        int n = 0;
        for (BubbleActor b : board(screen.getGroup(), new ArrayList<>())) {
            n += b.getColorType() == colour ? 1 : 0;
        }
        return n;
    }

    /** The bubbles on the board: those inside a group of the game group (the ready balls sit in it directly). */
    private static List<BubbleActor> board(Group group, List<BubbleActor> out) {
        for (Actor a : group.getChildren()) {
            if (a instanceof Group && !(a instanceof BubbleActor)) {
                for (Actor b : ((Group) a).getChildren()) {
                    if (b instanceof BubbleActor) {
                        out.add((BubbleActor) b);
                    }
                }
            }
        }
        return out;
    }
}
