package com.ixdero.slotsaga;

/**
 * A display mode as the runtime reports it (getDisplayModes, getCurrentMode); the runtimes
 * here report none.
 */
abstract class RuntimeDisplayMode
{
}
