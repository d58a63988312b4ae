/*
 * Pairs a screen width and height, both zero until setSize stores them together.
 */
package com.ixdero.slotsaga;

/**
 * Mutable screen size of a display mode; setSize returns this so calls can be chained.
 */
class DisplayMode {
    int width = 0, height = 0;
    public final DisplayMode setSize(int width, int height) { this.width = width; this.height = height; return this; }
}
