/*
 * Quartic ease-in b + c*(t/d)^4; at t=d/2 only c/16 has been added to b.
 */
package com.ixdero.slotsaga;

class EaseInQuart implements Easing
{
    public final EaseInQuart self()
    {
        return this;
    }

    @Override
    public final float ease(float t, float b, float c, float d)
    {
        t /= d;
        return c * t * t * t * t + b;
    }
}
