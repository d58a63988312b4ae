/*
 * Drives the game on Android. The constructor ties the view back to this runtime. startGame and
 * the view's onResume and onPause switch a self-reposting frame callback on the main looper. Each
 * frame updates, renders and invalidates the view, whose onDraw copies the graphics device's
 * bitmap to the screen. Touch and key input enter through the view and go to the runtime's send
 * methods, so the view needs this runtime set before any of its callbacks run.
 */
package com.ixdero.slotsaga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android runtime: binds the game to its activity and view, runs the frames on the main
 * looper and passes touches and keys on as engine events.
 */
abstract class ActivityProvider extends AbstractRuntime implements Runnable {

    /** Receives the activity's lifecycle calls. */
    interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();

        void onNewIntent(Intent intent);

        void onPause();

        void onRestart();

        void onResume();

        void onStart();

        void onStop();
    }

    final List<Listener> listeners = new ArrayList<Listener>();
    final Activity activity;
    final ViewBase view;
    /**
     * Bound to the main looper, so frames run on the UI thread alongside the view's input and
     * drawing callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps loop from posting a second frame chain when asked for the state it is already in.
     */
    private boolean looping;

    ActivityProvider(Activity activity, ViewBase view) {
        this.activity = activity;
        this.view = view;
        // The view's lifecycle and input handlers call through this field, so it must be set
        // before the view is resumed or touched.
        view.runtime = this;
    }

    public static ActivityProvider getInstance() {
        // Casts the shared current runtime; this fails with ClassCastException when that runtime
        // is not an ActivityProvider.
        return (ActivityProvider) current;
    }

    public Activity getActivity() {
        return activity;
    }

    public void reportError(RuntimeException e) {
        handleError(e);
    }

    /**
     * Starts the frames; the first one starts the game.
     */
    public void startGame() {
        loop(true);
    }

    // Frames stop while the view is paused; on a restart graphics are discarded first, as the
    // surface they were made for is gone.
    void loop(boolean on) {
        if (on == looping) {
            return;
        }
        looping = on;
        // Dropping any pending frame first keeps at most one frame queued, whether loop is turning
        // frames on or off.
        handler.removeCallbacks(this);
        if (on) {
            sendDiscardGraphics();
            handler.post(this);
        }
    }

    /**
     * One frame: an update at the rate the game set (60 a second while unset), then a render.
     */
    public void run() {
        start();
        sendUpdate();
        sendRender();
        view.invalidate();
        // Integer division: at the default 60 the delay is 16 ms, and at 30 it is 33 ms. Each
        // frame schedules the next, so the chain stops only through removeCallbacks.
        handler.postDelayed(this, 1000 / (updateRate > 0 ? updateRate : 60));
    }

    int screenWidth() {
        // Before layout the view reports a width of 0, so the display size is used instead.
        return view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
    }

    int screenHeight() {
        return view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public String getName() {
        return "Android";
    }

    String resolvePath(String path) {
        return path;
    }

    public boolean pollInput(int index, float[] xs, float[] ys, float[] zs, boolean[] flags) {
        return false;
    }

    @Override
    public String loadState() {
        return activity.getPreferences(0).getString(".cerberusstate", "");
    }

    /**
     * The game's data files are the APK assets under "cerberus/".
     */
    @Override
    public InputStream openStream(String path) {
        if (!path.startsWith("cerberus://data/")) {
            return super.openStream(path);
        }
        try {
            return activity.getAssets().open("cerberus/" + path.substring(16));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The game view: shows the graphics device's picture and turns touches into touch events
     * (7 down, 8 up, 9 move) and keys into key events (1 down, 2 up).
     */
    static class ViewBase extends View {
        ActivityProvider runtime;

        ViewBase(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Lets the view take focus in touch mode so that it receives key events.
            setFocusableInTouchMode(true);
        }

        public void onResume() {
            runtime.loop(true);
        }

        public void onPause() {
            runtime.loop(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GameDelegate delegate = GameClock.delegate;
            if (delegate != null && delegate.graphicsDevice != null) {
                canvas.drawBitmap(delegate.graphicsDevice.getBitmap(), 0, 0, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int action = e.getActionMasked();
            // Example: a second finger going down gives ACTION_POINTER_DOWN, so event 7 is sent
            // for that finger alone.
            int event = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 7
                    : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL ? 8 : 9;
            // A move or a cancel concerns every finger, the others only the one that changed.
            for (int i = 0; i < e.getPointerCount(); i++) {
                if (event == 9 || action == MotionEvent.ACTION_CANCEL || i == e.getActionIndex()) {
                    // The pointer id is sent rather than the index, since the id stays fixed for a
                    // finger while indices shift as other fingers lift.
                    runtime.sendTouchEvent(event, e.getPointerId(i), e.getX(i), e.getY(i));
                }
            }
            // Consuming every event, the first down included, keeps the rest of the gesture coming
            // to this view.
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return sendKey(1, keyCode) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return sendKey(2, keyCode) || super.onKeyUp(keyCode, event);
        }

        // The keys the game reads: digits as '0'..'9', enter as 13 and escape as 27. Back stays
        // with the activity.
        private boolean sendKey(int event, int code) {
            // Example: KEYCODE_5 gives '0' + 5, the character code of '5'. Any other key outside
            // the listed ones maps to 0.
            int key = code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9 ? '0' + code - KeyEvent.KEYCODE_0
                    : code == KeyEvent.KEYCODE_ENTER ? 13 : code == KeyEvent.KEYCODE_ESCAPE ? 27 : 0;
            if (key == 0) {
                // Unmapped keys return false, so the default handling, including back, still runs.
                return false;
            }
            runtime.sendKeyEvent(event, key);
            return true;
        }
    }
}
