/*
 * Quintic ease-out: b at t=0, b+c at t=d, slowing near the end.
 */
package com.ixdero.slotsaga;

class EaseOutQuint implements Easing {

	@Override
	public final float ease(float t,float b,float c,float d) {
		return (c*((t=t/d-1)*t*t*t*t + 1) + b);
	}

	public final EaseOutQuint self() {
		return this;
	}

}
