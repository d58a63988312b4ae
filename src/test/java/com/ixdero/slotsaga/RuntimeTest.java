/*
 * Checks how the runtime delivers frames, input and data files. Two tests use the real
 * CerberusGame activity. The others build a GameController with a bare activity and a GameView,
 * with no game behind them. A CountingSink there counts update, render and discard events while
 * the main looper's clock is advanced, so the frame timing, the pause and the resume can be
 * checked without running game code.
 */
package com.ixdero.slotsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game's first frame runs while its activity is set up. No test here lets a later frame of
 * the game run: loading has ended by then, and the next update reaches the package check, which
 * ends the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RuntimeTest {

    private static CerberusGame startGame() {
        CerberusGame game = Robolectric.buildActivity(CerberusGame.class).setup().get();
        game.engine.loop(false);
        return game;
    }

    @Test
    public void firstFrameReachesGameAppThroughTheDelegate() {
        startGame();
        // This cast holds only because the running app is a GameApp.
        GameApp app = (GameApp) GameClock.app;
        // start: GameApp.initialize set the update rate, and the 480x800 screen gives the
        // 480x800 design a scale of 1.
        assertEquals(40, AbstractRuntime.instance().updateRate);
        assertEquals(480, GameClock.getScreenWidth());
        assertEquals(800, GameClock.getScreenHeight());
        // 480 / 480 and 800 / 800 both give a scale of 1.
        assertEquals(1f, Globals.drawScaleX, 0f);
        assertEquals(1f, Globals.drawScaleY, 0f);
        // update: GameApp.update started the ads bridge.
        assertTrue(GameConfig.adsBridge.isStarted());
        // render: the director drew the loading screen, which still shows.
        assertTrue(app.director.delayElapsed);
        assertTrue(app.director.keepRendering);
    }

    @Test
    public void touchesAndKeysReachTheInputDevice() {
        CerberusGame game = startGame();
        // With a scale of 1, raw view coordinates are also design coordinates.
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 300f, 0));
        assertEquals(1, Input.touchDown(0));
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130f, 310f, 0));
        assertEquals(130f, Input.touchX(0), 0f);
        assertEquals(310f, Input.touchY(0), 0f);
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130f, 310f, 0));
        assertEquals(0, Input.touchDown(0));
        game.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        // The escape key is expected to appear as key 27 in the input device.
        assertTrue(Input.keyHit(27) != 0);
    }

    /** Counts the events a runtime sends. */
    static class CountingSink extends EventSink {
        /**
         * Only updates, renders and discards are counted; the other events are ignored.
         */
        int updates;
        int renders;
        int discards;

        void onDiscardGraphics() {
            discards++;
        }

        void onKeyEvent(int event, int key) {
        }

        void onMotionEvent(int id, int x, float angle, float sx, float sy) {
        }

        void onRender() {
            renders++;
        }

        void onResume() {
        }

        void onStart() {
        }

        void onPause() {
        }

        void onTouchEvent(int event, int finger, float x, float y) {
        }

        void onUpdate() {
            updates++;
        }
    }

    @Test
    public void framesFollowTheUpdateRateAndStopWhileTheViewIsPaused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CerberusGame.GameView view = new CerberusGame.GameView(activity, null);
        GameController runtime = new GameController(activity, view);
        CountingSink sink = new CountingSink();
        runtime.setSink(sink);
        runtime.setUpdateRate(40);
        // Frames are posted to the main looper, so nothing runs until the looper's clock is
        // advanced.
        runtime.startGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // frames at 0, 25, ... 1000 ms
        assertEquals(41, sink.updates);
        assertEquals(41, sink.renders);
        // While the view is paused, a whole second passes with no frame.
        view.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(41, sink.renders);
        // back from a pause, graphics are discarded before the next frame
        view.onResume();
        // idle() runs only what is due now, which is one discard and then one frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sink.discards);
        assertEquals(42, sink.renders);
    }

    @Test
    public void openStreamReadsDataPathsFromTheAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameController runtime = new GameController(activity, new CerberusGame.GameView(activity, null));
        // An existing asset is read as text, here a file that starts with a font header.
        assertTrue(runtime.readText("cerberus://data/talk.txt").startsWith("info face="));
        // A missing asset gives null, not an exception.
        assertNull(runtime.openStream("cerberus://data/missing.txt"));
    }
}
