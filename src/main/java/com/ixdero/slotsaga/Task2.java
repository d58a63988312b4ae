package com.ixdero.slotsaga;

/**
 * Single-method task; TaskList compares these by reference, not by equals.
 */
interface Task2 { void run(); }
