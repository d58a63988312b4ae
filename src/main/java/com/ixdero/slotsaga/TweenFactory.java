package com.ixdero.slotsaga;

/**
 * Walks a ChainBuilder list in insertion order, from base.prev toward the base sentinel, like
 * NodeIterator.
 */
class TweenFactory {
	ChainBuilder list = null;
	ChainNode cursor = null;

	public final TweenFactory init(ChainBuilder list) {
		this.list = list;
		this.cursor = list.base.prev;
		return this;
	}

	public final boolean hasMore() {
		// Skips nodes that are no longer linked back from their neighbour.
		while (this.cursor.prev.next != this.cursor) {
			this.cursor = this.cursor.prev;
		}
		return this.cursor != this.list.base;
	}

	public final RandomVelocity nextItem() {
		ChainNode node = this.cursor;
		this.cursor = node.prev;
		return node.item;
	}
}
