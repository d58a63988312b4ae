package app.coroutine;

import java.util.concurrent.CancellationException;

import app.coroutine.Job;

/**
 * Every method forwards unchanged to ScopeCore. The $default variants pass mask and handler
 * through for ScopeCore to interpret.
 */
public abstract class ScopeKt {
   public static final Scope createScope(CoroutineContext parent) {
      return ScopeCore.createScope(parent);
   }

   public static Scope createScope$default(CoroutineContext parent, int mask, Object handler) {
      return ScopeCore.createScope(parent, mask, handler);
   }

   public static final void cancelScope(Job job, CancellationException cause) {
      ScopeCore.cancelScope(job, cause);
   }

   public static void cancelScope$default(Job job, CancellationException cause, int mask, Object handler) {
      ScopeCore.cancelScope(job, cause, mask, handler);
   }

   public static final ChildHandle attachChild(CoroutineContext context, ChildHandle child) {
      return ScopeCore.attachChild(context, child);
   }

   public static final void cancelChildren(Job job) {
      ScopeCore.cancelChildren(job);
   }

   public static final void ensureActive(CoroutineContext context) {
      ScopeCore.ensureActive(context);
   }
}
