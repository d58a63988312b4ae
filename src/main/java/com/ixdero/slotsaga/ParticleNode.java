/*
 * One link of a circular doubly linked particle list, holding a payload and its two neighbours.
 */
package com.ixdero.slotsaga;

class ParticleNode {
    ParticleNode next = null;
    ParticleNode prev = null;
    Particle payload = null;

    /**
     * Both neighbours must be non-null; the node is spliced between them and they are repointed to
     * it.
     */
    public final ParticleNode link(ParticleNode next, ParticleNode prev, Particle payload) {
        this.next = next;
        this.prev = prev;
        next.prev = this;
        this.prev.next = this;
        this.payload = payload;
        return this;
    }

    public final ParticleNode self() {
        return this;
    }
}
