// Stands in for the phone the app runs on under Robolectric: a 720x1280 portrait screen, the
// launcher, the activity stack, the display's frame clock (60 frames a second in real time, the
// main looper idled and its clock advanced by each frame's time), touch, the Back key and audio.
// Its shadows must be in the test's config: @Config(shadows = {ShadowGles20.class,
// ShadowGlSurfaceView.class}), or a "shadows=" line naming both in robolectric.properties.
//   Phone phone = Phone.start();   // the launcher starts the app
//   phone.frames(60); phone.seconds(2); phone.tap(360, 640); phone.drag(100, 900, 600, 900);
//   phone.back(); phone.click("btn_enter"); phone.link("tv_privacy_tips", "Privacy Policy");
//   phone.away(31); String s = phone.screen(); phone.close();
// An Intent for another app (a web page) is not opened: the phone prints it ("opens outside the app").
package com.garvirio.bubble.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.myGroup.CustomButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Phone {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    /**
     * Every media source plays for an hour: there is no decoder to measure it, and Robolectric
     * posts a looping player's next pass twice, so a short loop doubles its messages each pass.
     */
    private static final int MEDIA_MILLIS = 3_600_000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private long lastFrame;

    private Phone() {
    }

    /** Sets up the screen and audio, then starts the app's launcher activity and runs one frame. */
    public static Phone start() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-xhdpi");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        Phone phone = new Phone();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        phone.open(launch);
        phone.frame();
        return phone;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The libGDX ApplicationListener of the activity on top, or null. */
    public ApplicationListener game() {
        Activity top = activity();
        return top instanceof AndroidApplication ? ((AndroidApplication) top).getApplicationListener() : null;
    }

    /** The libGDX Game's current screen, or null. */
    public Screen gdxScreen() {
        ApplicationListener game = game();
        return game instanceof Game ? ((Game) game).getScreen() : null;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    public void seconds(float s) {
        long end = System.nanoTime() + (long) (s * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    /** One display frame: waits for its time, runs the UI thread's due work, then the GL thread draws. */
    public void frame() {
        long wait = lastFrame + FRAME_NANOS - System.nanoTime();
        if (lastFrame != 0 && wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long now = System.nanoTime();
        long elapsed = lastFrame == 0 ? FRAME_NANOS : now - lastFrame;
        lastFrame = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(elapsed));
        settle();
        ShadowGlSurfaceView surface = surface();
        if (surface != null) {
            surface.drawFrame();
        }
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    public void tap(int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        touch(down, MotionEvent.ACTION_UP, x, y);
    }

    /** Down at the start, ten moves a frame apart, up at the end. */
    public void drag(int x1, int y1, int x2, int y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f);
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dispatchTouchEvent(event);
        } else {
            activity().dispatchTouchEvent(event);
        }
        event.recycle();
        frame();
    }

    public void back() {
        key(KeyEvent.ACTION_DOWN);
        key(KeyEvent.ACTION_UP);
    }

    private void key(int action) {
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0);
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(event);
        } else if (activity() != null) {
            activity().dispatchKeyEvent(event);
        }
        frame();
    }

    /** Clicks the shown Android view with this id name (the dialog on top first, else the activity). */
    public void click(String idName) {
        View view = view(idName);
        if (view == null || !view.isShown()) {
            throw new IllegalStateException("no view shown with id " + idName);
        }
        view.performClick();
        frame();
    }

    /** Taps the link (a ClickableSpan) over this text in the shown text view with this id name. */
    public void link(String idName, String text) {
        TextView view = (TextView) view(idName);
        int at = view == null || !view.isShown() ? -1 : view.getText().toString().indexOf(text);
        ClickableSpan[] links = at < 0 || !(view.getText() instanceof Spanned) ? new ClickableSpan[0]
                : ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class);
        if (links.length == 0) {
            throw new IllegalStateException("no link over \"" + text + "\" in a shown view " + idName);
        }
        links[0].onClick(view);
        frame();
    }

    public View view(String idName) {
        Activity top = activity();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        return id == 0 ? null : root.findViewById(id);
    }

    /** Home, then back to the app after s seconds on the phone's clock (the main looper runs on). */
    public void away(float s) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        whileDrawing(top::pause);
        top.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
        top.restart().start().resume().windowFocusChanged(true);
        frame();
    }

    /** Finishes every activity, top first, as Back would; a later start() is a second start. */
    public void close() {
        while (!stack.isEmpty()) {
            activity().finish();
            settle();
        }
    }

    /** What is shown: the dialog on top, else the libGDX screen, else the activity's views. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Dialog dialog = dialog();
        Activity top = activity();
        Screen screen = gdxScreen();
        if (top == null) {
            out.append("no activity: the app is closed\n");
        } else if (ShadowProcess.wasKilled(Process.myPid())) {
            out.append("the app is closed: its process was killed\n");
        } else if (dialog != null) {
            out.append("dialog ").append(dialog.getClass().getName()).append(" over ").append(top.getClass().getName())
                    .append(" (centres in the dialog's window: use click)\n");
            views(dialog.getWindow().getDecorView(), 1, false, out);
        } else if (screen != null) {
            out.append("libGDX screen ").append(screen.getClass().getName()).append(" in ").append(top.getClass().getName()).append('\n');
            Stage stage = stage(screen);
            if (stage != null) {
                actors(stage.getRoot(), stage, false, 1, out);
            }
            InputProcessor input = Gdx.input == null ? null : Gdx.input.getInputProcessor();
            if (input instanceof InputMultiplexer) {
                for (InputProcessor other : ((InputMultiplexer) input).getProcessors()) {
                    if (other instanceof Stage && other != stage) {
                        out.append("stage under it (taps reach it where the one above lets them through; actors whose centre is on the screen):\n");
                        actors(((Stage) other).getRoot(), (Stage) other, true, 1, out);
                    }
                }
            }
            ViewGroup content = top.findViewById(android.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                View over = content.getChildAt(i);
                if (!(over instanceof GLSurfaceView) && over.getVisibility() == View.VISIBLE) {
                    out.append("Android views over the game:\n");
                    views(over, 1, true, out);
                }
            }
        } else {
            out.append("activity ").append(top.getClass().getName()).append('\n');
            views(top.getWindow().getDecorView(), 1, false, out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("last toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The shown views with an id or text (every shown view if all), centres in screen pixels. */
    private static void views(View view, int depth, boolean all, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.getId() != View.NO_ID || text || all) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String type = view.getClass().getSimpleName();
            out.append("  ".repeat(depth)).append(type.isEmpty() ? view.getClass().getName() : type);
            if (view.getId() != View.NO_ID) {
                out.append(" id=").append(idName(view));
            }
            if (text) {
                out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
            }
            out.append(" at ").append(at[0] + view.getWidth() / 2).append(',').append(at[1] + view.getHeight() / 2).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), depth + 1, all, out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private static Stage stage(Screen screen) {
        try {
            return (Stage) screen.getClass().getMethod("getStage").invoke(screen);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The visible actors (only those whose centre the stage's camera sees, if onScreen), at their screen point. */
    private static void actors(Group group, Stage stage, boolean onScreen, int depth, StringBuilder out) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) {
                continue;
            }
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            if (onScreen && !stage.getCamera().frustum.pointInFrustum(point.x, point.y, 0)) {
                if (actor instanceof Group) {
                    actors((Group) actor, stage, true, depth, out);
                }
                continue;
            }
            String type = actor.getClass().getSimpleName();
            out.append("  ".repeat(depth)).append(actor.getName() == null ? "-" : actor.getName()).append(' ')
                    .append(type.isEmpty() ? actor.getClass().getName() : type);
            if (actor instanceof Label) {
                out.append(" \"").append(((Label) actor).getText().toString().replace("\n", "\\n")).append('"');
            }
            spine(actor, out);
            if (actor instanceof BubbleActor) {
                bubble((BubbleActor) actor, out);
            } else if (actor instanceof CustomButton) {
                out.append(" level ").append(customId((CustomButton) actor));
            }
            Vector2 centre = stage.stageToScreenCoordinates(point);
            out.append(" at ").append(Math.round(centre.x)).append(',').append(Math.round(centre.y)).append('\n');
            if (actor instanceof Group) {
                actors((Group) actor, stage, onScreen, depth + 1, out);
            }
        }
    }

    /** A bubble's kind and the state that changes what it does. */
    private static void bubble(BubbleActor bubble, StringBuilder out) {
        out.append(' ').append(bubble.getPropType() >= 0 ? "prop " + bubble.getPropType() : String.valueOf(bubble.getColorType()));
        if (bubble.getGhostType() != BubbleActor.GHOSTNO) {
            out.append(bubble.getGhostType() == BubbleActor.GHOSTSHOW ? " ghost showing" : " ghost hidden");
        }
        if (bubble.isDye()) {
            out.append(" dyed");
        }
        if (bubble.getColorType() == LevelInfo.ColorType.INTERVALHOLE) {
            out.append(bubble.isHoleShow() ? " hole showing" : " hole hidden");
        }
        if (bubble.getColorType() == LevelInfo.ColorType.WOOD) {
            out.append(" layers ").append(bubble.getWoodNum());
        }
        if (bubble.getIsSubOrAdd() != 0) {
            out.append(bubble.getIsSubOrAdd() == BubbleActor.BALLADD ? " adds balls" : " takes balls");
        }
    }

    /** A level button's number: the text of its label, which boss levels build but do not add. */
    private static String customId(CustomButton button) {
        try {
            Field label = CustomButton.class.getDeclaredField("label");
            label.setAccessible(true);
            return ((Label) label.get(button)).getText().toString();
        } catch (ReflectiveOperationException e) {
            return "?";
        }
    }

    /** Skeleton, skin and playing animations of a spine actor (one with getSkeleton/getAnimationState). */
    private static void spine(Actor actor, StringBuilder out) {
        try {
            Skeleton skeleton = (Skeleton) actor.getClass().getMethod("getSkeleton").invoke(actor);
            AnimationState state = (AnimationState) actor.getClass().getMethod("getAnimationState").invoke(actor);
            if (skeleton == null) {
                return;
            }
            out.append(" spine=").append(skeleton.getData().getName())
                    .append(" skin=").append(skeleton.getSkin() == null ? "default" : skeleton.getSkin().getName());
            if (state != null) {
                for (AnimationState.TrackEntry entry : state.getTracks()) {
                    if (entry != null) {
                        out.append(" anim=").append(entry.getAnimation().getName());
                    }
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            // not a spine actor
        }
    }

    private ShadowGlSurfaceView surface() {
        Activity top = activity();
        if (!(top instanceof AndroidApplication) || ((AndroidApplication) top).getGraphics() == null) {
            return null;
        }
        ShadowGlSurfaceView surface = Shadow.extract(((AndroidGraphics) ((AndroidApplication) top).getGraphics()).getView());
        return surface.hasRenderer() ? surface : null;
    }

    /** Follows the activity stack: started activities come on top, finished ones go, the next resumes. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                open(started);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean top = i == stack.size() - 1;
                    if (top) {
                        whileDrawing(controller::pause);
                    }
                    controller.stop().destroy();
                    stack.remove(i);
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().start().resume().windowFocusChanged(true);
                    }
                    changed = true;
                    break;
                }
            }
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            System.out.println("opens outside the app: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            whileDrawing(below::pause);
        }
        stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        if (below != null) {
            below.stop();
        }
    }

    /** The app's own activity the intent names; null for intents to other apps, which the phone only prints. */
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent().getClassName(), e);
        }
    }

    /**
     * Runs a UI-thread step that may wait on the GL thread (libGDX's pause and destroy wait for a
     * frame): while the UI thread waits, the GL thread draws.
     */
    private void whileDrawing(Runnable step) {
        ShadowGlSurfaceView surface = surface();
        if (surface == null) {
            step.run();
            return;
        }
        Thread ui = Thread.currentThread();
        AtomicBoolean done = new AtomicBoolean();
        Thread gl = new Thread(() -> {
            while (!done.get()) {
                Thread.State state = ui.getState();
                if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
                    surface.drawFrame();
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "GLThread");
        gl.start();
        try {
            step.run();
        } finally {
            done.set(true);
            try {
                gl.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
