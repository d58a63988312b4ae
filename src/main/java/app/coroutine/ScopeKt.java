/*
 * Static entry points for scope and job operations, each forwarding its arguments unchanged to
 * ScopeCore; the default-argument bridges also pass the mask and handler through.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

public abstract class ScopeKt {
   public static final Scope createScope(Job parent) {
      return ScopeCore.createScope(parent);
   }

   /**
    * Unlike the JobKt bridge, this does not decode the mask here; ScopeCore receives the parent as
    * given.
    */
   public static Scope createScope$default(Job parent, int mask, Object handler) {
      return ScopeCore.createScope(parent, mask, handler);
   }

   public static final void cancelScope(CoroutineContext context, CancellationException cause) {
      ScopeCore.cancelScope(context, cause);
   }

   public static void cancelScope$default(CoroutineContext context, CancellationException cause, int mask, Object handler) {
      ScopeCore.cancelScope(context, cause, mask, handler);
   }

   public static final ChildHandle attachChild(Job job, ChildHandle child) {
      return ScopeCore.attachChild(job, child);
   }

   public static final void cancelChildren(CoroutineContext context) {
      ScopeCore.cancelChildren(context);
   }

   public static final void ensureActive(Job job) {
      ScopeCore.ensureActive(job);
   }
}
