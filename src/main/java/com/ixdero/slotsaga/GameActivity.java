/*
 * Android activity base that forwards lifecycle callbacks and activity results to each listener on
 * the engine, in iteration order. Window focus changes pause or resume both the view and the
 * engine, and back presses become engine key events. GameView is the abstract view base that
 * subclasses supply. Both engine and view must be set before any callback arrives, because every
 * method here dereferences them.
 */
package com.ixdero.slotsaga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import java.util.Iterator;

abstract class GameActivity extends Activity {
    ActivityProvider engine;
    GameView view;

    /**
     * The view is abstract so that each game supplies its own, and the Context plus AttributeSet
     * constructor lets it be inflated from XML layouts.
     */
    public abstract static class GameView extends ActivityProvider.ViewBase {
        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Forwards the back press to the engine.
        engine.sendKeyEvent(1, 27);
        engine.sendKeyEvent(2, 27);
        // Key codes 27 and 416 are each sent as a type 1 event followed by a type 2 event.
        engine.sendKeyEvent(1, 416);
        engine.sendKeyEvent(2, 416);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Iterator<ActivityProvider.Listener> iterator = engine.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Engine pausing and resuming follow window focus rather than onPause and onResume. On
        // gaining focus the view resumes before the engine, and on losing focus the engine pauses
        // before the view, the reverse order.
        if (hasFocus) {
            view.onResume();
            engine.resume();
        } else {
            engine.pause();
            view.onPause();
        }
    }
}
