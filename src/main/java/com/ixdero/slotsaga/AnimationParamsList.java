package com.ixdero.slotsaga;

/**
 * Owns one list whose root comes from ContainerInitializer.
 */
class AnimationParamsList {
   ListNode root = new ContainerInitializer().initialize();

   public final AnimationParamsList self() {
      return this;
   }

   /**
    * Each new node goes between root's current last node and root.
    */
   public final ListNode addLast(AnimationParams params) {
      ListNode node = new ListNode();
      return node.link(this.root, this.root.prev, params);
   }

   public final NodeIterator iterator() {
      return new NodeIterator().setList(this);
   }
}
