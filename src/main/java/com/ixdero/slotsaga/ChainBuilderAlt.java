package com.ixdero.slotsaga;

class ChainBuilderAlt
{
    ListNode2 base;

    public final ChainBuilderAlt self()
    {
        return this;
    }

    ChainBuilderAlt()
    {
        OverlayInitializer init = new OverlayInitializer();
        this.base = init.initialize();
    }

    public final ListNode2 build(Particle particle)
    {
        ListNode2 head = new ListNode2();
        return head.link(base, base.next, particle);
    }

    public final TweenFactoryAlt createAnimator()
    {
        TweenFactoryAlt animation = new TweenFactoryAlt();
        return animation.init(this);
    }
}
