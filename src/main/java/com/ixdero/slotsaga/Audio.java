package com.ixdero.slotsaga;

/**
 * Static front end over one backend. setBackend must run before any other call, because each call
 * dereferences the backend.
 */
abstract class Audio {
	static AudioDevice backend;

	public static ListenerHolder loadSound(String path) {
		SoundData sound = Audio.backend.loadSound(ResourcePaths.resolvePath(path));
	    // A sound the backend cannot load gives null, and playSound ignores null.
	    if (sound != null) {
	    	return new ListenerHolder().setSample(sound);
	    }
	    return null;
	}

	public static int getSoundInt(String path, int i) {
		return Audio.backend.getSoundInt(ResourcePaths.resolvePath(path), i);
	}

	public static int playSound(ListenerHolder sound, int channel, int loop) {
		// A null holder or a holder without a sample is a no-op.
		if(sound != null && !(sound.sample == null)) {
			Audio.backend.playSound(sound.sample, channel, loop);
		}
		return 0;
	}

	public static int setBackend(AudioDevice source) {
		Audio.backend = source;
		return 0;
	}

	public static int setChannelVolume(int channel, float volume) {
		backend.setChannelVolume(channel, volume);
		return 0;
	}

	public static int setMasterVolume(float volume) {
		backend.setMasterVolume(volume);
		return 0;
	}

	public static int stopChannel(int channel) {
		Audio.backend.stopChannel(channel);
		return 0;
	}

	public static int stopAll() {
		Audio.backend.stopAll();
		return 0;
	}

}
