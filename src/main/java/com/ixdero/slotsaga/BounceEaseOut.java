/*
 * Computes a bouncing ease-out value for elapsed time t over duration d, moving from start b
 * towards b + c.
 */
package com.ixdero.slotsaga;

/**
 * Slot 26: bounce ease-out. It reaches b + c three times, dipping less each time, and rests there
 * at t = d. EaseInBounce and EaseInOutBounce are built on this slot.
 */
class BounceEaseOut implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        // t becomes t/d in place. Each range adds a floor (0, 0.75, 0.9375, 0.984375) to 7.5625·(t
        // − centre)², and because 7.5625 = 2.75², each piece meets the next at exactly 1.
        if ((t /= d) < 1.0F / 2.75F) {
            return c * (7.5625F * t * t) + b;
        } else if (t < 2.0F / 2.75F) {
            t -= 1.5F / 2.75F;
            return c * (7.5625F * t * t + 0.75F) + b;
        } else if (t < 2.5F / 2.75F) {
            t -= 2.25F / 2.75F;
            return c * (7.5625F * t * t + 0.9375F) + b;
        }
        t -= 2.625F / 2.75F;
        return c * (7.5625F * t * t + 0.984375F) + b;
    }

    public final BounceEaseOut self() { return this; }
}
