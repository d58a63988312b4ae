/*
 * A job that decides once, while it is built, whether any ancestor job is already cancelling, and
 * then reports that fixed flag as its own cancelling state. The constructor links the parent
 * first. It then walks up through ChildJob parents, and the walk stops at the first cancelling job
 * or where the chain ends.
 */
package app.coroutine;

public class ChildJobImpl extends JobSupport implements Scope {
   private final boolean ancestorCancelled;

   public ChildJobImpl(Job parent) {
      super(true);
      this.initParentJob(parent);
      // This must run after initParentJob, because the walk starts from getParent; the flag is
      // never updated afterward.
      this.ancestorCancelled = this.hasCancelledAncestor();
   }

   // Walks up the chain of parent jobs and reports whether any of them is cancelling.
   private final boolean hasCancelledAncestor() {
      ParentJob parentJob = this.getParent();
      JobHolder holder;
      if (parentJob instanceof ChildJob) {
         holder = (ChildJob) parentJob;
      } else {
         holder = null;
      }

      if (holder != null) {
         JobSupport job = holder.getJob();
         if (job != null) {
            while (true) {
               if (job.isCancelling()) {
                  return true;
               }

               parentJob = job.getParent();
               holder = null;
               if (parentJob instanceof ChildJob) {
                  holder = (ChildJob) parentJob;
               }

               if (holder == null) {
                  return false;
               }

               job = holder.getJob();
               if (job == null) {
                  return false;
               }
            }
         }
      }

      return false;
   }

   @Override
   public boolean isCancelling() {
      return this.ancestorCancelled;
   }

   @Override
   public boolean handlesChildCancellation() {
      return true;
   }
}
