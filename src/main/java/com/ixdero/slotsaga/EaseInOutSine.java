/*
 * Sine ease-in-out from b to b+c over duration d; at t=0 cos is 1, so the result is exactly b.
 */
package com.ixdero.slotsaga;

class EaseInOutSine implements Easing
{
    public final EaseInOutSine self()
    {
        return this;
    }

    @Override
    public final float ease(float t, float b, float c, float d)
    {
        return -c / 2.0F * ((float) Math.cos(t * 3.1415927F / d * Util.radToDeg * Util.degToRad) - 1.0F) + b;
    }
}
