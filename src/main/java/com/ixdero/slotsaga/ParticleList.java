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
        OverlayInitializer init = new OverlayInitializer();
        this.base = init.initialize();
    }

    public final ParticleNode build(Particle particle)
    {
        ParticleNode head = new ParticleNode();
        return head.link(base, base.next, particle);
    }

    public final ParticleIterator createAnimator()
    {
        ParticleIterator animation = new ParticleIterator();
        return animation.init(this);
    }
}
