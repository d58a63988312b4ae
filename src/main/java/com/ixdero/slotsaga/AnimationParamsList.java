/*
 * Circular doubly linked list of AnimationParams around a sentinel root. It is empty when the root
 * points to itself, and addLast appends just before the root.
 */
package com.ixdero.slotsaga;

/**
 * Owns one list whose root comes from AnimationParamsListHead.
 */
class AnimationParamsList {
   AnimationParamsNode root = new AnimationParamsListHead().initialize();

   public final AnimationParamsList self() {
      return this;
   }

   /**
    * Each new node goes between root's current last node and root.
    */
   public final AnimationParamsNode addLast(AnimationParams params) {
      AnimationParamsNode node = new AnimationParamsNode();
      // Example: on an empty list root.prev is root, so the new node ends up linked both ways to
      // the root alone.
      return node.link(this.root, this.root.prev, params);
   }

   public final AnimationParamsIterator iterator() {
      return new AnimationParamsIterator().setList(this);
   }
}
