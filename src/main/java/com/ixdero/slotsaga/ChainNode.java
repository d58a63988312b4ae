package com.ixdero.slotsaga;

class ChainNode {
    ChainNode next;
    ChainNode prev;
    Spark item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final ChainNode link(ChainNode prevNode, ChainNode nextNode, Spark node) {
        this.prev = prevNode;
        this.next = nextNode;

        prevNode.next = this;
        this.next.prev = this;

        this.item = node;
        return this;
    }

    public final ChainNode self() {
        return this;
    }

    ChainNode() {
        this.next = null;
        this.prev = null;
        this.item = null;
    }
}
