package app.coroutine;

import java.util.concurrent.CancellationException;

/**
 * A job that can be cancelled, have children and be waited on by attached handles. JobSupport
 * implements it; ScopeCore forwards to these members.
 */
public interface Job extends CoroutineContext {
    /** Cancels this job and its children; a null cause stands for a plain cancellation. */
    void cancel(CancellationException cause);

    /** Cancels the children of this job, leaving the job itself running. */
    void cancelChildren();

    /** Throws the job's CancellationException once it is no longer active. */
    void ensureActive();

    /** Disposes child once this job ends; the returned handle detaches child again. */
    ChildHandle attachChild(ChildHandle child);

    /** Makes child a child job of this one and returns the link the child keeps to it. */
    ParentJob attachJob(JobSupport child);
}
