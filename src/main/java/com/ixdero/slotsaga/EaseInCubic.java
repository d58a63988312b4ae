/*
 * Cubic ease-in; halfway, at t = d/2, it gives b + c/8 because 0.5³ = 0.125.
 */
package com.ixdero.slotsaga;

/**
 * Slot 4: cubic ease-in, b at t = 0 and b + c at t = d.
 */
class EaseInCubic implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        t /= d;
        return c * t * t * t + b;
    }

    public final EaseInCubic self() { return this; }
}
