/*
 * Callback a job runs once when it ends, or at once if the job has already ended.
 */
package app.coroutine;

/**
 * Something released when the job it is attached to (ScopeKt.attachChild) ends.
 */
public interface ChildHandle {
    void dispose();
}
