package com.ixdero.slotsaga;

class ChainNode {
    ChainNode prev;
    ChainNode next;
    Spark item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final ChainNode link(ChainNode nextNode, ChainNode prevNode, Spark spark) {
        this.next = nextNode;
        this.prev = prevNode;

        nextNode.prev = this;
        this.prev.next = this;

        this.item = spark;
        return this;
    }

    public final ChainNode self() {
        return this;
    }

    ChainNode() {
        this.prev = null;
        this.next = null;
        this.item = null;
    }
}
