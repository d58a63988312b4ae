/*
 * Tracks a job's state in two fields: active, and cancelCause, which is null when the job
 * completed normally. Children register through attachJob and handles through attachChild. finish
 * is the single ending path: it cancels children, disposes handles and unlinks the job from its
 * parent. Each child's cancel runs that child's own finish, which removes the child from this
 * job's children while they are being walked.
 */
package app.coroutine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * A job: active until it completes or is cancelled. Cancelling it cancels its child jobs; ending
 * it either way disposes the handles attached to it and takes it out of its parent's children.
 */
public class JobSupport implements Job {
    private final List<ChildJob> children = new ArrayList<>();
    private final List<ChildHandle> handles = new ArrayList<>();
    private boolean active;
    private CancellationException cancelCause;
    /**
     * Null for a root job; initParentJob sets it once.
     */
    private ParentJob parentHandle;

    public JobSupport(boolean active) {
        this.active = active;
    }

    public final void initParentJob(Job parent) {
        if (parent != null) {
            this.parentHandle = parent.attachJob(this);
        }
    }

    public final ParentJob getParent() {
        return this.parentHandle;
    }

    public boolean isCancelling() {
        return this.cancelCause != null;
    }

    // Whether a failed child cancels this job.
    public boolean handlesChildCancellation() {
        return false;
    }

    @Override
    public void cancel(CancellationException cause) {
        this.finish(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    @Override
    public void cancelChildren() {
        // The copy is needed because cancelling a child ends it, and its finish calls removeChild
        // on this list.
        for (ChildJob child : new ArrayList<>(this.children)) {
            child.child.cancel(null);
        }
    }

    @Override
    public void ensureActive() {
        if (!this.active) {
            // A job that completed normally has no cause, so a fresh exception is thrown instead.
            throw this.cancelCause != null ? this.cancelCause : new CancellationException("Job is not active");
        }
    }

    @Override
    public ChildHandle attachChild(final ChildHandle child) {
        // Late handles are disposed at once and get a no-op detach handle, so nothing waits on a
        // job that has already ended.
        if (!this.active) {
            child.dispose();
            return () -> { };
        }
        this.handles.add(child);
        return () -> this.handles.remove(child);
    }

    @Override
    public ParentJob attachJob(JobSupport child) {
        ChildJob link = new ChildJob(this, child);
        if (this.active) {
            this.children.add(link);
        } else {
            // The link is still returned but never stored. If this job completed normally,
            // cancelCause is null and the child gets the plain cancellation.
            child.cancel(this.cancelCause);
        }
        return link;
    }

    final void removeChild(ChildJob child) {
        this.children.remove(child);
    }

    final void childCancelled(Throwable cause) {
        if (this.handlesChildCancellation()) {
            // Example: a child's IOException is wrapped by cancellation and becomes this job's
            // cause. With the default false, nothing happens.
            this.finish(cancellation(cause));
        }
    }

    // Ends the job, cancelled when cause is not null; false if it had already ended.
    final boolean finish(CancellationException cause) {
        if (!this.active) {
            return false;
        }
        // Cleared first so that a re-entrant finish, reached through a child or a handle, returns
        // false instead of repeating the work.
        this.active = false;
        this.cancelCause = cause;
        if (cause != null) {
            for (ChildJob child : new ArrayList<>(this.children)) {
                child.child.cancel(cause);
            }
        }
        for (ChildHandle handle : new ArrayList<>(this.handles)) {
            handle.dispose();
        }
        this.handles.clear();
        if (this.parentHandle != null) {
            // Unlinks this job from its parent; removing a link the parent no longer holds changes
            // nothing.
            this.parentHandle.dispose();
        }
        return true;
    }

    static CancellationException cancellation(Throwable cause) {
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        // Other failures are wrapped, with the original kept as the cause.
        CancellationException exception = new CancellationException("Job was cancelled");
        exception.initCause(cause);
        return exception;
    }
}
