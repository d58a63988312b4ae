/*
 * Exponential in-out easing from b toward b+c over duration d: at t equal to d/2, t2 is 1 and the
 * result is b plus c/2.
 */
package com.ixdero.slotsaga;

class ExpoEaseInOut implements Easing {
   
    @Override
    public final float ease(float t, float b, float c, float d) {
        float t2 = t/(d/2);
        if (t2 < 1.0f) {
            return c/2 * (float) Math.pow( 2, 10 * (t2 - 1) ) + b;
        }
        float ts = t2 - 1;
        return c/2 * (-(float) Math.pow( 2, -10 * ts) + 2) + b;
    }
    
    public final ExpoEaseInOut self() {
        return this;
    }
}
