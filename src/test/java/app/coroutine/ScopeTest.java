/*
 * Checks job and scope behaviour through JobKt and ScopeKt. A job completes once, and a failed
 * child cancels a scope but not a plain job. Cancellation runs down the tree but not up. Attached
 * handlers run when a job ends, and ChildJobImpl fixes its cancelling state when it is built.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.junit.Test;

import result.Result;

public class ScopeTest {
    @Test
    public void jobUnderParentCompletesWithValueOrException() {
        Scope scope = ScopeKt.createScope(null);
        ResumableJob done = JobKt.createJob(scope);
        // Completion is one-shot: the first resume returns true, any later one false, and a
        // successful child leaves its scope active.
        assertTrue(JobKt.resumeWithValue(done, "value"));
        assertFalse(JobKt.resumeWithValue(done, "again"));
        ScopeKt.ensureActive(scope);

        // A failed job cancels a scope parent, which handles child cancellation, but not a plain job.
        IOException failure = new IOException("lost");
        assertTrue(JobKt.resumeWithValue(JobKt.createJob(scope), new Result.Failure(failure)));
        // The scope's CancellationException carries the child's IOException as its cause, the very
        // same instance.
        assertSame(failure, assertThrows(CancellationException.class, () -> ScopeKt.ensureActive(scope)).getCause());
        ResumableJob plain = JobKt.createJob$default(scope, 1, null);
        assertTrue(JobKt.resumeWithValue(JobKt.createJob(plain), new Result.Failure(failure)));
        ScopeKt.ensureActive(plain);
    }

    @Test
    public void cancellingAScopeCancelsItsChildrenButNotItsParent() {
        Scope root = ScopeKt.createScope$default(null, 1, null);
        Scope scope = ScopeKt.createScope(root);
        ResumableJob child = JobKt.createJob(scope);
        Scope grandChild = ScopeKt.createScope(ScopeKt.createScope(scope));
        CancellationException cause = new CancellationException("stop");
        ScopeKt.cancelScope(scope, cause);
        // The child was cancelled with its scope, so a late resume is refused.
        assertFalse(child.resume("late"));
        // Two levels down still throws, and it is the exact exception passed to cancelScope, not a
        // wrapper.
        assertSame(cause, assertThrows(CancellationException.class, () -> ScopeKt.ensureActive(grandChild)));
        // Cancellation doesn't climb, so the root stays active.
        ScopeKt.ensureActive(root);
        // A child joined after the cancellation starts cancelled.
        assertThrows(CancellationException.class, () -> ScopeKt.ensureActive(JobKt.createJob(scope)));
    }

    @Test
    public void cancelChildrenLeavesTheScopeActiveUntilItIsCancelled() {
        Scope scope = ScopeKt.createScope(null);
        ResumableJob child = JobKt.createJob(scope);
        ScopeKt.cancelChildren(scope);
        assertFalse(child.resume("late"));
        ScopeKt.ensureActive(scope);
        ScopeKt.cancelScope$default(scope, new CancellationException("ignored"), 1, null);
        assertThrows(CancellationException.class, () -> ScopeKt.ensureActive(scope));
    }

    @Test
    public void attachedChildIsDisposedWhenItsJobEnds() {
        ResumableJob job = JobKt.createJob(null);
        int[] disposed = new int[2];
        ScopeKt.attachChild(job, () -> disposed[0]++);
        // This handle is disposed before the job ends, so its counter must stay at zero.
        ScopeKt.attachChild(job, () -> disposed[1]++).dispose();
        job.resume("done");
        assertEquals(1, disposed[0]);
        assertEquals(0, disposed[1]);
        // Attaching to a job that has already ended runs the handler at once.
        ScopeKt.attachChild(job, () -> disposed[1]++);
        assertEquals(1, disposed[1]);
    }

    @Test
    public void childJobReportsAnAncestorCancelledWhenItWasCreated() {
        ResumableJob root = JobKt.createJob(null);
        Scope middle = ScopeKt.createScope(root);
        ChildJobImpl early = new ChildJobImpl(middle);
        assertFalse(early.isCancelling());
        ScopeKt.cancelScope(root, null);
        // A child built after the root is cancelled sees that through middle, while the earlier
        // child keeps the state it was built with.
        assertTrue(new ChildJobImpl(middle).isCancelling());
        assertFalse(early.isCancelling());
    }
}
