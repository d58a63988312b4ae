/*
 * A node of the circular list: next and prev stay null until link splices the node in, and item
 * holds its entry.
 */
package com.ixdero.slotsaga;

class AnimationParamsNode {
    AnimationParamsNode next, prev;
    AnimationParams item;


    /**
     * Splices this node between prevNode and nextNode. Both must be non-null, and nextNode must
     * follow prevNode.
     */
    public final AnimationParamsNode link(AnimationParamsNode nextNode, AnimationParamsNode prevNode, AnimationParams listItem) {
        this.next = nextNode;
        this.prev = prevNode;

        // The neighbours are repointed after this node's own links are set, so this.prev here is
        // already prevNode.
        nextNode.prev = this;
        this.prev.next = this;

        this.item = listItem;
        return this;
    }

    public final AnimationParamsNode self() {
        return this;
    }

    AnimationParamsNode() {
        this.next = null;
        this.prev = null;
        this.item = null;
    }
}
