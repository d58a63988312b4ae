package com.ixdero.slotsaga;

/**
 * A source that AsyncEvents.updateSources runs on each update; TaskList compares these by
 * reference, not by equals.
 */
interface AsyncEventSource { void run(); }
