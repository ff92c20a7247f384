/*
 * Drives level 1 through Phone touches and reads the GameScreen's actor tree to check aiming,
 * shooting, swapping and popping. The first test sends raw MotionEvents so the aim path can be
 * read while the finger is still down, and only then releases the shot. The board helpers find a
 * BubbleActor by row h and column l in the game group's sub-groups. The second test checks that
 * drawing the score bar puts back the batch colour, and that LabelPool reuses a freed label while
 * each label keeps its own style object.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.util.LabelPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Level 1: aim, shoot, stick, swap, pop, drop, score, star and ball count. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {
    @Test
    public void aimShootSwapPopAndDrop() {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        phone.seconds(8);
        // The cast fails unless the eight seconds of frames after btn_enter have reached
        // GameScreen.
        GameScreen screen = (GameScreen) phone.gdxScreen();

        // The local touch is used here, not phone.drag, so the aim path can be checked between
        // moves. A down at 360,1000 and a move straight up should end the path at x 360, within 20
        // pixels.
        touch(phone, MotionEvent.ACTION_DOWN, 360, 1000);
        touch(phone, MotionEvent.ACTION_MOVE, 360, 420);
        assertEquals(360, aimEnd(screen), 20);
        // Moving the finger to x 250 tilts the aim to the left, so the path now ends below x 300.
        touch(phone, MotionEvent.ACTION_MOVE, 250, 420);
        assertTrue(aimEnd(screen) < 300);
        // The finger goes back to the centre and rests for 0.3 s of frames before the up, so the
        // shot leaves along the straight-up aim.
        touch(phone, MotionEvent.ACTION_MOVE, 360, 420);
        phone.seconds(0.3f);
        touch(phone, MotionEvent.ACTION_UP, 360, 420);
        phone.seconds(2);
        // Two seconds later the shot has stuck. No aim path is left, the counter reads 19, and a
        // red ball sits at row 5 column 4, giving 19 reds. Nothing popped, so the score is 0.
        assertTrue(screen.getPaths().isEmpty());
        assertEquals("19", text(screen.getGroup(), "ballNum"));
        assertEquals(ColorType.RED, at(screen, 5, 4).getColorType());
        assertEquals(19, count(screen, ColorType.RED));
        assertEquals(0, screen.getMarkInfo().score);

        assertEquals(ColorType.DBLUE, screen.getReadyBubble1().getColorType());
        // The tap at 360,950 changes the first ready ball from DBLUE to GREEN.
        phone.tap(360, 950);
        phone.seconds(1);
        assertEquals(ColorType.GREEN, screen.getReadyBubble1().getColorType());

        // The green shot towards 425,343 must clear every green bubble and take the red at 5,4
        // with them. That leaves 18 reds and a positive score, but not yet the first star.
        phone.drag(360, 1000, 425, 343);
        phone.seconds(2.5f);
        assertEquals(0, count(screen, ColorType.GREEN));
        assertNull(at(screen, 5, 4));
        assertEquals(18, count(screen, ColorType.RED));
        assertTrue(screen.getMarkInfo().score > 0);
        assertFalse(star(screen).isVisible());

        // The DBLUE shot to 620,420 clears every DBLUE. After two shots the counter reads 17, the
        // score is at least 530, the markLab label shows it, and star1 is visible.
        phone.drag(360, 1000, 620, 420);
        phone.seconds(2.5f);
        assertEquals(0, count(screen, ColorType.DBLUE));
        assertEquals("17", text(screen.getGroup(), "ballNum"));
        assertTrue(screen.getMarkInfo().score >= 530);
        assertEquals(String.valueOf(screen.getMarkInfo().score), text(screen.getStage().getRoot(), "markLab"));
        assertTrue(star(screen).isVisible());
    }

    @Test
    public void scoreBarPutsTheBatchTintBackAndPooledLabelsKeepTheirOwnStyles() {
        Phone phone = Phone.start();
        phone.click("btn_enter");
        phone.seconds(8);
        GameScreen screen = (GameScreen) phone.gdxScreen();
        CrossProcessActor bar = find(screen.getStage().getRoot(), CrossProcessActor.class);
        // The bar is tinted and drawn with parentAlpha 0.5 between begin and end. Afterwards the
        // batch must be white again, so the tint does not carry into later draws.
        bar.setColor(1, 0.5f, 0.5f, 1);
        Batch batch = BubbleGame.getBatch();
        batch.begin();
        batch.setColor(Color.WHITE);
        bar.draw(batch, 0.5f);
        assertEquals(Color.WHITE, batch.getColor());
        batch.end();

        // After a free, obtain returns the same Label instance. The next obtain builds a new label
        // whose style object differs from the reused one's, so restyling one label leaves the
        // others alone.
        LabelPool pool = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[5], BitmapFont.class));
        Label reused = pool.obtain();
        pool.free(reused);
        assertSame(reused, pool.obtain());
        assertNotSame(reused.getStyle(), pool.obtain().getStyle());
    }

    /**
     * Depth first in child order: a child is tested before its descendants, and the first match
     * wins. Returns null if none matches.
     */
    private static <T> T find(Group group, Class<T> type) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
            T inside = a instanceof Group ? find((Group) a, type) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /**
     * Both down time and event time are now. The event goes straight to the activity, never to a
     * dialog as Phone's own touch would send it, and one frame then lets the game handle it.
     */
    private static void touch(Phone phone, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        phone.activity().dispatchTouchEvent(event);
        event.recycle();
        phone.frame();
    }

    /** Screen x where the aim line ends. */
    private static float aimEnd(GameScreen screen) {
        // Throws if the path list is empty, so this can only be called while aiming.
        return screen.getPaths().get(screen.getPaths().size() - 1).endPos.x;
    }

    private static String text(Group group, String name) {
        return ((Label) group.findActor(name)).getText().toString();
    }

    private static Actor star(GameScreen screen) {
        return screen.getStage().getRoot().findActor("star1");
    }

    /**
     * A linear scan of board; returns null when no bubble sits at row h, column l.
     */
    private static BubbleActor at(GameScreen screen, int h, int l) {
        for (BubbleActor b : board(screen)) {
            if (b.getH() == h && b.getL() == l) {
                return b;
            }
        }
        return null;
    }

    private static int count(GameScreen screen, ColorType colour) {
        int n = 0;
        for (BubbleActor b : board(screen)) {
            n += b.getColorType() == colour ? 1 : 0;
        }
        return n;
    }

    /** The bubbles on the board: those in a group inside the game group (the ready balls sit in it directly). */
    private static List<BubbleActor> board(GameScreen screen) {
        // Only one level of nesting is scanned. A BubbleActor is itself a Group, so the instanceof
        // check keeps a bubble from being treated as a container.
        List<BubbleActor> out = new ArrayList<>();
        for (Actor a : screen.getGroup().getChildren()) {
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
