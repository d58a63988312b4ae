/*
 * Exponential ease-in; at t = 0 the formula alone would give b + c/1024, because 2^-10 = 1/1024,
 * so t = 0 returns b directly.
 */
package com.ixdero.slotsaga;

/**
 * Slot 16: exponential ease-in; t = 0 gives exactly b and t = d gives b + c.
 */
class EaseInExpo implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        if (t == 0.0F) {
            return b;
        }
        return c * (float) Math.pow(2.0, 10.0F * (t / d - 1.0F)) + b;
    }

    public final EaseInExpo self() { return this; }
}
