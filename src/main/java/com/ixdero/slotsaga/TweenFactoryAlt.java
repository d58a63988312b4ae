package com.ixdero.slotsaga;

/**
 * Walks a ChainBuilderAlt list in insertion order, from base.prev toward the base sentinel, like
 * NodeIterator.
 */
class TweenFactoryAlt {
	ChainBuilderAlt list = null;
	ListNode2 cursor = null;

	public final TweenFactoryAlt init(ChainBuilderAlt list) {
		this.list = list;
		this.cursor = list.base.prev;
		return this;
	}

	public final boolean hasNext() {
		// Skips nodes that are no longer linked back from their neighbour.
		while (this.cursor.prev.next != this.cursor) {
			this.cursor = this.cursor.prev;
		}
		return this.cursor != this.list.base;
	}

	public final Particle next() {
		ListNode2 node = this.cursor;
		this.cursor = node.prev;
		return node.payload;
	}
}
