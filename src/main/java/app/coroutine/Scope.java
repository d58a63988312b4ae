package app.coroutine;

/**
 * Adds no members to CoroutineContext.
 */
public interface Scope extends CoroutineContext {
}
