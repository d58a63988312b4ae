/*
 * Serves as a ParticleList's sentinel, which carries no particle and marks both where iteration
 * starts and where it ends.
 */
package com.ixdero.slotsaga;

class ParticleListHead extends ParticleNode
{
    ParticleListHead()
    {
    }

    /**
     * Links the node to itself both ways, so it forms an empty circular list.
     */
    public final ParticleListHead initialize()
    {
        super.self();
        prev = this;
        next = this;
        return this;
    }
}
