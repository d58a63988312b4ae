/*
 * Elastic ease-in that returns exact values at both ends; between them the swing is scaled by
 * 2^(10(t - 1)), so it is tiny near the start.
 */
package com.ixdero.slotsaga;

/**
 * Slot 28: elastic ease-in with period 0.3 * d and amplitude c; it swings around b with growing
 * swings and ends exactly at b + c.
 */
class EaseInElastic implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        if (t == 0.0F) {
            return b;
        }
        if ((t /= d) == 1.0F) {
            return b + c;
        }
        float p = d * 0.3F;
        // s = p/4 makes the sine equal -1 at the end (after the shift t = 0, giving sin(-π/2)), so
        // the formula also reaches b + c.
        float s = p / 4.0F;
        t -= 1.0F;
        return -(c * (float) Math.pow(2.0, 10.0F * t) * (float) Math.sin((t * d - s) * 6.2831855F / p)) + b;
    }

    public final EaseInElastic self() { return this; }
}
