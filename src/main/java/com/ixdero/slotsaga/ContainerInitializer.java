package com.ixdero.slotsaga;

class ContainerInitializer extends AnimationParamsNode
{
    ContainerInitializer()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final ContainerInitializer initialize()
    {
        super.self();
        this.prev = this;
        next = this;
        return this;
    }
}
