package com.ixdero.slotsaga;

class SparkList
{
    ChainNode base;

    public final SparkList self()
    {
        return this;
    }

    SparkList()
    {
        ViewInitializer init = new ViewInitializer();
        this.base = init.initialize();
    }

    public final ChainNode build(Spark nv)
    {
        ChainNode head = new ChainNode();
        return head.link(base, base.next, nv);
    }

    public final SparkIterator createAnimator()
    {
        SparkIterator animation = new SparkIterator();
        return animation.init(this);
    }
}
