/*
 * Keeps one sample id, fixed once the constructor sets it.
 */
package com.ixdero.slotsaga;

/**
 * A sample loaded by the audio device: its SoundPool id.
 */
class SoundData {
    final int soundId;

    SoundData(int soundId) {
        this.soundId = soundId;
    }
}
