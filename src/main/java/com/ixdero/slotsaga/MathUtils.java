/*
 * Float max, min and abs helpers; when the arguments are equal or either is NaN, max and min
 * return the second argument.
 */
package com.ixdero.slotsaga;

abstract class MathUtils {

    public static float max(float first, float second) {
        return (first > second) ? first : second;
    }

    public static float min(float first, float second) {
        return (first < second) ? first : second;
    }

    public static float abs(float value) {
        return (value >= 0.0f) ? value : -value;
    }


}
