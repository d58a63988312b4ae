/*
 * Serves as the empty-list sentinel of a SparkList; its item stays null, and iteration stops when
 * it is reached again.
 */
package com.ixdero.slotsaga;

class SparkListHead extends SparkNode
{
    SparkListHead()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final SparkListHead initialize()
    {
        super.self();
        prev = this;
        next = this;
        return this;
    }
}
