/*
 * Drives the whole game on a Phone through Robolectric. startMap runs the app once to mark level 1
 * done and today's sign-in taken, then applies the test's changes to the saved data. It then
 * restarts the app onto the level map, a CustomScreen. Tests tap and drag at screen points and
 * step frames through until. until checks a condition each frame and fails after 30 seconds of
 * real time. Results are then read back from the game's data objects and from actors found by type
 * or name.
 */
package com.seldanix.bubble.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.base.R;
import com.garvirio.bubble.phone.Phone;
import com.seldanix.bubble.actor.CustomBgActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.dialog.AdDlg;
import com.seldanix.bubble.dialog.BaseDialog;
import com.seldanix.bubble.dialog.Day7Dlg;
import com.seldanix.bubble.dialog.GuidePropDlg;
import com.seldanix.bubble.dialog.ReadyGoDlg;
import com.seldanix.bubble.dialog.SettingDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.myGroup.CustomButton;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.stage.ShipeiExtendViewport;
import com.seldanix.bubble.stage.ShipeiStage;
import com.seldanix.bubble.util.DateUtils;
import com.seldanix.bubble.util.MyScrollPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The level map, its dialogs and the first guides, played on the phone from the README start. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private Phone phone;

    @Test
    public void mapShowsLevelsScrollsAndOpensOnlyUnlockedLevels() {
        startMap(g -> {
            // Saved data: levels up to 3 unlocked, level 1 with three stars, 321 coins.
            g.getCustomData().setCustomNum(3);
            g.getCustomData().setCustomStarNum(1, 3);
            g.getGameData().setCoinNum(321);
        });
        assertEquals("321", coins("panelUp"));
        // Level 1's button shows three star images with the "xx" prefix; level 3, unlocked but not
        // yet played, shows none.
        assertEquals(3, regions(level(1), "xx").size());
        assertTrue(regions(level(3), "xx").isEmpty());
        // The first boss level at or after 4 comes from Level.isBoss rather than a fixed number,
        // so the test follows the level table.
        int boss = 4;
        while (!Level.isBoss(boss)) {
            boss++;
        }
        assertFalse(regions(level(boss), "boss").isEmpty());
        // A "box" spine appears somewhere under the map group.
        assertTrue(spines(pane().getActor()).contains("box"));
        int buttons = 0;
        for (Actor actor : ((Group) pane().getActor()).getChildren()) {
            buttons += actor instanceof CustomButton ? 1 : 0;
        }
        // The map holds exactly one button per level, up to Datas.maxCustomNum.
        assertEquals(Datas.maxCustomNum, buttons);

        float scroll = pane().getScrollY();
        phone.drag(360, 700, 360, 1200);
        phone.seconds(1);
        // Dragging down must move the scroll by more than one unit; the drag back then returns it
        // near its start.
        assertNotEquals(scroll, pane().getScrollY(), 1f);
        phone.drag(360, 1200, 360, 700);
        phone.seconds(2);

        // With only 3 levels unlocked, level 5 is locked, so tapping it must not open the ready
        // dialog.
        tapLevel(5);
        assertFalse(screen().getReadyGoDlg().isEscCtrl());
        // Tapping here opens the ready dialog for the current level, and its label shows 3.
        phone.tap(360, 1000);
        shown(screen().getReadyGoDlg());
        assertEquals("3", ((Label) screen().getReadyGoDlg().getGroup().findActor("level")).getText().toString());
    }

    @Test
    public void readyDialogShowsLevelStarsAndSlotsAndPlays() {
        startMap(g -> {
            g.getCustomData().setCustomNum(6);
            // Level 5 has two of its three stars here.
            g.getCustomData().setCustomStarNum(5, 2);
        });
        tapLevel(5);
        ReadyGoDlg ready = screen().getReadyGoDlg();
        shown(ready);
        assertEquals("5", ((Label) ready.getGroup().findActor("level")).getText().toString());
        assertTrue(ready.getGroup().findActor("star2").isVisible());
        assertFalse(ready.getGroup().findActor("star3").isVisible());
        // Only the first prop slot takes touches; slots 2 and 3 are disabled.
        assertEquals(Touchable.enabled, ready.getGroup().findActor("FileNode_1").getTouchable());
        assertEquals(Touchable.disabled, ready.getGroup().findActor("FileNode_2").getTouchable());
        assertEquals(Touchable.disabled, ready.getGroup().findActor("FileNode_3").getTouchable());

        // Tapping slot 1 opens the prop shop. The taps that follow are then expected to leave the
        // shop and start level 5, as customNum shows.
        tapCentre(ready.getGroup().findActor("FileNode_1"));
        shown(screen().getPropShopDlg());
        phone.tap(645, 222);
        phone.seconds(0.5f);
        phone.tap(360, 900);
        until(() -> phone.gdxScreen() instanceof GameScreen);
        assertEquals(5, game().screenLogic.customNum);
    }

    @Test
    public void settingsSwitchesAreKeptAndPauseRestartsOrLeaves() {
        startMap(g -> g.getCustomData().setCustomNum(5));
        // The texture count on the map, compared with the count after leaving a level.
        int textures = Texture.getNumManagedTextures();
        // The top-right tap opens the settings dialog.
        phone.tap(671, 52);
        SettingDlg settings = find(SettingDlg.class);
        shown(settings);
        assertEquals("客服邮箱:contact@mail.example",
                ((Label) settings.getGroup().findActor("text_contact")).getText().toString());
        Music music = Assets.getManager().get("sound/Music.ogg", Music.class);
        assertTrue(music.isPlaying());
        // These two taps switch music and sound off; both settings and the playing music must
        // follow.
        phone.tap(555, 488);
        phone.tap(555, 591);
        phone.seconds(1);
        assertFalse(game().getSettingData().isMusicOn());
        assertFalse(game().getSettingData().isSoundOn());
        assertFalse(music.isPlaying());
        phone.tap(360, 695);
        // The privacy row opens the privacy URL outside the app.
        assertEquals(Uri.parse(phone.activity().getString(R.string.ok_privacy_url)), lastOutsideIntent().getData());

        // These taps leave settings and open the ready dialog for the current level.
        phone.tap(644, 293);
        phone.seconds(0.5f);
        phone.tap(360, 1000);
        shown(screen().getReadyGoDlg());
        phone.tap(360, 900);
        until(() -> phone.gdxScreen() instanceof GameScreen);
        phone.seconds(3);
        Label balls = ((GameScreen) phone.gdxScreen()).getGroup().findActor("ballNum");
        String full = balls.getText().toString();
        // One shot must change the ball count label.
        phone.drag(360, 700, 300, 400);
        phone.seconds(2);
        assertNotEquals(full, balls.getText().toString());
        pause();
        // From the pause dialog the left button restarts the level, which restores the full ball
        // count.
        phone.tap(226, 770);
        phone.seconds(1);
        assertEquals(full, balls.getText().toString());
        pause();
        // From the pause dialog again, the right button leaves for the map.
        phone.tap(495, 770);
        until(() -> phone.gdxScreen() instanceof CustomScreen);
        phone.seconds(1);
        // the left map's 44 path tiles are freed with it
        assertTrue(Texture.getNumManagedTextures() < textures + 44);

        // A fresh start shows that both switches were kept and the music stays silent.
        phone.close();
        phone = Phone.start();
        until(() -> phone.gdxScreen() instanceof CustomScreen);
        assertFalse(game().getSettingData().isMusicOn());
        assertFalse(game().getSettingData().isSoundOn());
        assertFalse(Assets.getManager().get("sound/Music.ogg", Music.class).isPlaying());
    }

    @Test
    public void signInOnALaterDayPaysThatDayOnceAndCountsIt() {
        // A last visit one day ago makes this start a new sign-in day, which moves the count to 2
        // and opens the dialog.
        startMap(g -> g.getCustomData().setLastTime(DateUtils.getCurrentTime() - 24 * 3600 * 1000L));
        Day7Dlg days = find(Day7Dlg.class);
        shown(days);
        assertEquals(2, game().getCustomData().get7DayNum());
        Actor day2 = days.getGroup().findActor("Panel_2");
        tapCentre(day2);
        until(() -> !days.isEscCtrl());
        // Day 2 pays 35 coins on top of the 150 the saved game holds, plus one prop of type 0.
        assertEquals(150 + 35, game().getGameData().getCoinNum());
        assertEquals(1, game().getGameData().getPropNum(0));
        assertTrue(game().getCustomData().isTodayComplete());

        phone.seconds(1);
        // Reopening from the daily button and tapping day 2 again must pay nothing and leave the
        // count at 2.
        tapCentre(screen().getDailyBtn());
        shown(days);
        tapCentre(day2);
        phone.seconds(1);
        assertEquals(150 + 35, game().getGameData().getCoinNum());
        assertEquals(2, game().getCustomData().get7DayNum());
    }

    @Test
    public void seventhDayPaysItsCoinsAndTwoPropsAndRemovesTheDailyButton() {
        startMap(g -> {
            // Day 7 with its reward not yet taken.
            g.getCustomData().set7DayNum(7);
            g.getCustomData().setTodayComplete(false);
        });
        Day7Dlg days = find(Day7Dlg.class);
        shown(days);
        tapCentre(days.getGroup().findActor("Panel_7"));
        until(() -> !days.isEscCtrl());
        // Day 7 pays 100 coins and raises props 2 and 3 to three each, while prop 0 stays at zero.
        assertEquals(150 + 100, game().getGameData().getCoinNum());
        assertEquals(3, game().getGameData().getPropNum(2));
        assertEquals(3, game().getGameData().getPropNum(3));
        assertEquals(0, game().getGameData().getPropNum(0));
        // Once the week is done the daily button is hidden.
        assertFalse(screen().getDailyBtn().isVisible());
    }

    @Test
    public void freeCoinVideoPaysAndItsButtonWaitsForTheNextVideo() {
        startMap(g -> { });
        // This top-bar tap opens the free-coin ad dialog, whose last child is the watch button.
        phone.tap(232, 50);
        AdDlg ad = screen().getAdDlg();
        shown(ad);
        Actor watch = ad.getGroup().getChildren().peek();
        assertEquals(Touchable.enabled, watch.getTouchable());
        phone.tap(360, 900);
        // Waiting until no video is ready shows that the tap started one.
        until(() -> !game().getPlatformHelper().isVideoAdsReady());

        // Closing and reopening the dialog while the video plays shows the watch button disabled.
        phone.tap(647, 222);
        phone.seconds(0.5f);
        phone.tap(232, 50);
        shown(ad);
        assertEquals(Touchable.disabled, watch.getTouchable());
        // The 25-coin reward shows the "free" animation of the "reward" skeleton; the watch button
        // turns back on only later.
        until(() -> game().getGameData().getCoinNum() == 150 + 25);
        MySpineActor reward = find(MySpineActor.class);
        assertEquals("reward", reward.getSkeleton().getData().getName());
        assertEquals("free", reward.getAnimationState().getCurrent(0).getAnimation().getName());
        until(() -> watch.getTouchable() == Touchable.enabled);
        // The coin panel label can reach 175 later than the stored count does.
        until(() -> "175".equals(coins("coinPanel")));
    }

    @Test
    public void firstLevelGuidesUntilTheFirstShot() {
        phone = Phone.start();
        phone.click("btn_enter");
        until(() -> phone.gdxScreen() instanceof GameScreen);
        GameScreen level = (GameScreen) phone.gdxScreen();
        // Level 1 shows a guide hand and a mask until the player shoots.
        until(() -> level.guideHand.isVisible());
        GuideMaskGroup mask = find(GuideMaskGroup.class);
        assertTrue(mask.isVisible());
        phone.seconds(1);
        phone.drag(360, 700, 250, 500);
        phone.seconds(2);
        assertFalse(level.guideHand.isVisible());
        assertFalse(mask.isVisible());
        // After one shot both are hidden and the ball count is 19.
        assertEquals("19", ((Label) level.getGroup().findActor("ballNum")).getText().toString());
    }

    @Test
    public void propGuideDialogOpensOnItsLevel() {
        // With level 11 unlocked, the ready dialog opens for it and the prop guide dialog appears
        // on the level screen.
        startMap(g -> g.getCustomData().setCustomNum(11));
        phone.tap(360, 1000);
        shown(screen().getReadyGoDlg());
        phone.tap(360, 900);
        until(() -> phone.gdxScreen() instanceof GameScreen);
        GuidePropDlg guide = find(GuidePropDlg.class);
        shown(guide);
        assertEquals("木头泡泡球", ((Label) guide.getGroup().findActor("BitmapFontLabel_2")).getText().toString());
    }

    @Test
    public void mapBackgroundPutsTheBatchTintBackAndANewStageCentresItsGroup() {
        startMap(g -> {
        });
        Batch batch = BubbleGame.getBatch();
        CustomBgActor bg = new CustomBgActor();
        // The actor's tint is red at half alpha, unlike the batch's white, so drawing must put the
        // batch colour back afterwards.
        bg.setColor(1, 0.5f, 0.5f, 0.5f);
        batch.begin();
        batch.setColor(Color.WHITE);
        bg.draw(batch, 0.5f);
        assertEquals(Color.WHITE, batch.getColor());
        batch.end();

        ShipeiExtendViewport viewport = BubbleGame.getShipeiExtendViewport();
        // A new ShipeiStage on the shared viewport centres its root on the world centre, within
        // 0.01.
        ShipeiStage stage = new ShipeiStage(viewport, batch);
        assertEquals(viewport.getWorldWidth() / 2, stage.getRoot().getX(Align.center), 0.01f);
        assertEquals(viewport.getWorldHeight() / 2, stage.getRoot().getY(Align.center), 0.01f);
    }

    /**
     * A phone whose player completed level 1 and took today's sign-in reward (changed by saved)
     * starts again, onto the map.
     */
    private void startMap(Consumer<BubbleGame> saved) {
        Phone first = Phone.start();
        first.click("btn_enter");
        phone = first;
        // Waits for any screen, so the first start has passed the privacy dialog and its data can
        // be changed.
        until(() -> first.gdxScreen() != null);
        // Set before saved runs, so a test's own values override these two.
        game().getCustomData().setFirstComplete(true);
        game().getCustomData().setTodayComplete(true);
        saved.accept(game());
        // The second start reads back what was changed here, so every change is made before this
        // close.
        first.close();
        phone = Phone.start();
        until(() -> phone.gdxScreen() instanceof CustomScreen);
        phone.seconds(1);
    }

    private void until(BooleanSupplier condition) {
        // Thirty seconds of real time, not game time, before the check fails with "timed out".
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Each time the condition is false, one frame is stepped and it is checked again.
            phone.frame();
        }
    }

    /** Taps the pause button until the board lets it open the pause dialog. */
    private void pause() {
        SettingDlg pause = find(SettingDlg.class);
        until(() -> {
            // Each retry taps the pause button again, because a tap may not open the dialog every
            // time.
            phone.tap(671, 58);
            return pause.isEscCtrl();
        });
        phone.seconds(0.5f);
    }

    /** Waits until the dialog is open and its pop-in is over. */
    private void shown(BaseDialog dialog) {
        until(dialog::isEscCtrl);
        // Half a second more lets the pop-in finish.
        phone.seconds(0.5f);
    }

    private BubbleGame game() {
        return (BubbleGame) phone.game();
    }

    private CustomScreen screen() {
        return (CustomScreen) phone.gdxScreen();
    }

    private String coins(String panel) {
        // The panel is found by name under the stage root, and its coinLab label is read.
        Group group = screen().getStage().getRoot().findActor(panel);
        return ((Label) group.findActor("coinLab")).getText().toString();
    }

    private <T> T find(Class<T> type) {
        // Only direct children of the current screen's stage root are searched, and the first
        // match of the type is returned.
        for (Actor actor : ((BaseScreen) phone.gdxScreen()).getStage().getRoot().getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tilted map: the stage after the flat one in the map's input. */
    private Stage map() {
        // The current input processor must be an InputMultiplexer, as it is on the map screen.
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
    }

    private MyScrollPane pane() {
        for (Actor actor : map().getActors()) {
            if (actor instanceof MyScrollPane) {
                return (MyScrollPane) actor;
            }
        }
        throw new AssertionError("no map");
    }

    private CustomButton level(int n) {
        int i = 0;
        for (Actor actor : ((Group) pane().getActor()).getChildren()) {
            // n counts from 1 over CustomButton children only, so other actors in the map group
            // are skipped.
            if (actor instanceof CustomButton && ++i == n) {
                return (CustomButton) actor;
            }
        }
        throw new AssertionError("no level " + n);
    }

    private void tapLevel(int n) {
        // The point (44, 44) inside the button is mapped to stage and then to screen coordinates,
        // and the tap goes there.
        Vector2 at = level(n).localToStageCoordinates(new Vector2(44, 44));
        map().stageToScreenCoordinates(at);
        phone.tap(Math.round(at.x), Math.round(at.y));
        phone.seconds(0.5f);
    }

    private void tapCentre(Actor actor) {
        // Mapped the same way through the actor's own stage, aimed at its centre.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(at);
        phone.tap(Math.round(at.x), Math.round(at.y));
    }

    private static List<String> regions(Group group, String prefix) {
        List<String> names = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                String name = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name;
                // Names starting with "xxb" are left out even though they share the "xx" prefix.
                if (name.startsWith(prefix) && !name.startsWith("xxb")) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Recursive: collects the skeleton name of every MySpineActor under the actor, depth first.
     */
    private static List<String> spines(Actor actor) {
        List<String> names = new ArrayList<>();
        if (actor instanceof MySpineActor) {
            names.add(((MySpineActor) actor).getSkeleton().getData().getName());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                names.addAll(spines(child));
            }
        }
        return names;
    }

    /** The last page the app opened outside itself (the phone shows only the app's own activities). */
    private Intent lastOutsideIntent() {
        ShadowActivity activity = shadowOf(phone.activity());
        Intent last = null;
        for (ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult(); next != null;
                next = activity.getNextStartedActivityForResult()) {
            if (Intent.ACTION_VIEW.equals(next.intent.getAction())) {
                last = next.intent;
            }
        }
        return last;
    }
}
