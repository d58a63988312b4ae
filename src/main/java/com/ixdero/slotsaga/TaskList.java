/*
 * Keeps an ordered, growable list of AsyncEventSource references that are compared by identity.
 * count tracks the used slots, and the backing array may be longer than count. remove compacts the
 * array in place and fills the freed slots with emptyTask.
 */
package com.ixdero.slotsaga;

class TaskList {

    static AsyncEventSource emptyTask;

    AsyncEventSource[] tasks = new AsyncEventSource[0];
    int count = 0;

    public final TaskList self() { return this; }

    public final boolean contains(AsyncEventSource task) {
        for (int i = 0; i < count; i++) {
            if (same(tasks[i], task)) return true;
        }
        return false;
    }

    public final boolean same(AsyncEventSource a, AsyncEventSource b) { return a == b; }

    public final AsyncEventSource get(int i) { return tasks[i]; }

    public final int size() { return count; }

    /**
     * Append a task, growing the backing array if necessary.
     */
    public final void add(AsyncEventSource task) {
        // The new capacity is count times 2 plus 10, so an empty list grows to 10 slots, then 30,
        // then 70.
        if (count == Util.lengthOf(tasks)) {
            tasks = (AsyncEventSource[]) Util.resizeArray(tasks, count * 2 + 10, AsyncEventSource.class);
        }
        tasks[count] = task;
        count++;
    }

    public final void remove(AsyncEventSource task) {
        int ri = 0;   // read index
        int oldCount = count;
        while (ri < count) {
            if (!same(tasks[ri], task)) {
                ri++;
                continue;
            }
            // Found a match — skip all consecutive matches then shift remainder left
            int wi = ri;   // write index for compaction
            // For example, removing B from [A, B, B, C] skips both Bs, moves C to index 1 and
            // drops count from 4 to 2.
            int skip = ri + 1;
            while (skip < count && same(tasks[skip], task)) {
                skip++;
            }
            while (skip < count) {
                tasks[wi] = tasks[skip];
                wi++;
                skip++;
            }
            count -= (skip - wi);
            // After compaction, tasks[ri] holds a non-matching element, so the scan steps past it.
            ri++;
        }
        // Clear vacated slots
        int j = count;
        while (j < oldCount) {
            tasks[j] = emptyTask;
            j++;
        }
    }
}
