package com.ixdero.slotsaga;

class ParticleNode {
    ParticleNode prev = null;
    ParticleNode next = null;
    Particle payload = null;

    public final ParticleNode link(ParticleNode prev, ParticleNode next, Particle payload) {
        this.prev = prev;
        this.next = next;
        prev.next = this;
        this.next.prev = this;
        this.payload = payload;
        return this;
    }

    public final ParticleNode asNode() {
        return this;
    }
}
