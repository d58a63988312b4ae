package app.coroutine;

/**
 * What a scope runs in, as ScopeKt.cancelScope and cancelChildren take it. A CoroutineContext is
 * a Job holding itself; any other Job holds no job, and those calls leave it alone.
 */
public interface Job {
}
