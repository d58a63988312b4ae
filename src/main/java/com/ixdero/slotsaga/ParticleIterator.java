/*
 * Iterates a circular ParticleList. init starts at the node after the sentinel, hasNext passes
 * over unlinked nodes and stops at the sentinel, and next returns the current payload and steps
 * forward.
 */
package com.ixdero.slotsaga;

/**
 * Walks a ParticleList in insertion order, from base.next toward the base sentinel, like
 * AnimationParamsIterator.
 */
class ParticleIterator {
	ParticleList list = null;
	ParticleNode cursor = null;

	public final ParticleIterator init(ParticleList list) {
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

	/**
	 * Call this only after hasNext returned true; at the sentinel it would return the sentinel's
	 * payload.
	 */
	public final Particle next() {
		ParticleNode node = this.cursor;
		this.cursor = node.next;
		return node.payload;
	}
}
