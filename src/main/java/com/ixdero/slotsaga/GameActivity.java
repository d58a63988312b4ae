package com.ixdero.slotsaga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import java.util.Iterator;

/**
 * engine and view are dereferenced in the callbacks below, so both must be set before the first
 * lifecycle call.
 */
abstract class GameActivity extends Activity {
    ActivityProvider engine;
    GameView view;

    public abstract static class GameView extends ActivityProvider.ViewBase {
        public GameView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any registered listener entry fails here.
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onBackPressed() {
        // Forwards the back press to the engine.
        engine.sendEvent(1, 27);
        engine.sendEvent(2, 27);
        // Each code gets the same event 1 then event 2 pair, with 27 sent before 416.
        engine.sendEvent(1, 416);
        engine.sendEvent(2, 416);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in onActivityResult, this returns normally only when there are no listeners;
        // otherwise the first entry goes to d_2.a and a NullPointerException follows after super
        // has already run.
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Iterator iterator = engine.listeners.iterator();
        if (iterator.hasNext()) {
            androidx.core.app.d_2.a(iterator.next());
            throw null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Window focus, not onPause or onResume, drives the engine; on gain the view resumes
        // before the engine, on loss the engine pauses first.
        if (hasFocus) {
            view.onResume();
            engine.resume();
        } else {
            engine.pause();
            view.onPause();
        }
    }
}
