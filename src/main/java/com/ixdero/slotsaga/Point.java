/*
 * A mutable pair of integer coordinates; set returns this so calls can chain.
 */
package com.ixdero.slotsaga;

class Point {
    int x,y;

    public final Point set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    Point() {
        this.x = 0;
        this.y = 0;
    }

}
