package com.ixdero.slotsaga;

class PointList {

    Point2[] points = new Point2[0];
    int count = 0;

    public final PointList self() { return this; }

    /**
     * Return a new array copy containing only the committed points.
     * The internal backing array may be larger but this only copies
     * the first {@code count} elements.
     */
    public final Point2[] toArray() {
        // Elements are copied by reference, so the Point2 objects are shared with this list. A
        // count of 0 gives an empty array.
        Point2[] result = new Point2[count];
        int i = 0;
        while (i < count) {
            result[i] = points[i];
            i++;
        }
        return result;
    }
}
