package com.ixdero.slotsaga;

class OverlayInitializer extends ParticleNode
{
    OverlayInitializer()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final OverlayInitializer initialize()
    {
        super.self();
        prev = this;
        next = this;
        return this;
    }
}
