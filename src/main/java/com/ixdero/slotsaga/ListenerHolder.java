package com.ixdero.slotsaga;

class ListenerHolder
{
    SoundData listener;

    ListenerHolder()
    {
        listener = null;
    }

    /**
     * Stores the reference as given, null included. Returns this for chaining.
     */
    public final ListenerHolder setListener(SoundData listener)
    {
        this.listener = listener;
        return this;
    }
}
