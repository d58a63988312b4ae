/*
 * Linear interpolation b + c*t/d; for example t=d/4 gives b + c/4.
 */
package com.ixdero.slotsaga;

class EaseLinear implements Easing
{
    public final EaseLinear self()
    {
        return this;
    }

    @Override
    public final float ease(float t, float b, float c, float d)
    {
        return c * t / d + b;
    }
}
