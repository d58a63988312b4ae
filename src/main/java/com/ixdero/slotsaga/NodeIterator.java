package com.ixdero.slotsaga;

/**
 * Walks the list in insertion order, from root.next toward the root sentinel.
 */
class NodeIterator {
	AnimationParamsList list = null;
	ListNode cursor = null;

	public final NodeIterator setList(AnimationParamsList list) {
		this.list = list;
	    this.cursor = list.root.next;
	    return this;
	}

	public final boolean hasNext() {
		// Skips nodes that are no longer linked back from their neighbour.
		while(true) {
	    	ListNode node = this.cursor;
	    	ListNode next = node.next;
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
		ListNode node = this.cursor;
		AnimationParams params = node.item;
		// The cursor advances before the item is returned, so the returned node can be removed
		// during iteration.
		this.cursor = node.next;
		return params;
	}

}
