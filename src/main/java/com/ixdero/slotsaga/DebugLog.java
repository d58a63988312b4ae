/*
 * Keeps every reported message in failures, in report order, and echoes each one to standard
 * error. reportLoadFailure() prefixes the path with Fail:, and reset() empties the list and
 * returns the same log.
 */
package com.ixdero.slotsaga;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the assets that failed to load and writes each to the log.
 */
class DebugLog {
    final List<String> failures = new ArrayList<String>();

    final DebugLog reset() {
        failures.clear();
        return this;
    }

    final void report(String message) {
        failures.add(message);
        System.err.println(message);
    }

    final void reportLoadFailure(String path) {
        report("Fail:" + path);
    }
}
