package app.coroutine;

/**
 * Adds no members to Job.
 */
public interface Scope extends Job {
}
