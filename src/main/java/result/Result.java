/*
 * Lets a success and a failure travel as the same Object; only the Failure wrapper marks an error.
 */
package result;

/**
 * The outcome of a computation as a plain value: a Failure holds its exception, any other value
 * is a success.
 */
public final class Result {
    private Result() {
    }

    /**
     * Null for any non-Failure, null itself included.
     */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
