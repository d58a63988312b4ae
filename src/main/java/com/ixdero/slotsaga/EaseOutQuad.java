/*
 * Eases out with a parabola: b at a=0, b+0.75c at a=d/2, b+c at a=d.
 */
package com.ixdero.slotsaga;

class EaseOutQuad implements Easing {
  @Override
  public final float ease(final float a,final float b,final float c,final float d) {
    final float t=a/d;
    return -c * t * (t - 2.0f) + b;
  }

  public final EaseOutQuad self() {
    return this;
  }

}
