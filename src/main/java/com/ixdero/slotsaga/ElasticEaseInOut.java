/*
 * Elastic in-out easing maps elapsed time t over duration d to a value moving from b by c,
 * overshooting and oscillating near both ends.
 */
package com.ixdero.slotsaga;

class ElasticEaseInOut implements Easing {
   
    @Override
    public final float ease(float t, float b, float c, float d) {
        if (t == 0.0f) {
            return b;
        } else {
            // t2 runs from 0 to 2 across the duration, and values below 1 belong to the easing-in
            // half.
            float t2 = t/(d/2);
            if (t2 == 2.0f) {
                return b+c;
            }
            // Period and amplitude are shared static TweenSystem fields, so values set here
            // persist into later eases; the default period is 0.45 times d.
            if (TweenSystem.period == 0.0f) {
                TweenSystem.period = 0.3f*d*1.5f;
            }
            float p = TweenSystem.period;
            float s;
            if ((TweenSystem.amplitude == 0.0f) || (TweenSystem.amplitude < MathUtils.abs(c))) {
               TweenSystem.amplitude = c;
               s = p/4;
            } else {
               s = (p/6.2831855f * (float) Math.asin (c/TweenSystem.amplitude));
            }
            
            if (t2 < 1.0f) { return -0.5f*(TweenSystem.amplitude*(float) Math.pow(2,10*(t2-=1.0f)) * (float) Math.sin( (t2*d-s)*6.2831855f/p )) + b; }
            return TweenSystem.amplitude*(float) Math.pow(2,-10*(t2-=1.0f)) * (float) Math.sin( (t2*d-s)*6.2831855f/p )*0.5f + c + b;
        }
    }
    
    public final ElasticEaseInOut self() {
        return this;
    }
}
