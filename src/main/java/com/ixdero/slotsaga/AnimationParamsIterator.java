/*
 * Walks an AnimationParamsList from its first node to the root sentinel. Nodes whose neighbours no
 * longer point back are passed over, so items removed during a walk are not returned.
 */
package com.ixdero.slotsaga;

/**
 * Walks the list in insertion order, from root.next toward the root sentinel.
 */
class AnimationParamsIterator {
	AnimationParamsList list = null;
	AnimationParamsNode cursor = null;

	public final AnimationParamsIterator setList(AnimationParamsList list) {
		this.list = list;
	    // On an empty list this is already the root, so hasNext is false at once.
	    this.cursor = list.root.next;
	    return this;
	}

	public final boolean hasNext() {
		// Skips nodes that are no longer linked back from their neighbour.
		while(true) {
	    	AnimationParamsNode node = this.cursor;
	    	AnimationParamsNode next = node.next;
	    	if(!(next.prev == node)) {
	    		this.cursor = next;
	    	} else {
	    		break;
	    	}
		}
		// Iteration ends when the cursor is back at the root.
		return !(this.cursor == this.list.root);
	}

	public final AnimationParams next() {
		// Call hasNext first: it moves the cursor past unlinked nodes, and next does not check for
		// the root.
		AnimationParamsNode node = this.cursor;
		AnimationParams params = node.item;
		// The cursor advances before the item is returned, so the returned node can be removed
		// during iteration.
		this.cursor = node.next;
		return params;
	}

}
