package app.coroutine;

/**
 * What a scope runs in, as ScopeKt.cancelScope and cancelChildren take it. A Job is a context
 * holding itself; any other context holds no job, and those calls leave it alone.
 */
public interface CoroutineContext {
}
