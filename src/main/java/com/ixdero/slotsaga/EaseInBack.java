/*
 * Back ease-in that reads its overshoot from the shared TweenSystem.overshoot, so changing that
 * value reshapes every curve using it.
 */
package com.ixdero.slotsaga;

/**
 * Back ease-in curve: it dips below b before rising to b + c when t reaches d.
 */
class EaseInBack implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        float s = TweenSystem.overshoot;
        // t becomes the elapsed fraction of d, 0 to 1.
        t /= d;
        // t = 0 gives b; t = d gives c + b for any overshoot value s.
        return c * t * t * ((s + 1f) * t - s) + b;
    }

    public final EaseInBack self() { return this; }
}
