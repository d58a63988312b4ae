/*
 * Eases out exponentially: b at a=0, but only b+c(1-2^-10), about b+0.999c, at a=d.
 */
package com.ixdero.slotsaga;

class EaseOutExpo implements Easing {
  @Override
  public final float ease(final float a,final float b,final float c,final float d) {
    return c * (-(float)(Math.pow(2.0,a * -10.0f / d)) + 1.0f) + b;
  }

  public final EaseOutExpo self() {
    return this;
  }

}
