/*
 * Passes begin 0 and the remaining time to TweenSystem.tween for slot 26, then flips the result
 * against c and adds b afterwards.
 */
package com.ixdero.slotsaga;

/**
 * Mirrors tween curve 26 by running it on the remaining time d - t and flipping the result.
 */
class EaseInBounce implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        return c - TweenSystem.tween(26, d - t, 0f, c, d) + b;
    }

    public final EaseInBounce self() { return this; }
}
