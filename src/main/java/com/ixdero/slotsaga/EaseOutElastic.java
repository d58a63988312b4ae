/*
 * Eases out with a decaying sine overshoot, from b at a=0 to exactly b+c at a=d. Period and
 * amplitude are shared TweenSystem statics set here on first use, so later calls with another
 * duration keep the first period.
 */
package com.ixdero.slotsaga;

class EaseOutElastic implements Easing {
  @Override
  public final float ease(final float a,final float b,final float c,final float d) {
    if (a == 0) {
      return b;
    }
    final float t=a/d;
    if (t == 1.0f) {
      return b + c;
    }
    if (TweenSystem.elasticPeriod == 0.0f) {
      TweenSystem.elasticPeriod=0.3f * d;
    }
    final float amplitude=TweenSystem.elasticAmplitude;
    final float s;
    // An amplitude of zero or below |c| is replaced by c, with the phase shift set to a quarter
    // period.
    if (amplitude != 0.0f && !(amplitude < MathUtils.abs(c))) {
      s=TweenSystem.elasticPeriod / 6.2831855f * (float)Math.asin(c / TweenSystem.elasticAmplitude);
    } else {
      TweenSystem.elasticAmplitude=c;
      s=TweenSystem.elasticPeriod / 4.0f;
    }
    return TweenSystem.elasticAmplitude * (float)Math.pow(2.0, -10.0f * t) * (float)Math.sin((t * d - s) * 6.2831855f / TweenSystem.elasticPeriod) + c + b;
  }

  final public EaseOutElastic self() {
    return this;
  }

}
