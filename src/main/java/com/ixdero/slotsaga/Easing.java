/*
 * Gives every curve the same call shape, so TweenSystem can pick one by slot and call ease.
 */
package com.ixdero.slotsaga;

/**
 * One easing curve in Penner form: time t, begin value b, change c and duration d. TweenSystem
 * keeps one instance per slot.
 */
interface Easing {
    float ease(float t, float b, float c, float d);
}
