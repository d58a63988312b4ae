/*
 * Holds an optional SoundData sample, null until setSample assigns one.
 */
package com.ixdero.slotsaga;

class Sound
{
    SoundData sample;

    Sound()
    {
        sample = null;
    }

    /**
     * Stores the reference as given, null included. Returns this for chaining.
     */
    public final Sound setSample(SoundData sample)
    {
        this.sample = sample;
        return this;
    }
}
