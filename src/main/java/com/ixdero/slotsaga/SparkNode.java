/*
 * Holds one spark with links to its neighbours in a circular list.
 */
package com.ixdero.slotsaga;

class SparkNode {
    SparkNode prev;
    SparkNode next;
    Spark item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final SparkNode link(SparkNode nextNode, SparkNode prevNode, Spark spark) {
        this.next = nextNode;
        this.prev = prevNode;

        nextNode.prev = this;
        // this.prev equals prevNode here, so this line points the previous node forward at the new
        // node.
        this.prev.next = this;

        this.item = spark;
        return this;
    }

    public final SparkNode self() {
        return this;
    }

    SparkNode() {
        this.prev = null;
        this.next = null;
        this.item = null;
    }
}
