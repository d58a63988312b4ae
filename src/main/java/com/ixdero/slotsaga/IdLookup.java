package com.ixdero.slotsaga;

/**
 * name is never read, so any string, including null, yields the same id.
 */
abstract class IdLookup {
	// Every name resolves to 0
	public static int idFor(String name) {
		return 0;
	}
}
