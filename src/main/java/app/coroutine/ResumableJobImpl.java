/*
 * Active job that joins its parent when built and ends once, through resume or
 * resumeWithException; any later call returns false.
 */
package app.coroutine;

public class ResumableJobImpl extends JobSupport implements ResumableJob {
    public ResumableJobImpl(Job parent) {
        super(true);
        this.initParentJob(parent);
    }

    // The value stays with the caller: the job records only that it completed.
    @Override
    public boolean resume(Object value) {
        return this.finish(null);
    }

    // The failure cancels this job and is reported to the parent, which takes it as its own
    // cancellation when it handles child cancellation.
    @Override
    public boolean resumeWithException(Throwable exception) {
        ParentJob parent = this.getParent();
        if (!this.finish(cancellation(exception))) {
            return false;
        }
        // Reached only on the first ending, so the parent hears of a given child failure at most
        // once.
        if (parent != null) {
            parent.childCancelled(exception);
        }
        return true;
    }
}
