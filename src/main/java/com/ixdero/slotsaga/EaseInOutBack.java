/*
 * Time is rescaled to 0..2 over d. The first half uses the back-in shape, and the second half uses
 * the mirrored back-out shape after t -= 2. The two halves meet at b + c/2.
 */
package com.ixdero.slotsaga;

/**
 * Slot 24: back ease-in-out. It dips below b, passes b + c and settles there at t = d; the
 * overshoot is TweenSystem.overshoot scaled by 1.525.
 */
class EaseInOutBack implements Easing {
    @Override
    public final float ease(float t, float b, float c, float d) {
        float s = TweenSystem.overshoot * 1.525F;
        if ((t /= d / 2.0F) < 1.0F)
            return c / 2.0F * (t * t * ((s + 1.0F) * t - s)) + b;
        t -= 2.0F;
        return c / 2.0F * (t * t * ((s + 1.0F) * t + s) + 2.0F) + b;
    }

    public final EaseInOutBack self() { return this; }
}
