package com.ixdero.slotsaga;

/**
 * Mutable integer point; setPosition returns this so calls can be chained.
 */
class Point2 {
    int x = 0, y = 0;
    public final Point2 setPosition(int x, int y) { this.x = x; this.y = y; return this; }
}
