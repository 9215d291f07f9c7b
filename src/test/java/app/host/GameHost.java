/*
 * A test harness that builds MainActivity with Robolectric and has GlDevice stand in for the GL
 * thread. launch must come first: the other methods use the host it returns and the Gdx statics it
 * sets. frame() draws one frame, then runs everything queued on the main looper, so work the game
 * posts to the UI thread finishes before a test looks. Touches are MotionEvents sent to libGDX's
 * GL view with y flipped. close keeps frames coming on a side thread while the activity lifecycle
 * unwinds.
 */
package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.game.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.guccigame.candytoy.activity.MainActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * Runs the game on this host: MainActivity under Robolectric, with GlDevice playing the GL
 * thread. Tests drive it through touches on the GL view and played frames. Run on its own
 * (the README's start command) it launches the game and reports each screen that comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public GlDevice device;
    /**
     * The screen last printed; it starts null, so the first real screen is always reported.
     */
    private Screen reported;

    /** Launches MainActivity and creates the game on an 800x1280 surface. */
    public static GameHost launch() throws Exception {
        // libGDX 0.9.9 ships its desktop natives for x86 only.
        Assume.assumeTrue("libGDX 0.9.9 has no native library for " + System.getProperty("os.arch"),
                System.getProperty("os.arch").matches("amd64|x86_64|x86"));
        // Gives every media source a 2000 ms duration and no preparation delay, so Robolectric's
        // MediaPlayer can prepare the music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        GameHost host = new GameHost();
        host.controller = Robolectric.buildActivity(MainActivity.class).setup();
        host.activity = host.controller.get();
        // GlDevice reads Gdx.graphics in its constructor, which exists only after setup has
        // created the activity.
        host.device = new GlDevice();
        // start creates the game through onSurfaceChanged; game() and screen() have nothing to
        // return before this.
        host.device.start();
        return host;
    }

    public MainGame game() {
        return (MainGame) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Plays one frame, then the messages it posted to the main thread. */
    public void frame() throws Exception {
        device.frame();
        // Runs every task queued on the main looper, so runnables the game posted this frame
        // complete before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        if (screen() != reported) {
            reported = screen();
            System.out.println("screen: " + (reported == null ? "none" : reported.getClass().getSimpleName()));
        }
    }

    public void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Plays the given seconds of game time. */
    public void play(float seconds) throws Exception {
        // Rounds up so at least the asked time plays: 0.05 s is 1.5 frames, so 2 frames.
        frames((int) Math.ceil(seconds / GlDevice.FRAME));
    }

    /** Plays frames until the condition holds, for at most the given real seconds (timers run on real time). */
    public boolean until(BooleanSupplier condition, float seconds) throws Exception {
        // The deadline is wall-clock time; the condition is checked before each frame, so one
        // already true returns at once without a frame.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            frame();
            // The pause lets real time pass, which the game's timers need to advance.
            Thread.sleep(5);
        }
        return true;
    }

    /** Plays through the loading screen until the main menu is up. */
    public void toMainMenu() throws Exception {
        // The result is dropped: if the menu never comes within 20 s, this returns quietly and the
        // test fails at its own checks.
        until(() -> screen() instanceof app.board.MainMenuScreen, 20);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Screen rows count down from the top, so stage y 640 becomes 1280 - 640 - 1 = 639; x
        // passes through, which assumes stage and screen share the 800x1280 size.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, GlDevice.HEIGHT - y - 1, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    private View view() {
        // libGDX reads touches from the GL surface view that AndroidGraphics owns.
        return ((com.badlogic.gdx.backends.android.AndroidGraphics) Gdx.graphics).getView();
    }

    /** A tap at stage coordinates (y up), down and up a frame apart. */
    public void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame between down and up lets the game see the press before the release.
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A finger drawn from one stage point to another. */
    public void swipe(float x1, float y1, float x2, float y2) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        // One MOVE jumps straight to the end point; nothing in between is sent.
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        frame();
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    /** Reads a field the game keeps to itself, searching up the class chain. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared by that exact class, so the search walks up
        // to Object and throws NoSuchFieldException if none matches.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** How many sounds the game has played so far (music aside). */
    public int soundsPlayed() throws Exception {
        // Reaches the private soundPool of Gdx.audio and reads Robolectric's shadow list of played
        // sounds; it holds every play since the pool was made, so callers compare differences.
        java.lang.reflect.Field pool = Gdx.audio.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        Object shadow = org.robolectric.shadow.api.Shadow.extract(pool.get(Gdx.audio));
        java.lang.reflect.Field played = shadow.getClass().getDeclaredField("playedSounds");
        played.setAccessible(true);
        return ((java.util.List<?>) played.get(shadow)).size();
    }

    public void back() throws Exception {
        // A key press is a down then an up, as a device sends it; the frame lets the game react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** Finishes the activity; libGDX waits for the GL thread to pause and dispose, so frames keep coming meanwhile. */
    public void close() throws Exception {
        activity.finish();
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // Frames must keep coming while the lifecycle calls below wait on the GL thread; any
        // exception from a frame ends this loop.
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                try {
                    device.frame();
                    Thread.sleep(2);
                } catch (Exception e) {
                    return;
                }
            }
        });
        glThread.start();
        try {
            controller.pause().stop().destroy();
        } finally {
            // The finally stops and joins the frame thread even if a lifecycle call throws, so it
            // never keeps drawing into the next test.
            done.set(true);
            glThread.join();
        }
    }

    /** The start: launches the game, plays frames until the main menu is up, then closes it. */
    @Test
    public void start() throws Exception {
        GameHost host = launch();
        host.frame();
        host.toMainMenu();
        host.play(1);
        host.close();
    }
}
