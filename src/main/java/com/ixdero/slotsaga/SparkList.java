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

    public final ChainNode addLast(Spark spark)
    {
        ChainNode node = new ChainNode();
        return node.link(base, base.prev, spark);
    }

    public final SparkIterator iterator()
    {
        SparkIterator iterator = new SparkIterator();
        return iterator.init(this);
    }
}
