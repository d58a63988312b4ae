/*
 * Receives the runtime's lifecycle, frame and input callbacks; AbstractRuntime invokes each while
 * locking this sink and routes thrown RuntimeExceptions to handleError.
 */
package com.ixdero.slotsaga;

abstract class EventSink {
    abstract void onDiscardGraphics();

    abstract void onKeyEvent(int event, int key);

    abstract void onMotionEvent(int event, int data, float x, float y, float z);

    abstract void onRender();

    abstract void onResume();

    abstract void onStart();

    abstract void onPause();

    abstract void onTouchEvent(int event, int finger, float x, float y);

    abstract void onUpdate();
}
