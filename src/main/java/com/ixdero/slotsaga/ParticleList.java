/*
 * Keeps particles in a circular doubly linked list around a ParticleListHead sentinel. addLast
 * links each new node just before the sentinel, so iteration runs in insertion order.
 */
package com.ixdero.slotsaga;

class ParticleList
{
    ParticleNode base;

    public final ParticleList self()
    {
        return this;
    }

    ParticleList()
    {
        ParticleListHead init = new ParticleListHead();
        this.base = init.initialize();
    }

    public final ParticleNode addLast(Particle particle)
    {
        ParticleNode node = new ParticleNode();
        // link(base, base.prev) puts the node between the old last node and the sentinel; in an
        // empty list both neighbours are base.
        return node.link(base, base.prev, particle);
    }

    public final ParticleIterator iterator()
    {
        ParticleIterator iterator = new ParticleIterator();
        return iterator.init(this);
    }
}
