/*
 * Eases out with a quartic curve: b at a=0, b+0.9375c at a=d/2, b+c at a=d.
 */
package com.ixdero.slotsaga;

class EaseOutQuart implements Easing {
  @Override
  public final float ease(final float a,final float b,final float c,final float d) {
    final float t=a/d-1.0f;
    return -c * (t * t * t * t - 1.0f) + b;
  }

  public final EaseOutQuart self() {
    return this;
  }

}
