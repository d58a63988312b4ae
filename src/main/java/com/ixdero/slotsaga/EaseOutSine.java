/*
 * Sine ease-out: b + c·sin(k·t/d) for a fixed k, giving b at t = 0.
 */
package com.ixdero.slotsaga;

class EaseOutSine implements Easing {

	@Override
	public final float ease(float t,float b,float c,float d) {
		return (c*((float)Math.sin(t/d*1.5707964f*Util.radToDeg*Util.degToRad)) + b);
	}

	public final EaseOutSine self() {
		return this;
	}

}
