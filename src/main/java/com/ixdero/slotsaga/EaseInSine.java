/*
 * Sine ease-in whose change grows from zero: the result is c minus c times the cosine of the
 * scaled time, plus b.
 */
package com.ixdero.slotsaga;

class EaseInSine implements Easing {
   @Override
   public final float ease(float t, float b, float c, float d) {
      // 1.5707964 × Util.radToDeg ≈ 90, so t/d spans 0 to 90 before the Util.degToRad factor; t = 0
      // gives b.
      return -c * (float)Math.cos(t / d * 1.5707964F * Util.radToDeg * Util.degToRad) + c + b;
   }

   public final EaseInSine self() {
      return this;
   }
}
