/*
 * Keeps display modes in a backing array with a separate live count, and toArray hands out an
 * exact-length array of the live entries only.
 */
package com.ixdero.slotsaga;

class DisplayModeList {

    DisplayMode[] modes = new DisplayMode[0];
    /**
     * Starts at 0 with an empty array, so toArray returns an empty array until entries are added.
     */
    int count = 0;

    public final DisplayModeList self() { return this; }

    /**
     * Return a new array copy containing only the committed modes.
     * The internal backing array may be larger but this only copies
     * the first {@code count} elements.
     */
    public final DisplayMode[] toArray() {
        // Elements are copied by reference, so the DisplayMode objects are shared with this list. A
        // count of 0 gives an empty array.
        DisplayMode[] result = new DisplayMode[count];
        int i = 0;
        while (i < count) {
            result[i] = modes[i];
            i++;
        }
        return result;
    }
}
