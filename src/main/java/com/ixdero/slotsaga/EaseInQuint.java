/*
 * Quintic ease-in b + c(t/d)^5: b at t = 0, b + c at t = d, b + 0.03125c halfway.
 */
package com.ixdero.slotsaga;

class EaseInQuint implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        float ratio = t / d;
        return c * ratio * ratio * ratio * ratio * ratio + b;
    }

    public final EaseInQuint self() {
        return this;
    }
}
