package com.ixdero.slotsaga;

class ListNode2 {
    ListNode2 prev = null;
    ListNode2 next = null;
    Particle payload = null;

    public final ListNode2 link(ListNode2 prev, ListNode2 next, Particle payload) {
        this.prev = prev;
        this.next = next;
        prev.next = this;
        this.next.prev = this;
        this.payload = payload;
        return this;
    }

    public final ListNode2 asNode() {
        return this;
    }
}
