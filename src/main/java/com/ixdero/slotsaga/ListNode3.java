/*
 * Node holding an int value, a Glyph and flags, with next and previous links and a child node;
 * setValues fills all but the links.
 */
package com.ixdero.slotsaga;

class ListNode3 {

    public final ListNode3 setValues(int value, Glyph sprite, int flags, ListNode3 otherObject) {

        this.value = value;
        this.sprite = sprite;
        this.flags = flags;
        this.child = otherObject;
        return this;

    }
    int value = 0;
    ListNode3 next = null;
    ListNode3 previous = null;
    Glyph sprite = null;
    int flags = 0;
    ListNode3 child = null;
}
