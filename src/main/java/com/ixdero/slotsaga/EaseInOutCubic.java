/*
 * t is rescaled to 0..2, and both halves meet at b + c/2 when t = d/2. After t -= 2 the upper half
 * reaches b + c at t = d.
 */
package com.ixdero.slotsaga;

/**
 * Slot 6: cubic ease-in-out, b at t = 0 and b + c at t = d.
 */
class EaseInOutCubic implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        if ((t /= d / 2.0F) < 1.0F)
            return c / 2.0F * t * t * t + b;
        t -= 2.0F;
        return c / 2.0F * (t * t * t + 2.0F) + b;
    }

    public final EaseInOutCubic self() { return this; }
}
