/*
 * Link between a parent and a child. The child keeps it as its ParentJob, so disposing it drops
 * the child from the parent's children, and the child's failures reach the parent's
 * childCancelled.
 */
package app.coroutine;

/**
 * The link between a parent job (getJob) and one of its child jobs.
 */
public final class ChildJob implements ParentJob, JobHolder {
    private final JobSupport job;
    final JobSupport child;

    ChildJob(JobSupport job, JobSupport child) {
        this.job = job;
        this.child = child;
    }

    @Override
    public JobSupport getJob() {
        return job;
    }

    @Override
    public void dispose() {
        job.removeChild(this);
    }

    @Override
    public void childCancelled(Throwable cause) {
        job.childCancelled(cause);
    }
}
