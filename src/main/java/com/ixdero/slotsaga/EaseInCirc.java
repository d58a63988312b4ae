/*
 * Circular ease-in with a slow start and a steep rise near t = d; for example t = d/2 gives b +
 * c(1 - √0.75), about b + 0.134c.
 */
package com.ixdero.slotsaga;

/**
 * Circular ease-in: it rises from b at t = 0 to b + c at t = d.
 */
class EaseInCirc implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        t /= d;
        // t beyond d makes the square root argument negative and the result NaN.
        return -c * ((float) Math.sqrt(1f - t * t) - 1f) + b;
    }

    public final EaseInCirc self() { return this; }
}
