/*
 * Ease-out shaped by the shared TweenSystem.overshoot, read per call; r = t/d - 1 gives b at t = 0
 * and b + c at t = d.
 */
package com.ixdero.slotsaga;

class EaseOutBack implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        float ratio = t / d - 1.0F;
        float overshoot = TweenSystem.overshoot;
        return c * (ratio * ratio * ((overshoot + 1.0F) * ratio + overshoot) + 1.0F) + b;
    }

    public final EaseOutBack self() {
        return this;
    }
}
