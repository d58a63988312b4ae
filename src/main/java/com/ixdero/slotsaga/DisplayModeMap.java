/*
 * Holds no state; init only returns the same instance so calls can be chained.
 */
package com.ixdero.slotsaga;

/**
 * The map of display modes that GameClock.initDisplayModes builds and does not use.
 */
class DisplayModeMap {
    public final DisplayModeMap init() {
        return this;
    }
}
