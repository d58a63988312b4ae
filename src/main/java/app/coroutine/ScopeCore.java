package app.coroutine;

import java.util.concurrent.CancellationException;

/**
 * The scope operations behind ScopeKt. In the forms taking a mask, bit 0 means the second
 * argument was omitted; the handler is unused.
 */
public final class ScopeCore {
    private ScopeCore() {
    }

    public static Scope createScope(CoroutineContext parent) {
        return new ChildJobImpl(parent);
    }

    public static Scope createScope(CoroutineContext parent, int mask, Object handler) {
        if ((mask & 1) != 0) {
            parent = null;
        }
        return createScope(parent);
    }

    public static void cancelScope(Job job, CancellationException cause) {
        if (job instanceof CoroutineContext) {
            ((CoroutineContext) job).cancel(cause);
        }
    }

    public static void cancelScope(Job job, CancellationException cause, int mask, Object handler) {
        if ((mask & 1) != 0) {
            cause = null;
        }
        cancelScope(job, cause);
    }

    public static ChildHandle attachChild(CoroutineContext context, ChildHandle child) {
        return context.attachChild(child);
    }

    public static void cancelChildren(Job job) {
        if (job instanceof CoroutineContext) {
            ((CoroutineContext) job).cancelChildren();
        }
    }

    public static void ensureActive(CoroutineContext context) {
        context.ensureActive();
    }
}
