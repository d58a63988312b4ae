package com.ixdero.slotsaga;

class ListenerHolder
{
    SoundData sample;

    ListenerHolder()
    {
        sample = null;
    }

    /**
     * Stores the reference as given, null included. Returns this for chaining.
     */
    public final ListenerHolder setSample(SoundData sample)
    {
        this.sample = sample;
        return this;
    }
}
