/*
 * t is rescaled to 0..2. Below 1 the circular rise covers the first half of c; otherwise t is
 * shifted by 2 for the mirrored half. Both halves give b + c/2 at t = d/2.
 */
package com.ixdero.slotsaga;

/**
 * Slot 21: circular ease-in-out, b at t = 0 and b + c at t = d.
 */
class EaseInOutCirc implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        if ((t /= d / 2.0F) < 1.0F)
            return -c / 2.0F * ((float) Math.sqrt(1.0F - t * t) - 1.0F) + b;
        t -= 2.0F;
        return c / 2.0F * ((float) Math.sqrt(1.0F - t * t) + 1.0F) + b;
    }

    public final EaseInOutCirc self() { return this; }
}
