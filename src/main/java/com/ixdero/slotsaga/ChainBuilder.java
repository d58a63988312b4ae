package com.ixdero.slotsaga;

class ChainBuilder
{
    ChainNode base;

    public final ChainBuilder self()
    {
        return this;
    }

    ChainBuilder()
    {
        ViewInitializer init = new ViewInitializer();
        this.base = init.initialize();
    }

    public final ChainNode build(RandomVelocity nv)
    {
        ChainNode head = new ChainNode();
        return head.link(base, base.next, nv);
    }

    public final TweenFactory createAnimator()
    {
        TweenFactory animation = new TweenFactory();
        return animation.init(this);
    }
}
