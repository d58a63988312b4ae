/*
 * A job ended from outside: a value ends it normally, an exception cancels it.
 */
package app.coroutine;

/**
 * A job completed from outside, with a value or with an exception. Each call returns false when
 * the job had already ended.
 */
public interface ResumableJob extends Job {
    boolean resume(Object value);

    boolean resumeWithException(Throwable exception);
}
