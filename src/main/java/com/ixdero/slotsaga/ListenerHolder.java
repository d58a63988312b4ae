package com.ixdero.slotsaga;

class ListenerHolder
{
    Listener listener;

    ListenerHolder()
    {
        listener = null;
    }

    /**
     * Stores the reference as given, null included. Returns this for chaining.
     */
    public final ListenerHolder setListener(Listener listener)
    {
        this.listener = listener;
        return this;
    }
}
