/*
 * Gives the job on the owning side; ChildJob answers with the parent.
 */
package app.coroutine;

/**
 * Holds the job it belongs to.
 */
public interface JobHolder {
    JobSupport getJob();
}
