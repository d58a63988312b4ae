/*
 * Abstract class with no members, holding neither state nor behaviour.
 */
package com.ixdero.slotsaga;

abstract class EmptyBase {
}
