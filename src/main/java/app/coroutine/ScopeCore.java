/*
 * Static helpers that forward each scope call to the matching Job method. The mask overloads clear
 * the omitted argument and then call the plain form.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

/**
 * The scope operations behind ScopeKt. In the forms taking a mask, bit 0 means the second
 * argument was omitted; the handler is unused.
 */
public final class ScopeCore {
    /**
     * Private so the class is only used through its static methods.
     */
    private ScopeCore() {
    }

    public static Scope createScope(Job parent) {
        return new ChildJobImpl(parent);
    }

    public static Scope createScope(Job parent, int mask, Object handler) {
        // Example: mask 1 ignores the given parent, so the scope has none; mask 0 keeps it.
        if ((mask & 1) != 0) {
            parent = null;
        }
        return createScope(parent);
    }

    public static void cancelScope(CoroutineContext context, CancellationException cause) {
        if (context instanceof Job) {
            ((Job) context).cancel(cause);
        }
    }

    public static void cancelScope(CoroutineContext context, CancellationException cause, int mask, Object handler) {
        // A null cause makes Job.cancel use its plain cancellation.
        if ((mask & 1) != 0) {
            cause = null;
        }
        cancelScope(context, cause);
    }

    public static ChildHandle attachChild(Job job, ChildHandle child) {
        return job.attachChild(child);
    }

    public static void cancelChildren(CoroutineContext context) {
        if (context instanceof Job) {
            ((Job) context).cancelChildren();
        }
    }

    public static void ensureActive(Job job) {
        job.ensureActive();
    }
}
