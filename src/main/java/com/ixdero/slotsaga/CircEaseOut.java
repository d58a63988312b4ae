/*
 * Maps elapsed time t over duration d onto a quarter circle that rises from b to b + c.
 */
package com.ixdero.slotsaga;

/**
 * Slot 20: circular ease-out, b at t = 0 and b + c at t = d.
 */
class CircEaseOut implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        // t becomes t/d − 1, which runs from −1 to 0, so sqrt(1 − t²) climbs from 0 to 1. At t =
        // d/2 the result is b + 0.866c.
        t = t / d - 1.0F;
        return c * (float) Math.sqrt(1.0F - t * t) + b;
    }

    public final CircEaseOut self() { return this; }
}
