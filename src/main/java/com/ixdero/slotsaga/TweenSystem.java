/*
 * Keeps one shared instance of each of 31 easing curves in a static table indexed by slot, and
 * tween calls the curve in the given slot. initEasings must run before tween. Each curve takes (t,
 * b, c, d): elapsed time, start value, change and duration.
 */
package com.ixdero.slotsaga;

abstract class TweenSystem {
	/**
	 * tween throws ArrayIndexOutOfBoundsException for a slot outside 0..30.
	 */
	static Easing[] easings = new Easing[31];
    static float timeA;
    static float timeB;
    static float timeC;
    // Penner's shared curve settings: 0 picks the default period/amplitude, and the back curves
    // overshoot by 1.70158.
    static float overshoot = 1.70158f;
    static float amplitude;
    static float period;
    static float elasticAmplitude;
    static float elasticPeriod;

    /**
     * Fills slots 0 to 30 of the 31-entry table.
     */
    public static void initEasings() {
        // Slot 0 is linear. From slot 1 on, each family takes three slots in the order in, out,
        // in-out: quad, cubic, quart, quint, sine, expo, circ, back, bounce, elastic.
        easings[0] = new EaseLinear().self();
        easings[1] = new EaseInQuad().self();
        easings[2] = new EaseOutQuad().self();
        easings[3] = new EaseInOutQuad().self();
        easings[4] = new EaseInCubic().self();
        easings[5] = new EaseOutCubic().self();
        easings[6] = new EaseInOutCubic().self();
        easings[7] = new EaseInQuart().self();
        easings[8] = new EaseOutQuart().self();
        easings[9] = new EaseInOutQuart().self();
        easings[10] = new EaseInQuint().self();
        // Slot 11 with t=5, d=10, b=0 and c=100: 5/10-1 = -0.5, (-0.5)^5 = -0.03125, adding 1
        // gives 0.96875, so the result is 96.875.
        easings[11] = new EaseOutQuint().self();
        easings[12] = new EaseInOutQuint().self();
        easings[13] = new EaseInSine().self();
        easings[14] = new EaseOutSine().self();
        easings[15] = new EaseInOutSine().self();
        easings[16] = new EaseInExpo().self();
        easings[17] = new EaseOutExpo().self();
        easings[18] = new ExpoEaseInOut().self();
        easings[19] = new EaseInCirc().self();
        easings[20] = new CircEaseOut().self();
        easings[21] = new EaseInOutCirc().self();
        easings[22] = new EaseInBack().self();
        easings[23] = new EaseOutBack().self();
        easings[24] = new EaseInOutBack().self();
        easings[25] = new EaseInBounce().self();
        easings[26] = new BounceEaseOut().self();
        easings[27] = new EaseInOutBounce().self();
        easings[28] = new EaseInElastic().self();
        easings[29] = new EaseOutElastic().self();
        easings[30] = new ElasticEaseInOut().self();
    }

    // Applies the easing function stored at the given slot.
    public static float tween(int slot, float t, float b, float c, float d) {
        // An empty slot means initEasings has not run, so Util.fail is called before ease would
        // dereference null.
        if(easings[slot] == null) {
        	Util.fail("Tween: TweenSystem has not been initialized with initEasings()");
        }
        return easings[slot].ease(t, b, c, d);
    }

}
