package com.ixdero.slotsaga;

/**
 * Callbacks run while the sink is locked; runtime exceptions go to AbstractRuntime.handleError.
 */
abstract class EventSink {
    abstract void onCreate();

    abstract void onClick(int x, int y);

    abstract void onTransform(int id, int x, float angle, float sx, float sy);

    abstract void onDispose();

    abstract void onResume();

    abstract void onStart();

    abstract void onPause();

    abstract void onMove(int x, int y, float dx, float dy);

    abstract void onUpdate();
}
