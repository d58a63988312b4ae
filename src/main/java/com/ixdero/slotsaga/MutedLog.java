/*
 * Gives callers a static log entry point that keeps no state and produces no output.
 */
package com.ixdero.slotsaga;

/**
 * The game's debug log: message is never read, so nothing is written, and any string,
 * including null, gives 0.
 */
abstract class MutedLog {
	// Every message gives 0
	public static int log(String message) {
		return 0;
	}
}
