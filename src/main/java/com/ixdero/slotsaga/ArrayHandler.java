/*
 * A single-method callback type that receives a whole LevelRecord array to act on.
 */
package com.ixdero.slotsaga;

interface ArrayHandler { void handle(LevelRecord[] data); }
