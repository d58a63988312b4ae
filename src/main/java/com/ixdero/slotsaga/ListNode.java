package com.ixdero.slotsaga;

class ListNode {
    ListNode prev, next;
    AnimationParams item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final ListNode link(ListNode prevNode, ListNode nextNode, AnimationParams listItem) {
        this.prev = prevNode;
        this.next = nextNode;

        prevNode.next = this;
        this.next.prev = this;

        this.item = listItem;
        return this;
    }

    public final ListNode self() {
        return this;
    }

    ListNode() {
        this.prev = null;
        this.next = null;
        this.item = null;
    }
}
