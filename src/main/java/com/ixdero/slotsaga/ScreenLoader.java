package com.ixdero.slotsaga;

/**
 * The map of display modes that GameClock.initDisplayModes builds and does not use.
 */
class ScreenLoader {
    public final ScreenLoader load() {
        return this;
    }
}
