/*
 * Each half runs a full curve over d at double speed and halves its output. The second half also
 * adds c/2, so it starts from b + c/2 plus half of curve 26 at time 0.
 */
package com.ixdero.slotsaga;

/**
 * Slot 27: bounce ease-in-out, made of the bounce-in curve (slot 25) on the first half and the
 * bounce-out curve (slot 26) on the second.
 */
class EaseInOutBounce implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        if (t < d / 2.0F) {
            return TweenSystem.tween(25, t * 2.0F, 0.0F, c, d) * 0.5F + b;
        }
        return TweenSystem.tween(26, t * 2.0F - d, 0.0F, c, d) * 0.5F + c * 0.5F + b;
    }

    public final EaseInOutBounce self() { return this; }
}
