/*
 * Steps through a circular SparkList from the first node after the sentinel. hasNext skips
 * detached nodes and stops at the sentinel, so it must run before each next.
 */
package com.ixdero.slotsaga;

/**
 * Walks a SparkList in insertion order, from base.next toward the base sentinel, like
 * AnimationParamsIterator.
 */
class SparkIterator {
	SparkList list = null;
	SparkNode cursor = null;

	public final SparkIterator init(SparkList list) {
		this.list = list;
		this.cursor = list.base.next;
		return this;
	}

	public final boolean hasNext() {
		// Skips nodes that are no longer linked back from their neighbour.
		while (this.cursor.next.prev != this.cursor) {
			this.cursor = this.cursor.next;
		}
		return this.cursor != this.list.base;
	}

	public final Spark next() {
		SparkNode node = this.cursor;
		this.cursor = node.next;
		return node.item;
	}
}
