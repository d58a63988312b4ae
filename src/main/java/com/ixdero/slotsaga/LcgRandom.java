/*
 * Static pseudo-random source shared by all callers, with one seed advanced by a linear
 * congruential step.
 */
package com.ixdero.slotsaga;

abstract class LcgRandom {
    static int seed;

    public static float nextFloat() {
        seed = 1013904223 + seed * 1664525;
        // Takes the 24 bits above the lowest byte and divides by 2^24, so results lie in [0, 1).
        return (((float) ((seed >> 8) & 16777215))) / 1.6777216E7f;
    }

    public static float nextFloatInRange(float min, float max) {
        return nextFloatScaled(max - min) + min;

    }

    public static float nextFloatScaled(float scale) {
        return nextFloat() * scale;
    }
}
