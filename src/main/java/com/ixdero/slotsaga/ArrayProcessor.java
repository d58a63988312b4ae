/*
 * A single-method contract for code that processes an array of LevelRecord entries.
 */
package com.ixdero.slotsaga;

interface ArrayProcessor { void process(LevelRecord[] data); }
