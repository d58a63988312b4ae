/*
 * Quintic ease-in-out from b to b+c over duration d; at t=d/2 the first branch gives exactly
 * b+c/2.
 */
package com.ixdero.slotsaga;

class EaseInOutQuint implements Easing
{
    public final EaseInOutQuint self()
    {
        return this;
    }

    @Override
    public final float ease(float t, float b, float c, float d)
    {
        if ((t /= d / 2.0F) < 1.0F)
            return c / 2.0F * t * t * t * t * t + b;
        return c / 2.0F * ((t -= 2.0F) * t * t * t * t + 2.0F) + b;
    }
}
