package com.ixdero.slotsaga;

class ListNode {
    ListNode next, prev;
    AnimationParams item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final ListNode link(ListNode nextNode, ListNode prevNode, AnimationParams listItem) {
        this.next = nextNode;
        this.prev = prevNode;

        nextNode.prev = this;
        this.prev.next = this;

        this.item = listItem;
        return this;
    }

    public final ListNode self() {
        return this;
    }

    ListNode() {
        this.next = null;
        this.prev = null;
        this.item = null;
    }
}
