package com.ixdero.slotsaga;

/** Generic no-arg callback interface. */
interface Callback {
    /** Invoke the callback. */
    void invoke();
}
