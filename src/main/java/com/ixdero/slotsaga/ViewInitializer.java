package com.ixdero.slotsaga;

class ViewInitializer extends SparkNode
{
    ViewInitializer()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final ViewInitializer initialize()
    {
        super.self();
        prev = this;
        next = this;
        return this;
    }
}
