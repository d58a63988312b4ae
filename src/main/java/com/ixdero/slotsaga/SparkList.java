/*
 * Keeps sparks in a circular doubly linked list around a SparkListHead sentinel. addLast links
 * each new node just before the sentinel, so iterators see sparks in insertion order.
 */
package com.ixdero.slotsaga;

class SparkList
{
    SparkNode base;

    public final SparkList self()
    {
        return this;
    }

    SparkList()
    {
        SparkListHead init = new SparkListHead();
        this.base = init.initialize();
    }

    public final SparkNode addLast(Spark spark)
    {
        SparkNode node = new SparkNode();
        return node.link(base, base.prev, spark);
    }

    public final SparkIterator iterator()
    {
        SparkIterator iterator = new SparkIterator();
        return iterator.init(this);
    }
}
