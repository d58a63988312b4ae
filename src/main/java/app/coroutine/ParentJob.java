package app.coroutine;

/**
 * A job's link up to its parent, as JobSupport.getParent returns it.
 */
public interface ParentJob {
    /** Removes the child from its parent's children. */
    void dispose();

    /** Reports that the child failed with cause. */
    void childCancelled(Throwable cause);
}
