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
    * Each new node is passed root and root's current next node as its neighbours.
    */
   public final ListNode addLast(AnimationParams params) {
      ListNode node = new ListNode();
      ListNode last = this.root;
      return node.link(last, last.next, params);
   }

   public final NodeIterator iterator() {
      return new NodeIterator().setList(this);
   }
}
