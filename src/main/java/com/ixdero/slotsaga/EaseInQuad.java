/*
 * Quadratic ease-in b + c*(t/d)^2; at half the duration it returns b + c/4.
 */
package com.ixdero.slotsaga;

class EaseInQuad implements Easing
{
    public final EaseInQuad self()
    {
        return this;
    }

    @Override
    public final float ease(float t, float b, float c, float d)
    {
        t /= d;
        return c * t * t + b;
    }
}
